// Stand-in for the AdColony SDK: a banner is a plain view naming its zone.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.TextView;

public class AdColonyAdView extends TextView {

    AdColonyAdView(Context context, String zoneId) {
        super(context);
        setText("AdColony banner " + zoneId);
    }
}
