/*
 * Shared setup for AppStart and the activity tests, covering what the app expects from the device
 * and the server. It starts one ApiServer over the places file and sets Urls.BASE_URL to it,
 * grants both location permissions, and feeds a fix at LATITUDE, LONGITUDE through the
 * LocationManager. It also idles the main looper until DataLoader's progress dialog is gone, so
 * that callbacks posted to the main thread run.
 */
package com.jalvator.spottlocation;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.jalvator.spottlocation.global.Urls;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of the host that the app leaves to the device and the server, for the start and the
 * tests: the API stand-in on this machine, the location permission and fix, and the main thread.
 */
public final class Host {

    public static final double LATITUDE = 23.7808;
    public static final double LONGITUDE = 90.4070;

    /**
     * Static, so one server serves every test in the same JVM.
     */
    private static ApiServer server;

    /** Starts the API stand-in once and points the app at it. */
    public static void startApi() throws IOException {
        if (server == null) {
            server = ApiServer.start(0, Paths.get("stubs/server/places.tsv"));
        }
        // Set on every call, even when the server already runs, so a test that appended to
        // BASE_URL is undone by the next setUp.
        Urls.BASE_URL = server.baseUrl();
    }

    public static void grantLocationPermission() {
        // Both permissions are granted, which makes DashboardActivity's check skip its request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device's fix at LATITUDE, LONGITUDE, handed to the listeners of the network provider. */
    public static void deliverLocation() {
        Application application = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs the main-thread work the simulated fix queued, so listeners have seen it on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until DataLoader's progress dialog is dismissed. */
    public static void finishLoading() throws InterruptedException {
        // Waits at most 500 rounds of 20 ms, about 10 seconds, then returns without failing. The
        // check comes first, so if no progress dialog is showing at the call it returns at once.
        for (int i = 0; i < 500 && isLoading(); i++) {
            Thread.sleep(20);
            // Idling the main looper lets the loader's results and the dialog dismissal run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean isLoading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a ProgressDialog that is still showing counts; dismissed ones stay in the shown
            // list but are skipped here.
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
