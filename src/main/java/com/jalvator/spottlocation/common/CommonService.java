/*
 * Stateless helpers: stripping a file extension, drawing a bounded random number and listing a
 * fixed palette of colour codes.
 */
package com.jalvator.spottlocation.common;

import java.util.Random;

/**
 * Small helpers shared by the screens and adapters.
 */
public class CommonService {

    /**
     * Drops the extension from a file name: "ic_health.png" gives "ic_health". A name without a
     * dot is returned as it is.
     */
    public String separateImageNameFromExtension(String imageName) {
        // The last dot is used, so "a.b.png" gives "a.b", and ".png" gives an empty name.
        int dot = imageName.lastIndexOf('.');
        return dot < 0 ? imageName : imageName.substring(0, dot);
    }

    /**
     * A random number from min to max, both included.
     */
    public int getRandomNumber(int min, int max) {
        // nextInt is exclusive at the top, hence the +1. With min 0 and max 18, nextInt(19)
        // returns 0 to 18. A max below min makes nextInt throw.
        return min + new Random().nextInt(max - min + 1);
    }

    /**
     * Nineteen material design colours, one for each index from GlobalData's random range.
     */
    public String[] getMetarialColorCodes() {
        // A new array is built on each call, so callers may change it freely.
        return new String[]{"#D32F2F", "#C2185B", "#7B1FA2", "#512DA8", "#303F9F", "#1976D2", "#0288D1",
                "#0097A7", "#00796B", "#388E3C", "#689F38", "#AFB42B", "#F9A825", "#FF8F00", "#EF6C00",
                "#E64A19", "#5D4037", "#616161", "#455A64"};
    }
}
