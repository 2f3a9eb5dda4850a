/*
 * Loads a Typeface by treating fontName first as a file path and then, if that throws, as an asset
 * path; returns null if both throw.
 */
package com.km.familycollages.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
    public static Typeface loadTypeface(Context context, String fontName) {
        Typeface tface = null;

        try {
            tface = Typeface.createFromFile(fontName);
        } catch (Exception e) {
            try {
                tface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e1) {
            }
        }
        return tface;
    }
}
