/*
 * Static helpers that report the display's width and height in pixels, each reading the context's
 * resource display metrics afresh on every call, with nothing cached.
 */
package com.ant.smasher.game;

import android.content.Context;
import android.util.DisplayMetrics;

/* The display's size in pixels. */
public class DeviceDimensionsHelper {

    public static int getDisplayWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }
}
