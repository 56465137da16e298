/*
 * Puts a single place on a map. onCreate reads the place's name and coordinates from the intent
 * extras, titles the toolbar with the name and asks the MapView for its map. When the map arrives,
 * onMapReady parses the coordinates, adds a marker titled with the name and moves the camera there
 * at MAP_ZOOM. The activity's lifecycle calls are forwarded to the MapView, which needs them to
 * run.
 */
package com.jalvator.spottlocation.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalvator.spottlocation.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows a map centred on the place passed in by PlaceListAdapter, with a marker titled with its
 * name.
 */
public class MapViewActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final float MAP_ZOOM = 15;

    private MapView mapView;
    String locationName = "";
    String locationLatitude = "";
    String locationLongitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before setupToolbar, which uses locationName as the title.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            locationName = extras.getString("LOCATION_NAME");
            locationLatitude = extras.getString("LOCATION_LATITUDE");
            locationLongitude = extras.getString("LOCATION_LONGITUDE");
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        setupToolbar();

        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView gets its own onCreate with the saved state, as the Maps SDK requires for a
        // MapView hosted directly in an activity.
        mapView.onCreate(savedInstanceState);
        // The map is delivered to onMapReady below, on this activity.
        mapView.getMapAsync(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(locationName);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The coordinates come as text, so "23.8015" parses to 23.8015 here.
        LatLng position = new LatLng(Double.parseDouble(locationLatitude), Double.parseDouble(locationLongitude));
        googleMap.addMarker(new MarkerOptions().position(position).title(locationName));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, MAP_ZOOM));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed after the activity and paused or destroyed before it, mirroring the activity's
        // own order.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
