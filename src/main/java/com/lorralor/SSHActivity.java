/*
 * Shows a web page in a WebView, taking its title and start address from the launching intent, and
 * surrounds it with ads when the user is not premium. The ad network is picked from the stored
 * activeAds value: admob, startapp, or AdColony for anything else, including the unset value "".
 * initComponent sets up the page client, the first banner and two self-rescheduling runnables.
 * onResume posts those runnables after the stored countDown delay, and onPause removes them. Taps
 * on the page and menu choices count as clicks through showInt, which shows an interstitial once
 * the stored globalClick threshold is reached.
 */
package com.lorralor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SSHActivity extends AppCompatActivity {

    @BindView(R.id.wv)
    WebView wv;

    @BindView(R.id.loading)
    ContentLoadingProgressBar loading;
    @BindView(R.id.ads_container)
    LinearLayoutCompat ads_container;

    /**
     * Start address from the intent; the home menu item reloads it.
     */
    private String url;
    private Activity act = this;
    private AdView mAdView;
    /**
     * intHandler with intRunnable repeats interstitials, and banHandler with banRunnable repeats
     * banners. Both handlers are created on the main thread with the activity, so posted work runs
     * there.
     */
    private Handler intHandler = new Handler();
    private Runnable intRunnable;
    private Handler banHandler = new Handler();
    private Runnable banRunnable;
    /**
     * Replaced in onCreate by the stored consent value. A false value makes both AdMob request
     * builders add the npa extra.
     */
    private boolean isPersonalized = true;
    private String ads_id;
    private String ban_id;
    private String int_id;

    private String colony_id;
    private String colony_ban;
    private String colony_int;

    private String startapp_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssh);
        ButterKnife.bind(this);
        // Because readSP ignores the passed default, a missing consent key gives false, not true,
        // so ads are requested as non-personalized until consent is stored.
        isPersonalized = (boolean) SPHelper.readSP(act, "consent", true);
        // An unset id reads back as ""; the "string" argument only selects the String accessor.
        ads_id = (String) SPHelper.readSP(this, "ads_id", "string");
        ban_id = (String) SPHelper.readSP(this, "ban_id", "string");
        int_id = (String) SPHelper.readSP(this, "int_id", "string");

        colony_id = (String) SPHelper.readSP(act, "colony_id", "string");
        colony_ban = (String) SPHelper.readSP(act, "colony_ban", "string");
        colony_int = (String) SPHelper.readSP(act, "colony_int", "string");
        startapp_id = (String) SPHelper.readSP(act, "startapp_id", "string");

        Intent i = getIntent();
        String Nama = i.getStringExtra("Nama");
        url = i.getStringExtra("Url");

        setTitle(Nama);
        initComponent();
        // After a configuration change the WebView's saved history is restored instead of
        // reloading the start page.
        if (savedInstanceState != null) {
            wv.restoreState(savedInstanceState);
        } else {
            wv.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        wv.saveState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_ssh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu selection counts as a click toward the interstitial threshold before the
        // chosen action runs.
        showInt();
        switch (menuItem.getItemId()) {
            case R.id.menu_home:
                loading.show();
                wv.loadUrl(url);
                break;
            case R.id.menu_refresh:
                loading.show();
                // Reloads the current address rather than the start one. The page client hides the
                // loading bar again when the page finishes or fails.
                wv.loadUrl(wv.getUrl());
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and only leaves the activity when there is
        // none.
        if (wv.canGoBack())
            wv.goBack();
        else
            super.onBackPressed();
    }

    private void startappBan() {
        // The old banner is removed so the container holds one banner at a time.
        ads_container.removeAllViews();
        Banner banner = new Banner(act);
        ads_container.addView(banner);
    }

    private void startappInt() {
        StartAppAd.showAd(act);
    }

    private void colonyBan() {
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                ads_container.removeAllViews();
                ads_container.addView(ad);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // When AdColony has no banner, the next attempt is rescheduled after countDown ms.
                // Removing first keeps only one pending post of banRunnable.
                int delayBan = (int) SPHelper.readSP(act, "countDown", 0);
                banHandler.removeCallbacks(banRunnable);
                banHandler.postDelayed(banRunnable, delayBan);
            }
        };
        AdColony.requestAdView(colony_ban, listener, AdColonyAdSize.BANNER);
    }

    private void colonyInt() {
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                ad.show();
            }
        };
        AdColony.requestInterstitial(colony_int, listener);
    }

    private void admobBan() {
        AdRequest adRequest;
        // Both branches use the same keyword; the non-personalized branch adds the AdMob npa=1
        // network extra.
        if (isPersonalized) {
            adRequest = new AdRequest.Builder()
                    .addKeyword("insurance")
                    .build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addKeyword("insurance")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Each refresh destroys the previous AdView before building a new one. The new view is
        // added to the container only in onAdLoaded, once it has loaded.
        if (mAdView != null)
            mAdView.destroy();
        mAdView = new AdView(act);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ban_id);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ads_container.removeAllViews();
                ads_container.addView(mAdView);
            }
        });
    }

    private void admobInt() {
        AdRequest adRequest;
        if (isPersonalized) {
            adRequest = new AdRequest.Builder().addKeyword("insurance").build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addKeyword("insurance")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        InterstitialAd.load(act,int_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitial is shown as soon as it loads; no reference is kept.
                        interstitialAd.show(act);
                    }
                });
    }

    // Shows an interstitial once the click counter reaches the configured threshold, then resets it
    public void showInt() {
        if (SPHelper.isPremium(act))
            return;
        String activeAds = (String) SPHelper.readSP(act, "activeAds", "ads");
        // countClick increments the stored counter on every non-premium call. With globalClick 5
        // the counter goes 1, 2, 3, 4, 5, and the fifth call shows an ad and writes 0. An unset
        // globalClick reads 0, so every call shows an ad.
        if (countClick() >= (int) SPHelper.readSP(act, "globalClick", 0)) {
            if (activeAds.equalsIgnoreCase("admob")) {
                admobInt();
            } else if (activeAds.equalsIgnoreCase("startapp")) {
                startappInt();
            } else {
                colonyInt();
            }
            SPHelper.createSP(act, "clickCounter", 0);
        }
    }

    /**
     * Reads, increments and writes back the stored clickCounter, so the count survives activity
     * restarts.
     */
    private int countClick() {
        int c = (int) SPHelper.readSP(act, "clickCounter", 0);
        c = c + 1;
        SPHelper.createSP(act, "clickCounter", c);
        return c;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void initComponent() {
        // Both callbacks hide the progress bar, so it disappears whether the page loads or fails.
        // This onReceivedError signature is only called from API 23.
        wv.setWebViewClient(new WebViewClient() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                    loading.hide();
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    loading.hide();
                                    super.onPageFinished(view, url);
                                }
                            }
        );
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The click listener is set before the premium check, so premium users also reach showInt,
        // which returns at once for them.
        wv.setOnClickListener(v -> showInt());
        String activeAds = (String) SPHelper.readSP(act, "activeAds", "ads");
        // For premium users this return leaves banRunnable and intRunnable unset and initializes
        // no ad SDK.
        if (SPHelper.isPremium(act))
            return;
        if (activeAds.equalsIgnoreCase("admob")) {
            MobileAds.initialize(act, initializationStatus -> {
            });
            admobBan();
        } else if (activeAds.equalsIgnoreCase("startapp")) {
            StartAppSDK.init(act, startapp_id, false);
            StartAppAd.disableSplash();
            startappBan();
        } else {
            // AdColony is configured with both zone ids before the first banner request.
            String[] zones = {colony_ban, colony_int};
            AdColonyAppOptions appOptions = new AdColonyAppOptions()
                    .setGDPRRequired(true)
                    .setKeepScreenOn(true);
            AdColony.configure(this, appOptions, colony_id, zones);
            colonyBan();
        }

        // Each run loads a banner from the network chosen above and posts itself again after
        // countDown ms, so banners refresh until onPause removes it. activeAds is captured here,
        // so a later change to the stored value is only seen after the activity is recreated.
        banRunnable = new Runnable() {
            @Override
            public void run() {
                if (activeAds.equalsIgnoreCase("admob")) {
                    admobBan();
                } else if (activeAds.equalsIgnoreCase("startapp")) {
                    startappBan();
                } else {
                    colonyBan();
                }
                int delayBan = (int) SPHelper.readSP(act, "countDown", 0);
                banHandler.postDelayed(this, delayBan);
            }
        };


        // Same loop for interstitials: one is requested every countDown ms while the activity is
        // resumed, independent of the click counter.
        intRunnable = new Runnable() {
            @Override
            public void run() {
                if (activeAds.equalsIgnoreCase("admob")) {
                    admobInt();
                } else if (activeAds.equalsIgnoreCase("startapp")) {
                    startappInt();
                } else {
                    colonyInt();
                }
                int delayInt = (int) SPHelper.readSP(act, "countDown", 0);
                intHandler.postDelayed(this, delayInt);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SPHelper.isPremium(act))
            return;
        if (mAdView != null) {
            mAdView.resume();
        }
        // Both loops start after the current countDown. An unset value reads 0, so the first
        // banner and interstitial are requested right away.
        int delayInt = (int) SPHelper.readSP(act, "countDown", 0);
        intHandler.postDelayed(intRunnable, delayInt);

        int delayBan = (int) SPHelper.readSP(act, "countDown", 0);
        banHandler.postDelayed(banRunnable, delayBan);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }

        // Removing both posts stops the loops while the activity is not in the foreground;
        // onResume starts them again.
        intHandler.removeCallbacks(intRunnable);
        banHandler.removeCallbacks(banRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending posts are removed and the AdView is destroyed, so no ad work runs against the
        // finished activity.
        intHandler.removeCallbacks(intRunnable);
        banHandler.removeCallbacks(banRunnable);
        if (mAdView != null)
            mAdView.destroy();
    }
}
