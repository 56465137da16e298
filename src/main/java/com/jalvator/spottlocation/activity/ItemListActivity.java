/*
 * Shows a list of places fetched from the URL the caller passes in, sorted nearest first. onCreate
 * reads the URL and title from the intent extras and sets up the toolbar and RecyclerView. Then,
 * only when AppSettings reports a network, it hands the URL to DataLoader with this activity as
 * the TaskCompleted listener. onTaskComplete parses the JSON reply into PlaceInfo objects, gives
 * each a distance from AppSettings, sorts them and installs a PlaceListAdapter. An empty or
 * unparsable reply instead shows a dialog that leaves the screen.
 */
package com.jalvator.spottlocation.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.adapter.PlaceListAdapter;
import com.jalvator.spottlocation.apicommunicator.DataLoader;
import com.jalvator.spottlocation.apicommunicator.TaskCompleted;
import com.jalvator.spottlocation.global.AppSettings;
import com.jalvator.spottlocation.model.PlaceInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListActivity extends AppCompatActivity implements TaskCompleted {
    /**
     * Both stay empty strings when the intent has no extras; subCategoryName becomes the toolbar
     * title.
     */
    String apiURL = "";
    String subCategoryName = "";
    private RecyclerView mRecyclerView;
    private PlaceListAdapter mAdapter;
    /**
     * Rebuilt on each onTaskComplete call; sortList sorts it in place before the adapter receives
     * it.
     */
    private List<PlaceInfo> placeInfoList;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         // The extras are read before setupToolbar runs because the toolbar title comes from
         // subCategoryName. If the extras exist but a key is absent, getString gives null and the
         // toString call throws.
         Bundle extras = getIntent().getExtras();
        if (extras != null) {

            this.apiURL = extras.getString("API_URL").toString();
            this.subCategoryName = extras.getString("SUB_CATEGORY_NAME").toString();

        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);

        setupToolbar();
        // The RecyclerView must exist before any load starts, since onTaskComplete sets its
        // adapter.
        initRecyclerView();


        AppSettings appSettings = new AppSettings(ItemListActivity.this);
        boolean checkInternet = appSettings.isNetworkAvailable();

        // Offline, nothing is requested and no ad loads; the list stays empty and only the toast
        // appears, with no dialog.
        if (checkInternet) {

            loadDataFromURL();
            setupAddView();
        } else {

            Toast.makeText(getApplicationContext(), "There is a problem with your internet connection. Fix it and try again.", Toast.LENGTH_SHORT).show();
        }

    }

    private void loadDataFromURL() {

        new DataLoader(this).execute(apiURL);

    }

    private void initRecyclerView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.itemListView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(subCategoryName);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // close this activity and return to previous activity (if there is any)
                onBackPressed();
            }
        });

        // From Lollipop on, the toolbar gets top padding equal to the status bar height so its
        // content sits below the bar; earlier versions get no padding.
        Integer currentapiVersion = Build.VERSION.SDK_INT;

        // For add padding to toolbar from the top status bar
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP){


            int statusBarHeight = getStatusBarHeight();

           toolbar.setPadding(0, statusBarHeight, 0, 0);

        }

    }

    /**
     * Looks up the platform dimension named status_bar_height and returns it in pixels;
     * getIdentifier gives 0 when the name is unknown, so the result is then 0 and no padding is
     * added.
     */
    public   int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    private void setupAddView() {

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }


    @Override
    public void onTaskComplete(String result) {

        // A null result is ignored: no adapter, toast or dialog follows.
        if (result != null) {

            try {

                placeInfoList = new ArrayList<>();
                JSONObject data = new JSONObject(result);


                JSONObject status = data.getJSONObject("status");

                // Only a status code of exactly 200 counts as success; any other code shows the
                // server's msg text as a toast and leaves the list as it was.
                if (Integer.parseInt(status.getString("code").toString()) == 200) {

                    JSONArray dataArray = data.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {


                        JSONObject resultObject = dataArray.getJSONObject(i);

                        PlaceInfo placeInfo = new PlaceInfo();

                        // Every one of these keys must be present in each item, or getString
                        // throws JSONException and the catch below drops the whole reply.
                        placeInfo.setId(resultObject.getString("id").toString());
                        placeInfo.setAddress(resultObject.getString("address").toString());
                        placeInfo.setCity(resultObject.getString("city").toString());
                        placeInfo.setCountry(resultObject.getString("country").toString());
                        placeInfo.setCreated_date(resultObject.getString("created_date").toString());
                        placeInfo.setIcons(resultObject.getString("icon").toString());
                        placeInfo.setLatitude(resultObject.getString("latitude").toString());
                        placeInfo.setLongitude(resultObject.getString("longitude").toString());
                        placeInfo.setModified_date(resultObject.getString("modified_date").toString());
                        placeInfo.setName(resultObject.getString("name").toString());
                        placeInfo.setPhone(resultObject.getString("phone").toString());
                        placeInfo.setPlace_id(resultObject.getString("place_id").toString());
                        placeInfo.setRating(resultObject.getString("rating").toString());
                        placeInfo.setStreet(resultObject.getString("street").toString());

                        AppSettings appSettings = new AppSettings(ItemListActivity.this);
                        // Latitude and longitude are stored as strings on the PlaceInfo and parsed
                        // again here as floats for the distance, so both must be numeric text.
                        Float places_lat = Float.parseFloat(resultObject.getString("latitude").toString());
                        Float places_lon = Float.parseFloat(resultObject.getString("longitude").toString());

                        // The distance comes from AppSettings for this place's coordinates and is
                        // the key sortList orders by.
                        Float distance_between = appSettings.getDistanceBetweenTwoLocation(places_lat, places_lon);
                        placeInfo.setDistance(distance_between);

                        placeInfoList.add(placeInfo);

                    }

                    //if we have data
                    if(placeInfoList.size() > 0)
                    {
                        // Sorting happens before the adapter is built, so the adapter receives the
                        // list already in distance order.
                        sortList();
                        mAdapter = new PlaceListAdapter(this, R.layout.row_item_info,placeInfoList);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    //if no data
                    else
                    {
                        showAlertMessage();
                    }


                } else {

                    Toast.makeText(this, status.getString("msg").toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {

                // A single missing key or malformed item abandons the whole response. No adapter
                // is set, and the no-data dialog is shown.
                e.printStackTrace();
                showAlertMessage();
            }


        }

    }

    private void sortList()
    {
        // Sorts ascending by distance: for distances 2.5 and 1.0, compare returns 1, so the 1.0
        // place comes first. Equal distances return 0 and keep their order, since Collections.sort
        // is stable.
        Collections.sort(placeInfoList, new Comparator<PlaceInfo>() {
            @Override
            public int compare(PlaceInfo place1, PlaceInfo place2) {
                return place1.getDistance() > place2.getDistance() ? 1 : (place1.getDistance() < place2.getDistance() ) ? -1: 0 ;
            }
        });

    }


    private void showAlertMessage()
    {
        // The dialog cannot be dismissed by tapping outside it or by back; its only button, OK,
        // calls onBackPressed and so leaves this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("No data available. Please try again.")
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        onBackPressed();

                    }

                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
