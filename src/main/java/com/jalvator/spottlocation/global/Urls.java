/*
 * Holds the web service address and the relative API paths that requests are built from. The paths
 * have no leading slash and BASE_URL ends in one, so joining them by concatenation gives a single
 * separator.
 */
package com.jalvator.spottlocation.global;

public class Urls {
    public static String BASE_URL = "http://api-host.example/";
    /**
     * CATEGORY_SUBCATEGORY_URL has no trailing slash. The search and nearby paths below do end in
     * a slash, so anything appended to them becomes a further path segment.
     */
    public static String CATEGORY_SUBCATEGORY_URL = "api/category";


    // Search
    public static String SEARCH_PARTIAL_URL = "api/search/";

    // Health
    public static String NEARBY_HOSPITAL_URL = "api/health/hospital/nearby/";
    /**
     * Each nearby path follows the pattern api, group, place type, nearby, and its group segment
     * is named after the heading of its block.
     */
    public static String NEARBY_BLOOD_BANK_URL = "api/health/blood_bank/nearby/";


    // Foodies
    public static String NEARBY_RESTURENT_URL = "api/foodies/restaurant/nearby/";
    public static String NEARBY_FOOD_COURT_URL = "api/foodies/food_court/nearby/";


    // Education
    public static String NEARBY_UNIVERSITY_URL = "api/education/university/nearby/";
    public static String NEARBY_COLLEGE_URL = "api/education/college/nearby/";
    public static String NEARBY_SCHOOL_URL = "api/education/school/nearby/";


    // Finance
    public static String NEARBY_ATM_BOOTH_URL = "api/finance/atm_booth/nearby/";
    public static String NEARBY_BANK_BRANCH_URL = "api/finance/bank_branch/nearby/";


    // Heritage
    public static String NEARBY_PARK_URL = "api/heritage/park/nearby/";
    public static String NEARBY_ZOO_URL = "api/heritage/zoo/nearby/";
    public static String NEARBY_MUSEUM_URL = "api/heritage/museum/nearby/";




    // Others ( Newspaper, Embassy )
    public static String NEARBY_EMBASSY_URL = "api/others/embassy/nearby/";
    public static String NEARBY_NEWSPAPER_URL = "api/others/newspaper/nearby/";


    // Security & Emergency
    public static String NEARBY_POLICE_STATION_URL = "api/security/police_station/nearby/";
    public static String NEARBY_RAB_STATION_URL = "api/security/rab_station/nearby/";
    public static String NEARBY_FIRE_SERVICE_URL = "api/security/fire_service/nearby/";


    // Transport & Travel
    public static String NEARBY_BUS_STOP_URL = "api/transport/bus_stop/nearby/";
    public static String NEARBY_RAIL_STATION_URL = "api/transport/rail_station/nearby/";
    public static String NEARBY_AIRPORT_URL = "api/transport/airport/nearby/";


    // Lifestyle
    public static String NEARBY_HOTEL_URL = "api/lifestyle/hotel/nearby/";
    public static String NEARBY_PARLOUR_URL = "api/lifestyle/parlour/nearby/";
    public static String NEARBY_SHOPPING_MALL_URL = "api/lifestyle/shopping_mall/nearby/";
    public static String NEARBY_DEPARTMENTAL_STORE_URL = "api/lifestyle/departmental_store/nearby/";







}
