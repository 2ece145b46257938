/*
 * Stand-in for the StartApp ad SDK, which is not served here. It holds the one call the app makes
 * and shows no ad: it only logs that a screen asked for one.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd " + context.getClass().getSimpleName());
    }
}
