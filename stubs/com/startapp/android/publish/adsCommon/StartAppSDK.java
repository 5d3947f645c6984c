// Stand-in for the StartApp SDK: keeps the app id that its ads name.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

    static String appId;

    public static void init(Activity activity, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }
}
