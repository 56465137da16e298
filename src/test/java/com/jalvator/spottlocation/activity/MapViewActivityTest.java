/*
 * Robolectric test of the path from the place list to the map. It stores the current position,
 * lists a search result and taps the first row. It checks the place's name and coordinate text in
 * the started intent, then opens MapViewActivity with that intent and inspects the map. It checks
 * for one marker with the place's title and parsed coordinates, and that the camera is centred on
 * that marker.
 */
package com.jalvator.spottlocation.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalvator.spottlocation.Host;
import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.global.AppSettings;
import com.jalvator.spottlocation.global.Urls;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapViewActivityTest {

    @Test
    public void aTappedPlaceOpensOnTheMapWithItsMarker() throws Exception {
        Host.startApi();
        // The same position as Host's coordinates, written directly to AppSettings instead of
        // delivered as a fix.
        new AppSettings(RuntimeEnvironment.getApplication()).setAppCurrentLatitudeLongitude("23.7808", "90.4070");
        ItemListActivity places = ItemListActivityTest.open(Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL + "hospital/mirpur");

        ((RecyclerView) places.findViewById(R.id.itemListView)).getChildAt(0).performClick();
        Intent intent = shadowOf(places).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Central Care Hospital", intent.getStringExtra("LOCATION_NAME"));
        // The coordinates travel as text and keep their served form, trailing zero included in
        // "90.4070".
        assertEquals("23.8015", intent.getStringExtra("LOCATION_LATITUDE"));
        assertEquals("90.4070", intent.getStringExtra("LOCATION_LONGITUDE"));

        MapViewActivity activity = Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        List<MarkerOptions> markers = map[0].getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Central Care Hospital", markers.get(0).getTitle());
        // A delta of 0 holds because MapViewActivity parses the same text "23.8015" that this
        // literal denotes.
        assertEquals(23.8015, markers.get(0).getPosition().latitude, 0);
        assertEquals(90.4070, markers.get(0).getPosition().longitude, 0);
        // MapViewActivity moved the camera to the marker's position, so the two are equal.
        assertEquals(markers.get(0).getPosition(), map[0].getCamera().target);
    }
}
