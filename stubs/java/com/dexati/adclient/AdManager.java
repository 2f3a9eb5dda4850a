// Stand-in for the Dexati ad client's AdManager: there is never an ad, and showing does nothing.
package com.dexati.adclient;

import android.app.Activity;
import android.app.Application;

public class AdManager {

    public static void initialize(Application application) {
    }

    public static boolean isAdReady(Application application) {
        return false;
    }

    public static boolean isAdAvailable(Application application) {
        return false;
    }

    public static boolean isAdLoaded(Application application) {
        return false;
    }

    public static boolean isExitAdLoaded(Application application) {
        return false;
    }

    public static void showAd() {
    }

    public static void showExitAd(Activity activity) {
    }
}
