/*
 * Drives the search screen through Robolectric in one running flow. The screen is reached from the
 * dashboard's Search menu entry, a category and a sub-category are picked, and the search button
 * is pressed three times: with an empty area, with an area name, and with a street address. Each
 * press is judged by the intent the activity starts next, if any. The last intent is followed into
 * the item list to count the places found. The steps must stay in this order, because each
 * selection and text entry carries over into the next press.
 */
package com.jalvator.spottlocation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalvator.spottlocation.Host;
import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.global.AppSettings;
import com.jalvator.spottlocation.global.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchesAKindOfPlaceByAreaOnlyWithAnArea() throws Exception {
        Host.startApi();
        Host.grantLocationPermission();
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        DashboardActivityTest.selectMenuItem(dashboard, "Search");
        // The search activity is built from the intent the dashboard actually started, so it
        // receives whatever extras the dashboard put on it.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        Host.finishLoading();

        Spinner categories = (Spinner) activity.findViewById(R.id.categorySpinner);
        Spinner subCategories = (Spinner) activity.findViewById(R.id.subCategorySpinner);
        assertEquals(9, categories.getAdapter().getCount());
        categories.setSelection(3);
        // Idling the main looper lets the spinner's posted selection event run, and that event is
        // what refills the sub-category spinner before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bank Branch", subCategories.getAdapter().getItem(1));
        subCategories.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        EditText area = (EditText) activity.findViewById(R.id.areaNameET);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(area, 0);
        // Pressing Done on the area field is expected to hide the keyboard that was just shown for
        // it.
        area.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        activity.findViewById(R.id.searchButton).performClick();
        // With the area still empty, the search must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        area.setText("Mirpur");
        activity.findViewById(R.id.searchButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), next.getComponent().getClassName());
        // For area Mirpur the expected URL is BASE_URL + SEARCH_PARTIAL_URL +
        // "bank_branch/Mirpur", so the shown name Bank Branch travels as the key bank_branch.
        assertEquals(Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL + "bank_branch/Mirpur", next.getStringExtra("API_URL"));
        assertEquals("Bank Branch", next.getStringExtra("SUB_CATEGORY_NAME"));

        new AppSettings(activity).setAppCurrentLatitudeLongitude(String.valueOf(Host.LATITUDE), String.valueOf(Host.LONGITUDE));
        // This area holds a slash. The single expected match relies on that slash reaching the
        // server inside one path segment rather than splitting the path.
        area.setText("12/A, Section 10");
        activity.findViewById(R.id.searchButton).performClick();
        RecyclerView found = (RecyclerView) ItemListActivityTest.open(shadowOf(activity).getNextStartedActivity())
                .findViewById(R.id.itemListView);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Mirpur Branch", ItemListActivityTest.rowText(found, 0, R.id.itemNameTv));
    }
}
