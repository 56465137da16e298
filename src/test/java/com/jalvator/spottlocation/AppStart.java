/*
 * Boots the whole app inside Robolectric and prints its first screen. It starts the local API
 * server and points the app at it, grants location permission and delivers a fix. It then resolves
 * and launches the manifest's launcher activity, waits for the category load to finish, and prints
 * the toolbar title followed by each category name in the grid.
 */
package com.jalvator.spottlocation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start, with Robolectric as its host; not one of the tests. It serves the API
 * stand-in on this machine, plays the device's part (location permission and a fix), launches the
 * manifest's launcher activity and prints what the start screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must run before the launch, since the activity requests the category URL from
        // Urls.BASE_URL during onCreate.
        Host.startApi();
        // Granted before launch, so the start screen does not ask for the permission.
        Host.grantLocationPermission();
        Host.deliverLocation();

        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launcher class is taken from the manifest's launch intent rather than named here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The grid is filled only after the background load returns, so this wait must come before
        // reading it.
        Host.finishLoading();

        System.out.println(((AppCompatActivity) activity).getSupportActionBar().getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.dashboardGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter at position i, rather than read from
            // laid-out children.
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.categoryNameTv);
            System.out.println("  " + name.getText());
        }
    }
}
