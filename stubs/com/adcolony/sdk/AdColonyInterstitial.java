// Stand-in for the AdColony SDK: an interstitial is a plain dialog naming its zone.
package com.adcolony.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class AdColonyInterstitial {

    private final Activity activity;
    private final String zoneId;

    AdColonyInterstitial(Activity activity, String zoneId) {
        this.activity = activity;
        this.zoneId = zoneId;
    }

    public boolean show() {
        new AlertDialog.Builder(activity).setTitle("AdColony interstitial").setMessage(zoneId).show();
        return true;
    }
}
