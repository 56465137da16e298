/*
 * Shows the app's start screen: a grid of categories fetched from the API, each opening its list
 * of sub-categories. onCreate first runs setupToolbar, which also creates appSettings. It then
 * stores a default radius and asks for location permission. If the network is available, it starts
 * a DataLoader that hands the response text back to onTaskComplete and loads the banner ad.
 * onTaskComplete parses the categories into categoryList, and showCategories binds that list to
 * the grid. A tapped cell sends its name and sub-category names to SubCategoryListActivity. The
 * menu opens SearchActivity or a dialog that writes the chosen radius to AppSettings.
 */
package com.jalvator.spottlocation.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.adapter.DashboardAdapter;
import com.jalvator.spottlocation.apicommunicator.DataLoader;
import com.jalvator.spottlocation.apicommunicator.TaskCompleted;
import com.jalvator.spottlocation.common.CommonService;
import com.jalvator.spottlocation.global.AppSettings;
import com.jalvator.spottlocation.global.GlobalData;
import com.jalvator.spottlocation.global.Urls;
import com.jalvator.spottlocation.model.Category;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start screen: shows the categories in a grid and opens the sub-category list of the one
 * tapped. Its menu opens the search and changes the search radius.
 */
public class DashboardActivity extends AppCompatActivity implements TaskCompleted {

    /**
     * Item ids given in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int MENU_SEARCH = 1;
    private static final int MENU_RADIUS = 2;
    private static final int LOCATION_PERMISSION_REQUEST = 1;
    // Search radius choices in km; DEFAULT_RADIUS is stored while none is.
    private static final String[] RADIUS_LIST = {"1", "2", "5", "10", "20", "50"};
    private static final String DEFAULT_RADIUS = "5";

    /**
     * Null until setupToolbar runs, so nothing may read it earlier in onCreate.
     */
    AppSettings appSettings;
    private GridView gridView;
    /**
     * Rebuilt on each successful response. The adapter gets this same list object, so a grid
     * position indexes it directly in the click listener.
     */
    private List<Category> categoryList;
    private AdView mAdView;
    // One background per category, in the order the API lists them.
    private int[] imageArray = {R.drawable.bg_health, R.drawable.bg_foodies, R.drawable.bg_education,
            R.drawable.bg_finance, R.drawable.bg_heritage, R.drawable.bg_others, R.drawable.bg_security,
            R.drawable.bg_transport, R.drawable.bg_lifestyle};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_dashboard);

        // Must come before the radius check below, because setupToolbar is what assigns
        // appSettings.
        setupToolbar();
        // A default is written only when nothing is stored, so a radius picked in the dialog
        // survives later starts.
        if (appSettings.getCurrentDistance() == null) {
            appSettings.setAppCurrentDistanceCover(DEFAULT_RADIUS);
        }
        checkLocationPermission();

        // Without a network, no request is made and no ad is loaded, so the grid stays empty apart
        // from the toast.
        if (appSettings.isNetworkAvailable()) {
            loadDataFromURL();
            setupAddView();
        } else {
            Toast.makeText(getApplicationContext(), "There is a problem with your internet connection. Fix it and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadDataFromURL() {
        // The category list arrives in onTaskComplete, since this activity is the DataLoader's
        // TaskCompleted.
        new DataLoader(this).execute(Urls.BASE_URL + Urls.CATEGORY_SUBCATEGORY_URL);
    }

    private void setupToolbar() {
        appSettings = new AppSettings(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        // From Lollipop on, the toolbar's content is pushed down by the status bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimension by name. An id of 0 means there is none, and the
        // height then stays 0.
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

    /**
     * The sub-category list only listens for location fixes, so the permission is asked for here.
     */
    private void checkLocationPermission() {
        // Asks only when neither permission is held; holding either one skips the request.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search is shown as an action when there is room; the radius item goes to the overflow
        // menu.
        menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, "Search").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, MENU_RADIUS, Menu.NONE, GlobalData.CURRENT_RADIUS_LABEL);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEARCH) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        } else if (item.getItemId() == MENU_RADIUS) {
            showRadiusDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showRadiusDialog() {
        // Marks the stored radius as checked, for example "5" gives index 2. A stored value not in
        // RADIUS_LIST gives -1, and then no choice is checked.
        int checked = Arrays.asList(RADIUS_LIST).indexOf(appSettings.getCurrentDistance());
        new AlertDialog.Builder(this)
                .setTitle(GlobalData.CURRENT_RADIUS_LABEL + " (km)")
                .setSingleChoiceItems(RADIUS_LIST, checked, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped index maps straight to a value, for example 3 gives "10". It
                        // is stored at once, with no confirm step.
                        appSettings.setAppCurrentDistanceCover(RADIUS_LIST[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onTaskComplete(String result) {
        // A failed request ends here without a message and leaves the grid as it was.
        if (result == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(result);
            JSONObject status = data.getJSONObject("status");
            // The JSON status carries its own code as text. Any value other than 200 shows the
            // server's msg and keeps the previous categories.
            if (Integer.parseInt(status.getString("code")) != 200) {
                Toast.makeText(this, status.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            categoryList = new ArrayList<>();
            CommonService commonService = new CommonService();
            JSONArray dataArray = data.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject categoryObj = dataArray.getJSONObject(i);
                List<String> subCategory = new ArrayList<>();
                JSONArray subCat = categoryObj.getJSONArray("subCategory");
                for (int j = 0; j < subCat.length(); j++) {
                    subCategory.add(subCat.get(j).toString());
                }
                Category category = new Category();
                category.setName(categoryObj.getString("category"));
                // The icon is lowercased and then its extension is dropped, so "Health.PNG"
                // becomes "health".
                category.setIconName(commonService.separateImageNameFromExtension(categoryObj.getString("icon").toLowerCase()));
                category.setSubCategory(subCategory);
                categoryList.add(category);
            }
            showCategories();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showCategories() {
        gridView = (GridView) findViewById(R.id.dashboardGridView);
        gridView.setAdapter(new DashboardAdapter(this, categoryList, imageArray));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Category category = categoryList.get(position);
                Intent intent = new Intent(DashboardActivity.this, SubCategoryListActivity.class);
                intent.putExtra("CATEGORY_NAME", category.getName());
                // Copied into an ArrayList because putStringArrayListExtra takes only that type.
                intent.putStringArrayListExtra("SUB_CATEGORY_LIST", new ArrayList<>(category.getSubCategory()));
                startActivity(intent);
            }
        });
    }
}
