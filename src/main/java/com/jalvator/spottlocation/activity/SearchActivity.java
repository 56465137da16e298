/*
 * Lets the user pick a category and a sub-category and type an area, then opens ItemListActivity
 * on a search URL for that choice. onCreate locks portrait, wires the views and, when a network is
 * available, requests the category list through DataLoader with this activity as the TaskCompleted
 * listener. onTaskComplete fills the category spinner from the reply. Choosing a category rebuilds
 * the sub-category spinner from that category's list, and the two spinner listeners record
 * cat_name and subcat_name. The search button passes these to doSearch, which turns the
 * sub-category into a path segment and starts the list screen with the URL and the sub-category
 * name as extras.
 */
package com.jalvator.spottlocation.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.apicommunicator.DataLoader;
import com.jalvator.spottlocation.apicommunicator.TaskCompleted;
import com.jalvator.spottlocation.common.CommonService;
import com.jalvator.spottlocation.global.AppSettings;
import com.jalvator.spottlocation.global.Urls;
import com.jalvator.spottlocation.helper.DoneOnEditorActionListener;
import com.jalvator.spottlocation.model.Category;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements TaskCompleted {

    /**
     * Assigned in setupToolbar; onCreate checks the network with a separate local AppSettings.
     */
    AppSettings appSettings;
    Spinner categorySpinner,subCategorySpinner;
    Button searchButton;
    EditText areaNameET;

    private List<String> catList;
    private List<String> subCatList;
    /**
     * categoryList and catList are filled together, one entry per category in reply order, so a
     * spinner position indexes both.
     */
    private List<Category> categoryList;
    ArrayAdapter<String> categoryAdapter,subCatAdapter;
    private AdView mAdView;
    /**
     * Both stay empty until the spinners report a selection, and the search button does nothing
     * while either is empty.
     */
    String cat_name ="";
    String subcat_name ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locked to portrait, so turning the device does not change the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Portrait orientation
        setContentView(R.layout.activity_search);



        // Views and the search listener are wired before the network check. Offline, the button
        // exists, but the spinners are never filled, so tapping it does nothing.
        initSpinner();
        setupToolbar();

        AppSettings appSettings = new AppSettings(SearchActivity.this);
        boolean checkInternet = appSettings.isNetworkAvailable();

        if (checkInternet) {

            loadDataformURL();
            setupAddView();

        } else {
            // Offline, no categories are requested and no ad loads; the screen shows only this
            // toast.
            Toast.makeText(getApplicationContext(), "There is a problem with your internet connection. Fix it and try again.", Toast.LENGTH_SHORT).show();
        }


    }

    private void loadDataformURL() {

        // The category request goes to BASE_URL followed by CATEGORY_SUBCATEGORY_URL, and its
        // reply is handled in onTaskComplete.
        String CATEGORY_URL = Urls.BASE_URL + Urls.CATEGORY_SUBCATEGORY_URL;
        new DataLoader(this).execute(CATEGORY_URL);

    }

    private void initSpinner()
    {


        categorySpinner=(Spinner) findViewById(R.id.categorySpinner);
        subCategorySpinner =(Spinner) findViewById(R.id.subCategorySpinner);
        searchButton=(Button) findViewById(R.id.searchButton);
        areaNameET=(EditText) findViewById(R.id.areaNameET);

        areaNameET.setOnEditorActionListener(new DoneOnEditorActionListener());

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three inputs must be non-empty, or the tap is ignored with no message. The
                // area check only tests length, so a single space passes and is later encoded as
                // %20.
                if ((cat_name.length() > 0) && (subcat_name.length() > 0) && (areaNameET.getText().toString().length() > 0))
                    doSearch(cat_name, subcat_name);


            }
        });
    }

    private void setupToolbar() {
        appSettings = new AppSettings(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close this activity and return to previous activity (if there is any)
                onBackPressed();
            }
        });

        // From Lollipop on, the toolbar is pushed below the status bar by top padding equal to the
        // bar's height.
        Integer currentapiVersion = Build.VERSION.SDK_INT;

        // For add padding to toolbar from the top status bar
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP){


            int statusBarHeight = getStatusBarHeight();

            toolbar.setPadding(0, statusBarHeight, 0, 0);

        }

    }

    private void setupAddView() {

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Returns the platform status_bar_height dimension in pixels, or 0 when getIdentifier finds no
     * such resource.
     */
    public   int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * position is the index in the category spinner, which matches categoryList because both lists
     * come from the same loop.
     */
    public void setSubCatAdapter(int position){


        subCatList = new ArrayList<>();

        // The spinner shows the sub-category list stored on the chosen Category object.
        subCatList = categoryList.get(position).getSubCategory();
        subCatAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subCatList);
        subCatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCategorySpinner.setAdapter(subCatAdapter);
        subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the chosen sub-category's display text, which doSearch later matches
                // against its known names.
                subcat_name = parent.getItemAtPosition(position).toString();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Maps the sub-category display name, ignoring case, to a path segment, then appends the area
     * text, percent-encoded. For example, "Blood Bank" with area "Mirpur" gives BASE_URL +
     * SEARCH_PARTIAL_URL + "blood_bank/Mirpur". A few segments differ from the display name: "Rab"
     * maps to "rab_station/" and "Newspaper Office" maps to "newspaper/".
     */
    private void doSearch(String c_name, String sub_name)
    {

        // Stays empty when sub_name matches none of the names below, and the check at the end uses
        // that to skip the launch.
        String API_URL="";

        // Names are compared ignoring case, and the first matching branch wins. Each branch
        // encodes the area text with Uri.encode, so "Old Town" becomes "Old%20Town".
        if (sub_name.equalsIgnoreCase("Hospital"))
        {

            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "hospital/" + Uri.encode(areaNameET.getText().toString());

        }
        else if (sub_name.equalsIgnoreCase("Blood Bank"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "blood_bank/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Food Court"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "food_court/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Restaurant"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "restaurant/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Fire Service"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "fire_service/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Police Station"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "police_station/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Rab"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "rab_station/" + Uri.encode(areaNameET.getText().toString());
        }


        else if (sub_name.equalsIgnoreCase("Rail Station"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "rail_station/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Airport"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "airport/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Bus Stop"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "bus_stop/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Shopping Mall"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "shopping_mall/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Departmental Store"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "departmental_store/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Parlour"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "parlour/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Hotel"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "hotel/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Embassy"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "embassy/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Newspaper Office"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "newspaper/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Bank Branch"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "bank_branch/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("ATM Booth"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "atm_booth/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("School"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "school/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("University"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "university/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("College"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "college/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Park"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "park/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Museum"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "museum/" + Uri.encode(areaNameET.getText().toString());
        }

        else if (sub_name.equalsIgnoreCase("Zoo"))
        {
            API_URL = Urls.BASE_URL + Urls.SEARCH_PARTIAL_URL+ "zoo/" + Uri.encode(areaNameET.getText().toString());
        }

        // An unmatched sub-category leaves API_URL empty, so the tap silently opens nothing.
        if(API_URL.length() > 0 )
        {
            Intent intent=new Intent(SearchActivity.this, ItemListActivity.class);
            // ItemListActivity reads this URL under the same key and requests it once it finds a
            // network.
            intent.putExtra("API_URL", API_URL);
            // The sub-category name is sent under this key and becomes the list screen's toolbar
            // title.
            intent.putExtra("SUB_CATEGORY_NAME", sub_name);
            startActivity(intent);
        }

    }

    @Override
    public void onTaskComplete(String result) {

        // A null result leaves both spinners empty without any message.
        if (result != null) {

            try {

                // Fresh lists are made for each reply, so a second reply replaces the categories
                // rather than adding to them.
                categoryList = new ArrayList<>();
                catList =new ArrayList<>();

                JSONObject data = new JSONObject(result);
                JSONObject status = data.getJSONObject("status");
                // Only a code of exactly 200 fills the spinners; any other code shows the server's
                // msg as a toast.
                int status_code =  Integer.parseInt(status.getString("code").toString());
                if (status_code == 200) {

                    JSONArray dataArray = data.getJSONArray("data");


                    for (int i = 0; i < dataArray.length(); i++) {
                        // A new list is made per category, so each Category keeps its own
                        // sub-categories.
                        List<String> subCatList = new ArrayList<>();
                        JSONObject categoryObj = dataArray.getJSONObject(i);
                        String cat_name = categoryObj.getString("category").toString();
                        // The icon name is lowercased before CommonService processes it.
                        String icon_name =categoryObj.getString("icon").toLowerCase().toString();

                        CommonService commonService = new CommonService();
                        icon_name =commonService.separateImageNameFromExtension(icon_name);

                        // Every category must carry category, icon and a subCategory array; a
                        // missing key throws, and the catch below leaves the spinners unfilled.
                        JSONArray subCat = categoryObj.getJSONArray("subCategory");

                        for(int j=0; j< subCat.length(); j++)
                        {
                            // Each element is turned into text with toString, so numbers or other
                            // values in the array appear as strings.
                            String val =subCat.get(j).toString();
                            subCatList.add(val);
                        }

                        Category categories = new Category();
                        categories.setName(cat_name);
                        categories.setIconName(icon_name);
                        categories.setSubCategory(subCatList);

                        catList.add(cat_name);
                        categoryList.add(categories);


                    }

                    // The adapter is built after the loop from catList, in reply order, keeping
                    // spinner positions aligned with categoryList.
                    categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, catList);
                    categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    categorySpinner.setAdapter(categoryAdapter);
                    categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Records the chosen category name, then rebuilds the sub-category
                            // spinner for the same position.
                            cat_name = parent.getItemAtPosition(position).toString();

                            setSubCatAdapter(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });




                } else {

                    Toast.makeText(this, status.getString("msg").toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {

                // A parse failure is only logged; the spinners stay as they were and no message is
                // shown.
                e.printStackTrace();
            }


        }
    }
}
