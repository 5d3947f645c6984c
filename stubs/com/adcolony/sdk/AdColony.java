// Stand-in for the AdColony SDK: fills a request, on the main thread, only for a zone that
// configure() was given.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {

    private static final Set<String> zones = new HashSet<>();
    private static Activity activity;

    /**
     * Ignores appId and options; fill depends only on the zones of the latest call, whereas the
     * real SDK gets its fill from its ad servers.
     */
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.activity = activity;
        zones.clear();
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        return new Handler(Looper.getMainLooper()).post(() -> {
            if (zones.contains(zoneId))
                listener.onRequestFilled(new AdColonyAdView(activity, zoneId));
            else
                listener.onRequestNotFilled(new AdColonyZone());
        });
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return new Handler(Looper.getMainLooper()).post(() -> {
            if (zones.contains(zoneId))
                listener.onRequestFilled(new AdColonyInterstitial(activity, zoneId));
        });
    }
}
