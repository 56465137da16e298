/*
 * Stores the current latitude, longitude and search distance as strings in the private "settings"
 * preferences file, and uses the stored position to measure the distance to a place. It also
 * offers a rounding helper to a given number of decimal places and a connectivity check through
 * the system service.
 */
package com.jalvator.spottlocation.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;

public class AppSettings {

    private Context mContext;

    public AppSettings(Context context){
        mContext = context;

    }

    /**
     * commit writes synchronously, so both values can be read as soon as this returns, and they
     * are saved together in one edit.
     */
    public void setAppCurrentLatitudeLongitude(String lat, String lon){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(GlobalData.APP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("latitude", lat);
        editor.putString("longitude", lon);
        editor.commit();

    }

    public void setAppCurrentDistanceCover(String distance){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(GlobalData.APP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("distance", distance);
        editor.commit();
    }

    /**
     * Returns null until a latitude has been saved.
     */
    public String getCurrentLatitude(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(GlobalData.APP_SETTINGS, Context.MODE_PRIVATE);
        String lat = sharedPreferences.getString("latitude", null);
        return lat;
    }

    public String getCurrentLongitude(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(GlobalData.APP_SETTINGS, Context.MODE_PRIVATE);
        String lon = sharedPreferences.getString("longitude", null);
        return lon;
    }


    public String getCurrentDistance(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(GlobalData.APP_SETTINGS, Context.MODE_PRIVATE);
        String dis = sharedPreferences.getString("distance", null);
        return dis;
    }

    /**
     * Rounds half-up on the float's shortest decimal text. For example, 1.535f becomes "1.535" and
     * then 1.54.
     */
    public static float round(float d, int decimalPlace) {
        return new BigDecimal(Float.toString(d)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * Needs a saved position, because a missing value makes toString fail on null and non-numeric
     * text makes parseFloat throw. distanceTo returns meters, so the result is in meters too, e.g.
     * 1534.567 becomes 1534.57.
     */
    public Float getDistanceBetweenTwoLocation(Float places_lat, Float places_lon){
        Float own_location_lat = Float.parseFloat(getCurrentLatitude().toString());
        Float own_location_lon = Float.parseFloat(getCurrentLongitude().toString());

        Location ownLocation = new Location("own location");
        ownLocation.setLatitude(own_location_lat);
        ownLocation.setLongitude(own_location_lon);

        Location otherLocation = new Location("other Location");
        otherLocation.setLatitude(places_lat);
        otherLocation.setLongitude(places_lon);

        Float distance_between = round(ownLocation.distanceTo(otherLocation),2); // the distance has 2 decimal place

        return distance_between;

    }

    public boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network or when the active one is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



}
