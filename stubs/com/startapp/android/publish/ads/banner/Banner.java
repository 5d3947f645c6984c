// Stand-in for the StartApp SDK: a banner is a plain view naming the app id.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends TextView {

    public Banner(Activity activity) {
        super(activity);
        setText("StartApp banner " + StartAppSDK.getAppId());
    }
}
