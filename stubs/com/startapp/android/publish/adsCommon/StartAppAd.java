// Stand-in for the StartApp SDK: an interstitial is a plain dialog naming the app id.
package com.startapp.android.publish.adsCommon;

import android.app.AlertDialog;
import android.content.Context;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        new AlertDialog.Builder(context).setTitle("StartApp interstitial").setMessage(StartAppSDK.appId).show();
    }
}
