/*
 * Main screen that fills a two-column grid with entries read live from a Firebase Realtime
 * Database node named by the app_alias string, filters them from the toolbar search box, and sells
 * a single "remove_ads" in-app item through the billing client. It also shows banner and
 * interstitial ads from AdMob, StartApp or AdColony. The ad unit ids and the choice of network
 * arrive through two more database listeners and are stored with SPHelper, and the banner timer
 * and interstitial counter read them back from there. Banners and interstitials are only requested
 * after SPHelper.isPremium reports false, and a completed or already-owned purchase writes true
 * under the "premium" key. onResume starts the banner refresh loop, onPause stops it, and
 * onDestroy detaches all three database listeners.
 */
package com.lorralor;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, PurchasesUpdatedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ads_container)
    LinearLayoutCompat ads_container;
    private AdView mAdView;
    /**
     * initComponent loads these ids from string resources, and the ads_setting listener then
     * replaces them with the stored values; speedtestUrl also starts from a resource and each
     * sites snapshot overwrites it.
     */
    private String ads_id, ban_id, int_id, startapp_id, colony_ban, colony_id, speedtestUrl, colony_int;
    private Runnable banRunnable;
    private Adapter adapter;
    /**
     * arrayList holds the full list from the database; tmpData is reused for search results, so
     * each query change clears and refills it instead of allocating a new list.
     */
    private ArrayList<SSHModel> arrayList = new ArrayList<>(), tmpData = new ArrayList<>();
    private BillingClient billingClient;
    /**
     * onCreate sets this from the "consent" key, defaulting to true; when it is false the AdMob
     * requests attach the "npa" extra.
     */
    private boolean isPersonalized = true;
    /**
     * The no-argument Handler binds to the thread that constructs the activity, so banner
     * refreshes run on the main thread.
     */
    private Handler banHandler = new Handler();
    /**
     * Stays empty until the SKU query in setupBillingClient succeeds; the premium menu item passes
     * whatever it holds at that moment.
     */
    private List<SkuDetails> sku = new ArrayList<>();
    private Activity act = this;
    private ValueEventListener sitesListener, adsListener, activeAdsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The consent flag is read before any ad can be requested, because both AdMob request
        // builders read isPersonalized.
        isPersonalized = (boolean) SPHelper.readSP(act,
                "consent", true);
        speedtestUrl = getString(R.string.speedtest);
        initToolbar();
        // initComponent has to run before addData, because the sites listener calls
        // adapter.setData and initComponent is where the adapter is created.
        initComponent();
        addData();
        setupBillingClient();
    }

    private void setupBillingClient() {
        // enablePendingPurchases lets the library report PENDING purchases, which handlePurchase
        // answers with a toast; purchase results reach onPurchasesUpdated through
        // setListener(this).
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // Only the one in-app product "remove_ads" is queried.
                    params.setSkusList(Collections.singletonList("remove_ads")).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(), (billingResult1, skuDetailsList) -> {
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            sku = skuDetailsList;
                        } else
                            Toast.makeText(act, "onSkuDetailsResponse : " + billingResult1.getDebugMessage(), Toast.LENGTH_SHORT).show();

                    });
                } else
                    Toast.makeText(act, "BillingResponseCode : " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(act, "You are disconnect from Billing", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // With OK and a non-null list, each purchase goes through handlePurchase; a user cancel
        // only shows a toast; an already-owned item writes the premium key directly, without
        // acknowledgement.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
            Toast.makeText(this, "Batal : " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SPHelper.createSP(this, "premium", true);
        }
    }

    void handlePurchase(Purchase purchase) {
        // Only a PURCHASED purchase that is not yet acknowledged is acknowledged, and the premium
        // key and thank-you dialog come from the acknowledge callback, so an already acknowledged
        // purchase changes nothing here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    SPHelper.createSP(this, "premium", true);
                    Premium.showDialogThanks(this);
                });
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
            Toast.makeText(this, "Tertunda", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; otherwise the task moves to the background instead of
        // finishing, so the activity and its database listeners stay alive.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = null;
        // If the search item is missing from the inflated menu, no listeners are attached and the
        // searchable-info step below is skipped as well.
        if (myActionMenuItem != null) {
            searchView = (SearchView) myActionMenuItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filtering is a case-insensitive substring match on the name over the full
                    // list, e.g. the query "sg" keeps "SG Server 1" and drops "US 2". An empty
                    // query matches every entry, so clearing the text shows the whole list again.
                    tmpData.clear();
                    for (SSHModel data : arrayList) {
                        if (data.getName().toLowerCase().contains(newText.toLowerCase()))
                            tmpData.add(data);
                    }
                    adapter.setData(tmpData);
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // When the search view leaves the window, the adapter goes back to the full
                    // list.
                    adapter.setData(arrayList);
                }
            });
            // Setting this listener replaces the close button's default click handling, so the
            // code here clears the text itself; a tap also counts toward an interstitial through
            // showInt and restores the full list.
            ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
            EditText ed = searchView.findViewById(R.id.search_src_text);
            closeButton.setOnClickListener(v -> {
                showInt();
                ed.setText("");
                adapter.setData(arrayList);
            });
        }
        if (searchView != null && searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every drawer choice counts as a click toward the interstitial threshold before its own
        // action runs.
        showInt();
        switch (item.getItemId()) {
            case R.id.nav_rate:
                String packageName = getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                break;
            case R.id.nav_apps:
                Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.dev_id)));
                startActivity(viewIntent);
                break;
            case R.id.nav_speedtest:
                // Reuses the list's detail screen with a fixed name and speedtestUrl, which holds
                // the resource default until the first sites snapshot replaces it.
                Intent detailIntent = new Intent(getApplicationContext(), SSHActivity.class);
                detailIntent.putExtra("Nama", "Speedtest");
                detailIntent.putExtra("Url", speedtestUrl);
                startActivity(detailIntent);
                break;
            case R.id.nav_premium:
                // The dialog receives the current sku list, which is still empty if the SKU query
                // has not succeeded.
                Premium.showDialogBuyApp(act, billingClient, sku);
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    void addData() {
        // The listener stays registered and fires again on each change under the node, rebuilding
        // the whole list each time.
        sitesListener = FirebaseDatabase.getInstance().getReference().child(getString(R.string.app_alias))
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Entries are collected by child key in a HashMap, so the list order
                        // follows the map's iteration order, not the database order.
                        Map<String, SSHModel> list = new HashMap<>();
                        for (DataSnapshot snapshot : dataSnapshot.child("listSSH").getChildren())
                            list.put(snapshot.getKey(), snapshot.getValue(SSHModel.class));
                        // A new list object replaces arrayList, so the search filter and the close
                        // button work on the latest data; setData here also replaces any filtered
                        // view with the full list.
                        arrayList = new ArrayList<>(list.values());
                        adapter.setData(arrayList);
                        // The speedtest child is read from the same snapshot; if that child is
                        // absent the value becomes null.
                        speedtestUrl = dataSnapshot.child("speedtest").getValue(String.class);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(act, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // requireNonNull stops here if setSupportActionBar yielded no action bar, which the next
        // unchecked call relies on.
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.app_name);
        getSupportActionBar().setSubtitle(R.string.nav_header_subtitle);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer, and syncState draws its
        // indicator for the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void initComponent() {
        adapter = new Adapter(this);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // The bundled ids are loaded first so they can serve as fallbacks when the database values
        // are missing or rejected.
        ads_id = getString(R.string.ads_id);
        ban_id = getString(R.string.ban_id);
        int_id = getString(R.string.int_id);
        startapp_id = getString(R.string.startapp);
        colony_id = getString(R.string.colony_id);
        colony_int = getString(R.string.colony_int);
        colony_ban = getString(R.string.colony_ban);
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // Every snapshot of this app's ad settings rewrites all seven stored ids. A null snapshot
        // value leaves them as they were.
        adsListener = databaseReference.child("ads_setting").child(getString(R.string.app_alias)).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                AdsModel adsModel = dataSnapshot.getValue(AdsModel.class);
                if (adsModel != null) {
                    // An AdMob id is kept only if it is exactly 38 characters long; null or any
                    // other length falls back to the current field value. The StartApp and
                    // AdColony ids fall back only when null.
                    SPHelper.createSP(act, "ads_id",
                            adsModel.getAds_id() != null && adsModel.getAds_id().length() == 38
                                    ? adsModel.getAds_id() : ads_id);
                    SPHelper.createSP(act, "ban_id",
                            adsModel.getBan_id() != null && adsModel.getBan_id().length() == 38
                                    ? adsModel.getBan_id() : ban_id);
                    SPHelper.createSP(act, "int_id",
                            adsModel.getInt_id() != null && adsModel.getInt_id().length() == 38
                                    ? adsModel.getInt_id() : int_id);
                    SPHelper.createSP(act, "startapp_id",
                            adsModel.getStartapp_id() == null ? startapp_id : adsModel.getStartapp_id());
                    SPHelper.createSP(act, "colony_id",
                            adsModel.getColony_id() == null ? colony_id : adsModel.getColony_id());
                    SPHelper.createSP(act, "colony_ban",
                            adsModel.getColony_ban() == null ? colony_ban : adsModel.getColony_ban());
                    SPHelper.createSP(act, "colony_int",
                            adsModel.getColony_int() == null ? colony_int : adsModel.getColony_int());

                    // The fields are then read back from storage, so they match what was just
                    // written.
                    ads_id = (String) SPHelper.readSP(act, "ads_id", "string");
                    ban_id = (String) SPHelper.readSP(act, "ban_id", "string");
                    int_id = (String) SPHelper.readSP(act, "int_id", "string");
                    startapp_id = (String) SPHelper.readSP(act, "startapp_id", "string");
                    colony_id = (String) SPHelper.readSP(act, "colony_id", "string");
                    colony_ban = (String) SPHelper.readSP(act, "colony_ban", "string");
                    colony_int = (String) SPHelper.readSP(act, "colony_int", "string");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(act, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // This shared node names the active network, and its value is passed to SPHelper.createSP
        // even when null. Unless the app is premium, each change initializes that network and
        // shows a banner. Any value other than admob or startapp, compared ignoring case, selects
        // AdColony.
        activeAdsListener = databaseReference.child("ads_setting").child("@activeAds").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String activeAds = dataSnapshot.getValue(String.class);
                SPHelper.createSP(act, "activeAds", activeAds);
                // The network setups below use whatever ids the fields hold when this fires, and
                // those stay the bundled ones until the per-app snapshot above has been handled.
                if (activeAds != null && !SPHelper.isPremium(act)) {
                    if (activeAds.equalsIgnoreCase("admob")) {
                        MobileAds.initialize(act, initializationStatus -> {
                        });
                        admobBan();
                    } else if (activeAds.equalsIgnoreCase("startapp")) {
                        StartAppSDK.init(act, startapp_id, false);
                        StartAppAd.disableSplash();
                        startappBan();
                    } else {
                        String[] zoneIds = new String[]{colony_ban, colony_int};
                        AdColonyAppOptions colonyAppOptions = new AdColonyAppOptions().setGDPRRequired(true).setKeepScreenOn(true);
                        AdColony.configure(act, colonyAppOptions, colony_id, zoneIds);
                        colonyBan();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a read failure StartApp is stored as the choice, so the refresh loop and
                // showInt take the StartApp branch.
                SPHelper.createSP(act, "activeAds", "startapp");
            }
        });
        // Banner refresh loop: after the premium check it shows a banner from the stored network,
        // then reposts itself after the stored "countDown" delay. The delay defaults to 0, and the
        // default "ads" for activeAds matches neither name, so AdColony is used until a value is
        // stored.
        banRunnable = new Runnable() {
            @Override
            public void run() {
                if (SPHelper.isPremium(act))
                    return;
                String activeAds = (String) SPHelper.readSP(act, "activeAds", "ads");
                if (activeAds.equalsIgnoreCase("admob"))
                    admobBan();
                else if (activeAds.equalsIgnoreCase("startapp"))
                    startappBan();
                else
                    colonyBan();
                banHandler.postDelayed(this, (Integer) SPHelper.readSP(act, "countDown", 0));
            }
        };
    }

    private void startappBan() {
        // The old banner is removed so the container holds one ad view at a time.
        ads_container.removeAllViews();
        ads_container.addView(new Banner(act));
    }

    private void startappInt() {
        StartAppAd.showAd(act);
    }

    private void colonyBan() {
        AdColonyAdViewListener adColonyAdViewListener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                ads_container.removeAllViews();
                ads_container.addView(ad);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // On no fill, any pending refresh is removed before one is posted, so exactly one
                // refresh is queued afterwards.
                banHandler.removeCallbacks(banRunnable);
                banHandler.postDelayed(banRunnable, (Integer) SPHelper.readSP(act, "countDown", 0));
            }
        };
        AdColony.requestAdView(colony_ban, adColonyAdViewListener, AdColonyAdSize.BANNER);
    }

    private void colonyInt() {
        AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                // The interstitial is shown as soon as the request is filled; no other callbacks
                // are handled.
                adColonyInterstitial.show();
            }
        };
        AdColony.requestInterstitial(colony_int, interstitialListener);
    }

    private void admobBan() {
        AdRequest adRequest;
        // Both branches add the same keyword; without consent, a bundle with "npa" set to "1" is
        // attached through AdMobAdapter.
        if (isPersonalized)
            adRequest = new AdRequest.Builder().addKeyword("insurance").build();
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addKeyword("insurance").addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // The previous AdView is destroyed before a new one replaces it. The container still shows
        // the old view until the new one loads, because views are swapped only in onAdLoaded.
        if (mAdView != null)
            mAdView.destroy();
        mAdView = new AdView(act);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ban_id);
        mAdView.loadAd(adRequest);
        // The listener is set right after loadAd, and the new view enters the container only when
        // a load succeeds.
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
        if (isPersonalized)
            adRequest = new AdRequest.Builder().addKeyword("insurance").build();
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addKeyword("insurance").addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // The interstitial loads on demand and is shown as soon as it loads; a failed load is not
        // reported.
        InterstitialAd.load(act, int_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.show(act);
                    }
                });
    }

    /**
     * Interstitial gate: each call increments the stored click counter, and once the counter
     * reaches the stored "globalClick" threshold, an interstitial from the active network is
     * requested and the counter resets to 0. E.g. with globalClick 3, the third call shows an ad;
     * with the default 0, every call does. Premium users skip the counting too.
     */
    public void showInt() {
        if (SPHelper.isPremium(act))
            return;
        String activeAds = (String) SPHelper.readSP(act, "activeAds", "ads");
        if (countClick() >= (int) SPHelper.readSP(act, "globalClick", 0)) {
            if (activeAds.equalsIgnoreCase("admob"))
                admobInt();
            else if (activeAds.equalsIgnoreCase("startapp"))
                startappInt();
            else
                colonyInt();
            SPHelper.createSP(act, "clickCounter", 0);
        }
    }

    private int countClick() {
        // Reads the counter, increments it, stores it and returns the new value, so the first call
        // after a reset returns 1.
        int count = (int) SPHelper.readSP(act, "clickCounter", 0);
        SPHelper.createSP(act, "clickCounter", ++count);
        return count;
    }

    @Override
    protected void onResume() {
        // Each resume queues the banner loop after the countDown delay, and onPause removes it, so
        // the loop stops while the screen is hidden.
        banHandler.postDelayed(banRunnable, (Integer) SPHelper.readSP(act, "countDown", 0));
        super.onResume();
    }

    @Override
    protected void onPause() {
        banHandler.removeCallbacks(banRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // Each listener is removed from the same reference it was added to; otherwise it would
        // keep firing after the activity is gone.
        databaseReference.child(getString(R.string.app_alias)).removeEventListener(sitesListener);
        databaseReference.child("ads_setting").child(getString(R.string.app_alias)).removeEventListener(adsListener);
        databaseReference.child("ads_setting").child("@activeAds").removeEventListener(activeAdsListener);
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
    }

}
