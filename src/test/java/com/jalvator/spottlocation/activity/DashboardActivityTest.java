/*
 * Robolectric tests of DashboardActivity against the local API server. They check that the served
 * categories fill the grid and that a tap sends the right extras. They check that a non-200 status
 * shows the server's message, and that the permission request, the default radius, a radius change
 * from the dialog and its survival across starts all behave. setUp restarts nothing but resets
 * Urls.BASE_URL each time.
 */
package com.jalvator.spottlocation.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets BASE_URL, which the missing-categories test changes.
        Host.startApi();
    }

    /** Taps the toolbar's menu item with this title. */
    static void selectMenuItem(DashboardActivity activity, String title) {
        // The menu lives on the toolbar because the activity installs it as the support action
        // bar.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                // Calls the handler directly instead of clicking, and does so for every item whose
                // title matches.
                activity.onOptionsItemSelected(item);
            }
        }
    }

    @Test
    public void showsTheServedCategoriesAndOpensTheTappedOne() throws Exception {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        Host.finishLoading();

        GridView grid = (GridView) activity.findViewById(R.id.dashboardGridView);
        // Nine categories are served, one per background in imageArray.
        assertEquals(9, grid.getAdapter().getCount());
        TextView name = (TextView) grid.getAdapter().getView(6, null, grid).findViewById(R.id.categoryNameTv);
        // Position 6 also lines up with bg_security, the seventh background.
        assertEquals("Security & Emergency", name.getText().toString());

        // Position 0 is the first served category, Health, whose sub-categories reach the intent
        // in their served order.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCategoryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Health", next.getStringExtra("CATEGORY_NAME"));
        assertEquals(Arrays.asList("Hospital", "Blood Bank"), next.getStringArrayListExtra("SUB_CATEGORY_LIST"));
    }

    @Test
    public void showsTheServersMessageWhenNoCategoriesAreServed() throws Exception {
        // Appends a path segment to the base, so the request misses and the server answers with a
        // non-200 status whose msg names the path.
        Urls.BASE_URL += "missing/";
        Robolectric.setupActivity(DashboardActivity.class);
        // The toast is raised in onTaskComplete, so the load must finish before reading it.
        Host.finishLoading();
        assertEquals("Nothing is served at missing/api/category", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForLocationStoresADefaultRadiusAndChangesIt() throws Exception {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        AppSettings appSettings = new AppSettings(activity);
        // No permission was granted in this test, so both are requested, fine first.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Nothing was stored yet, so onCreate wrote DEFAULT_RADIUS.
        assertEquals("5", appSettings.getCurrentDistance());

        selectMenuItem(activity, "Change Radius");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 3 of RADIUS_LIST is "10".
        dialog.getListView().performItemClick(null, 3, 3);
        assertEquals("10", appSettings.getCurrentDistance());

        // A stored radius is kept at the next start.
        Robolectric.setupActivity(DashboardActivity.class);
        // onCreate only writes the default when the value is null, so "10" stays.
        assertEquals("10", appSettings.getCurrentDistance());
    }
}
