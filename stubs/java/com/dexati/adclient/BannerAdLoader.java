// Stand-in for the Dexati ad client's BannerAdLoader: loads no banner, the layout stays empty.
package com.dexati.adclient;

import android.app.Application;
import android.widget.LinearLayout;

public class BannerAdLoader {

    public static void load(Application application, LinearLayout layout, int count, String[] names,
                            String[] titles, String[] packages, Integer[] images) {
    }
}
