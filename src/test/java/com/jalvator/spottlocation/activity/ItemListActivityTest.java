/*
 * Robolectric tests of ItemListActivity, the place list, against the local API server. The open
 * helpers start it with an API_URL extra and wait for its load. One test reaches the list the way
 * a user does, from the first sub-category of Health with a stored 10 km radius, and checks that
 * the places come sorted nearest first with meter or kilometer wording. The other checks the toast
 * for a non-200 status and the dialog for an empty search.
 */
package com.jalvator.spottlocation.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvator.spottlocation.Host;
import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.global.AppSettings;
import com.jalvator.spottlocation.global.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemListActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.startApi();
    }

    /** Opens the place list of this address and lets it load. */
    static ItemListActivity open(String apiUrl) throws Exception {
        // SUB_CATEGORY_NAME is always "Hospital" for this helper, whatever the URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemListActivity.class)
                .putExtra("API_URL", apiUrl).putExtra("SUB_CATEGORY_NAME", "Hospital");
        return open(intent);
    }

    static ItemListActivity open(Intent intent) throws Exception {
        ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
        // Returns only after the progress dialog is gone, so the list or message is in place.
        Host.finishLoading();
        return activity;
    }

    static String rowText(RecyclerView list, int row, int id) {
        // Reads a laid-out child by its index in the RecyclerView, so the row must already be on
        // screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheNearbyPlacesNearestFirst() throws Exception {
        // A 10 km radius is stored before the sub-category list builds its URL from it.
        new AppSettings(RuntimeEnvironment.getApplication()).setAppCurrentDistanceCover("10");
        SubCategoryListActivity subCategories = SubCategoryListActivityTest.open("Health", "Hospital");
        ((ListView) subCategories.findViewById(R.id.subCategoryListView)).performItemClick(null, 0, 0);
        // Uses the intent SubCategoryListActivity built, so the URL under test is the app's own.
        ItemListActivity activity = open(shadowOf(subCategories).getNextStartedActivity());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.itemListView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Green Life Hospital", rowText(list, 0, R.id.itemNameTv));
        // The nearest place is under a kilometer and is worded in meters.
        assertTrue(rowText(list, 0, R.id.distanceBetweenTv).matches("[0-9.]+ meters away from you"));
        assertEquals("Central Care Hospital", rowText(list, 1, R.id.itemNameTv));
        // The second place is between 2 and 3 km away and is worded in kilometers.
        assertTrue(rowText(list, 1, R.id.distanceBetweenTv).matches("2\\.[0-9]+ kilometers away from you"));
        assertEquals("Lake View Clinic", rowText(list, 2, R.id.itemNameTv));
    }

    @Test
    public void showsTheServersMessageOrADialogWhenThereIsNothingToList() throws Exception {
        // An unknown kind gets a non-200 status, and its msg is shown as a toast.
        open(Urls.BASE_URL + "api/health/no_such_kind/nearby/5/1/1");
        assertEquals("Nothing is served at api/health/no_such_kind/nearby/5/1/1", ShadowToast.getTextOfLatestToast());

        open(Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL + "zoo/Mirpur");
        // A search with no matches shows a dialog instead; getLatestDialog picks this second
        // activity's dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No data available. Please try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
