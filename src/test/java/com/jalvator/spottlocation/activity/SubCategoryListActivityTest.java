/*
 * Tests the sub-category list screen, which is built from a category name and a list of
 * sub-category names passed as intent extras. The tests check each row's name and badge, the
 * nearby-places intent that a tap starts, and that the location listener goes away with the
 * activity. The tap's URL is made from the stored distance and the delivered fix. So the distance
 * is stored before the screen opens, and the fix is delivered only after setup.
 */
package com.jalvator.spottlocation.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvator.spottlocation.Host;
import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.global.AppSettings;
import com.jalvator.spottlocation.global.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryListActivityTest {

    /** Opens the list of these sub-categories, with the location permission granted and a fix delivered. */
    static SubCategoryListActivity open(String categoryName, String... subCategories) {
        // Permission comes before setup. The second test shows that a network-provider listener
        // exists right after setup, and the fix can only reach the activity through such a
        // listener.
        Host.grantLocationPermission();
        SubCategoryListActivity activity = Robolectric.buildActivity(SubCategoryListActivity.class, intent(categoryName, subCategories)).setup().get();
        Host.deliverLocation();
        return activity;
    }

    /**
     * Shared by open and by the listener test; that test needs the ActivityController itself to
     * drive teardown, not just the activity.
     */
    static Intent intent(String categoryName, String... subCategories) {
        return new Intent(RuntimeEnvironment.getApplication(), SubCategoryListActivity.class)
                .putExtra("CATEGORY_NAME", categoryName)
                .putStringArrayListExtra("SUB_CATEGORY_LIST", new ArrayList<>(Arrays.asList(subCategories)));
    }

    @Test
    public void listsTheNamesWithBadgesAndOpensTheNearbyPlacesOfTheTappedOne() {
        // The stored distance "5" becomes the "5/" segment of the expected nearby URL.
        new AppSettings(RuntimeEnvironment.getApplication()).setAppCurrentDistanceCover("5");
        SubCategoryListActivity activity = open("Health", "Hospital", "blood Bank");

        ListView list = (ListView) activity.findViewById(R.id.subCategoryListView);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("blood Bank", ((TextView) row.findViewById(R.id.categoryNameTextView)).getText().toString());
        // The badge is the first letter upper-cased: "blood Bank" must show "B", not "b".
        assertEquals("B", ((TextView) row.findViewById(R.id.iconTextView)).getText().toString());

        // Position 0 is Hospital, as the expected SUB_CATEGORY_NAME below confirms.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), next.getComponent().getClassName());
        // Expected URL for a 5 km radius: BASE_URL + NEARBY_HOSPITAL_URL + "5/" + latitude + "/" +
        // longitude, using the coordinates of the delivered fix.
        assertEquals(Urls.BASE_URL + Urls.NEARBY_HOSPITAL_URL + "5/" + Host.LATITUDE + "/" + Host.LONGITUDE,
                next.getStringExtra("API_URL"));
        assertEquals("Hospital", next.getStringExtra("SUB_CATEGORY_NAME"));
    }

    @Test
    public void stopsListeningForLocationFixesWhenClosed() {
        Host.grantLocationPermission();
        ActivityController<SubCategoryListActivity> controller = Robolectric.buildActivity(SubCategoryListActivity.class, intent("Health", "Hospital")).setup();
        ShadowLocationManager locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

        // Stepping through pause, stop and destroy runs whichever of those callbacks unregisters
        // the listener, so the count must then drop from 1 to 0.
        controller.pause().stop().destroy();
        assertEquals(0, locationManager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
    }
}
