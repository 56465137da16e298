/*
 * Holds shared limits and display text as mutable statics. MTR, KMR and LABEL are combined into
 * the distance text that PlaceListAdapter shows.
 */
package com.jalvator.spottlocation.global;

public class GlobalData {

    public static int CONTENT_LIMIT = 10;

    /**
     * Bounds passed to getRandomNumber when SubCategoryAdapter picks a colour index.
     */
    public static int MAX_RANDOM_NUMBER_RANGE = 18;
    public static int MIN_RANDOM_NUMBER_RANGE = 0;

    public static String RESOURCE_DRAWABLE_DIRECTORY = "com.jalvator.spottlocation:drawable/";
    public static String MTR = "meters";
    public static String KMR = "kilometers";
    public static String LABEL = "away from you";

    public static String APP_SETTINGS = "settings";
    public static String CURRENT_RADIUS_LABEL = "Change Radius";
}
