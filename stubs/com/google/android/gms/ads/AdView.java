// Stand-in for the AdMob SDK: a banner is a plain view naming its ad unit, loaded on the main
// thread after the caller's code has run, like a network that has ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener listener;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        setText("AdMob banner " + adUnitId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onAdLoaded();
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    /** Drops the ad and its listener: a destroyed banner shows nothing and reports no load. */
    public void destroy() {
        listener = null;
        request = null;
        setText(null);
    }
}
