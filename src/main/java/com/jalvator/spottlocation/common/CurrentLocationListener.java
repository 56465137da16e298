/*
 * Receives location updates as a LocationListener and writes each fix's latitude and longitude, as
 * text, into AppSettings. Screens later read the current position from there; the status and
 * provider callbacks are ignored.
 */
package com.jalvator.spottlocation.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.jalvator.spottlocation.global.AppSettings;

/**
 * Stores every location fix it receives in the app settings, where the screens read the current
 * position.
 */
public class CurrentLocationListener implements LocationListener {

    private Context mContext;

    public CurrentLocationListener(Context context) {
        mContext = context;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fresh AppSettings is made per fix. The doubles are stored through String.valueOf, so
        // 23.7808 is kept as "23.7808".
        new AppSettings(mContext).setAppCurrentLatitudeLongitude(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
