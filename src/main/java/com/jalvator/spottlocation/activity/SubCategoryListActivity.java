/*
 * Shows the sub-category names handed over by the caller as a colored list. Tapping a name builds
 * a nearby-search URL from the distance and coordinates stored in AppSettings, then opens
 * ItemListActivity with that URL. onCreate reads the intent extras first, because the toolbar
 * title and the list both depend on them. It then wires the toolbar, starts network location
 * updates delivered to a CurrentLocationListener, fills the list and loads a banner ad. The
 * location updates stay registered until onDestroy removes them.
 */
package com.jalvator.spottlocation.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.adapter.SubCategoryAdapter;
import com.jalvator.spottlocation.common.CommonService;
import com.jalvator.spottlocation.common.CurrentLocationListener;
import com.jalvator.spottlocation.global.AppSettings;
import com.jalvator.spottlocation.global.Urls;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryListActivity extends AppCompatActivity {

    private AdView mAdView;
    AppSettings appSettings;
    private SubCategoryAdapter adapter;
    private ListView listView;
    /**
     * The 19-slot array is only a placeholder; loadDataIntoList replaces it with whatever
     * CommonService returns, so its length is set there.
     */
    private String[] colorArray = new String[19];
    /**
     * Both values stay null when the launching intent has no extras. setupToolbar calls toString
     * on categoryName, and the adapter and click handler use subCategory, so a caller must supply
     * both keys.
     */
    List<String> subCategory;
    String categoryName;
    private LocationManager locationManager;
    private CurrentLocationListener locationListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before any setup call runs, because setupToolbar and
        // loadDataIntoList read the fields assigned here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subCategory = new ArrayList<String>();
            // This assignment replaces the empty list from the line above; if the key is absent,
            // getStringArrayList yields null.
            subCategory = extras.getStringArrayList("SUB_CATEGORY_LIST");
            categoryName = extras.getString("CATEGORY_NAME");
        }

        super.onCreate(savedInstanceState);
        // The screen is locked to portrait, so rotation does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_sub_category_list);

        // setupToolbar must run before the list gets taps, because it creates appSettings, which
        // the click handler reads for distance and coordinates.
        setupToolbar();
        setupLocationManager();
        loadDataIntoList();
        setupAddView();
    }


    private void setupToolbar() {
        // appSettings is created here rather than in onCreate, yet it is also the source of every
        // URL built in loadDataIntoList's click handler.
        appSettings = new AppSettings(SubCategoryListActivity.this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryName.toString());
        //back button on toolbar
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // On Lollipop and later the toolbar gets top padding equal to the status bar height, or 0
        // if that dimension is not found; earlier versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    private void setupAddView() {
        mAdView = (AdView) findViewById(R.id.adView);
        // A default request with no extra options is built and loaded into the banner from the
        // layout.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    private void setupLocationManager() {
        locationListener = new CurrentLocationListener(SubCategoryListActivity.this);
        locationManager = (LocationManager) SubCategoryListActivity.this.getSystemService(Context.LOCATION_SERVICE);

        // Updates are requested only if fine or coarse location is already granted; this screen
        // never asks for permission, so without a grant no listener is registered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A minimum time of 0 ms and a minimum distance of 0 m deliver every fix the network
            // provider reports to locationListener, on the main thread's looper.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
    }

    @Override
    protected void onDestroy() {
        // The updates requested in onCreate end with the screen.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when it
     * is missing, so the method then returns 0. Otherwise the value is converted to pixels, for
     * example 24dp at density 3.0 gives 72.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void loadDataIntoList() {
        // CommonService supplies the color codes the adapter pairs with the list rows.
        CommonService commonService = new CommonService();
        colorArray = commonService.getMetarialColorCodes();
        listView = (ListView) findViewById(R.id.subCategoryListView);
        // The adapter shows the same subCategory list that the click handler indexes, so a row
        // position maps straight to its name.
        adapter = new SubCategoryAdapter(this, subCategory, colorArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes subCategory directly, since the list has no header rows.
                String name = subCategory.get(position).toString();
                String API_URL = "";
                // Names are matched case-insensitively against a fixed chain, so "hospital" and
                // "HOSPITAL" both match. Each branch builds BASE_URL + endpoint +
                // distance/latitude/longitude. For example, distance "5", latitude "23.7" and
                // longitude "90.4" give BASE_URL + endpoint + "5/23.7/90.4". The values are read
                // at tap time, so they reflect whatever AppSettings holds then.
                if (name.equalsIgnoreCase("Hospital")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_HOSPITAL_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Blood Bank")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_BLOOD_BANK_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Food Court")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_FOOD_COURT_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Restaurant")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_RESTURENT_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("University")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_UNIVERSITY_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("School")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_SCHOOL_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("College")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_COLLEGE_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Museum")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_MUSEUM_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Park")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_PARK_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Zoo")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_ZOO_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Bank Branch")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_BANK_BRANCH_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("ATM Booth")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_ATM_BOOTH_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Fire Service")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_FIRE_SERVICE_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Police Station")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_POLICE_STATION_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Rab")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_RAB_STATION_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Rail Station")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_RAIL_STATION_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Airport")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_AIRPORT_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Bus Stop")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_BUS_STOP_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Shopping Mall")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_SHOPPING_MALL_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Departmental Store")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_DEPARTMENTAL_STORE_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Parlour")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_PARLOUR_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Hotel")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_HOTEL_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Embassy")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_EMBASSY_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                } else if (name.equalsIgnoreCase("Newspaper Office")) {
                    API_URL = Urls.BASE_URL + Urls.NEARBY_NEWSPAPER_URL + appSettings.getCurrentDistance().toString() + "/" + appSettings.getCurrentLatitude().toString() + "/" + appSettings.getCurrentLongitude().toString();
                }

                // A name not covered by any branch leaves API_URL empty, so tapping that row does
                // nothing, with no error or message.
                if (API_URL.length() > 0) {
                    Intent intent = new Intent(SubCategoryListActivity.this, ItemListActivity.class);
                    // Both the built URL and the tapped name are passed under these keys;
                    // ItemListActivity receives the fully built request path, not the parts.
                    intent.putExtra("API_URL", API_URL);
                    intent.putExtra("SUB_CATEGORY_NAME", name);
                    startActivity(intent);
                }
            }
        });
    }

}
