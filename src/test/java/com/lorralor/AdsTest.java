/*
 * Robolectric tests of the ads on the main and site screens. Each test writes a small database
 * whose ads_setting picks the network through '@activeAds' and gives the unit ids in IDS. It then
 * opens screens and advances the main looper in steps of COUNT_DOWN. The checks cover four things:
 * a banner is replaced every interval; an interstitial follows the click count or the timer;
 * consent changes the AdMob request; and a destroyed screen lets go of its banner and its database
 * listener. Every ad view here is a TextView whose text names its unit, so the assertions compare
 * shown text with the ids.
 */
package com.lorralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAppOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends AppTestBase {

    /**
     * A JSON fragment with ' for ", which database() turns into double quotes. It is spliced in as
     * the lorralor entry of ads_setting, so the AdMob banner must show …/2222222222, the AdMob
     * interstitial …/3333333333, StartApp 777, the AdColony banner vz1 and the AdColony
     * interstitial vz2.
     */
    static final String IDS = "'lorralor': {'ban_id': 'ca-app-pub-1111111111111111/2222222222',"
            + "'int_id': 'ca-app-pub-1111111111111111/3333333333', 'startapp_id': '777',"
            + "'colony_id': 'app1', 'colony_ban': 'vz1', 'colony_int': 'vz2'}";

    /**
     * Checks one banner cycle. The container must hold exactly one view of the expected type, and
     * its text must end with the unit. One COUNT_DOWN later, a different view object must stand in
     * its place (assertNotSame compares references). An AdMob banner that was replaced must also
     * have had its text emptied, which these tests treat as its destroy.
     */
    private static void banner(ViewGroup container, Class<?> type, String unit) {
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        assertTrue(banner.toString(), type.isInstance(banner));
        assertTrue(((TextView) banner).getText() + " names " + unit, ((TextView) banner).getText().toString().endsWith(unit));
        // COUNT_DOWN is the interval that the base class put in settings under countDown, so this
        // single advance is what must bring the reload.
        idle(COUNT_DOWN);
        assertNotSame("loaded again after countDown", banner, container.getChildAt(0));
        if (banner instanceof AdView)
            assertEquals("the banner before is destroyed", "", ((TextView) banner).getText().toString());
    }

    private void bannersOnBothScreens(String network, Class<?> type, String unit) throws Exception {
        // The tests pass 'admob', 'startapp', 'AdColony' and 'adcolony', so the app is expected to
        // pick the network whatever the case of this value.
        database("{'ads_setting': {'@activeAds': '" + network + "', " + IDS + "}}");
        banner(main().ads_container, type, unit);
        banner(site("Alpha SSH", "https://alpha.example.com/").ads_container, type, unit);
    }

    @Test
    public void admobBannersOnBothScreensWithoutConsentAsNonPersonalised() throws Exception {
        bannersOnBothScreens("admob", AdView.class, "ca-app-pub-1111111111111111/2222222222");
        AdView nonPersonalised = (AdView) site("Alpha SSH", "https://alpha.example.com/").ads_container.getChildAt(0);
        // Without the consent setting, the request must carry an AdMobAdapter extras bundle with
        // npa set to "1", the AdMob flag for non-personalised ads.
        assertEquals("1", nonPersonalised.request.extras.get(AdMobAdapter.class).getString("npa"));
        // commit() writes at once, so the site screen opened on the next line already reads
        // consent as true.
        settings().edit().putBoolean("consent", true).commit();
        AdView personalised = (AdView) site("Alpha SSH", "https://alpha.example.com/").ads_container.getChildAt(0);
        // With consent given, the request carries no extras at all.
        assertTrue(personalised.request.extras.isEmpty());
    }

    @Test
    public void startAppBannersOnBothScreens() throws Exception {
        bannersOnBothScreens("startapp", Banner.class, "777");
    }

    @Test
    public void adColonyBannersOnBothScreensAndAnUnfilledOneAskedForAgain() throws Exception {
        bannersOnBothScreens("AdColony", AdColonyAdView.class, "vz1");
        MainActivity main = main();
        // The check runs on each screen in turn, because each screen has its own container and its
        // own request cycle.
        unfilledThenOneBanner(main, main.ads_container);
        SSHActivity site = site("Alpha SSH", "https://alpha.example.com/");
        unfilledThenOneBanner(site, site.ads_container);
    }

    /** Unfilled requests, countDown after countDown, then one banner a countDown: one loop, not a loop each. */
    private static void unfilledThenOneBanner(Activity screen, ViewGroup container) {
        // Configuring with no zones makes every banner request from now on end in
        // onRequestNotFilled.
        AdColony.configure(screen, new AdColonyAppOptions(), "app1");
        // The banner left over from bannersOnBothScreens is removed, so any child counted later
        // comes from a new request.
        container.removeAllViews();
        // Three intervals of unfilled requests must add no view, so a failed request must leave
        // the container empty.
        for (int i = 0; i < 3; i++)
            idle(COUNT_DOWN);
        assertEquals(0, container.getChildCount());
        // A one-element array lets the anonymous listener below increment a count that this method
        // then reads.
        int[] added = {0};
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Only now is vz1 a zone that can be filled, so only the next request can succeed.
        AdColony.configure(screen, new AdColonyAppOptions(), "app1", "vz1");
        idle(COUNT_DOWN);
        // Exactly one banner must arrive in one interval. If each of the three earlier failures
        // had started its own retry cycle, several requests would be filled here and the count
        // would be higher.
        assertEquals(1, added[0]);
    }

    @Test
    public void aDestroyedScreenKeepsNeitherItsBannerNorItsListeners() throws Exception {
        // substring(1) drops the opening brace of SITES so the two texts join into one object:
        // {'ads_setting': {...}, 'lorralor': {'speedtest': ..., 'listSSH': {...}}}.
        database("{'ads_setting': {'@activeAds': 'admob', " + IDS + "}, " + DatabaseTest.SITES.substring(1));
        // The controllers are built here instead of through main() and site(), because only a
        // controller can destroy its activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        ActivityController<SSHActivity> site = Robolectric.buildActivity(SSHActivity.class,
                new Intent(main.get(), SSHActivity.class).putExtra("Url", "https://alpha.example.com/")).setup();
        idle(0);
        // References to both banners are kept before the destroy, since the containers may let go
        // of them afterwards.
        TextView[] banners = {(TextView) main.get().ads_container.getChildAt(0), (TextView) site.get().ads_container.getChildAt(0)};
        main.destroy();
        site.destroy();
        // Joining the two texts lets one assertion require that both banners were emptied by their
        // screen's destroy.
        assertEquals("", banners[0].getText().toString() + banners[1].getText());
        // The database now holds an empty site list, and main() opens a fresh main screen that
        // reads it.
        database("{'lorralor': {'listSSH': {}}}");
        main();
        // The destroyed screen still lists both sites, so its database listener must have been
        // removed before the empty list arrived.
        assertEquals(2, main.get().rv.getAdapter().getItemCount());
    }

    /**
     * Requires that the newest AlertDialog is showing, with the network's name as its title and
     * the unit id as its message. The dialog is dismissed afterwards, so a later check passes only
     * if a new dialog is shown.
     */
    private static void assertInterstitial(String title, String unit) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle());
        assertEquals(unit, shadowOf(dialog).getMessage());
        dialog.dismiss();
    }

    @Test
    public void theClickThatReachesGlobalClickShowsAnInterstitial() throws Exception {
        database("{'ads_setting': {'@activeAds': 'startapp', " + IDS + "}}");
        MainActivity main = main();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // globalClick is 3 (set by the base class), and each drawer action counts as one click.
        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        idle(0);
        // Two clicks are below the threshold, so no dialog has been shown and the counter holds 2.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, settings().getInt("clickCounter", -1));
        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        idle(0);
        assertInterstitial("StartApp interstitial", "777");
        // The third click reaches 3, shows the StartApp interstitial and sets the counter back to
        // 0.
        assertEquals(0, settings().getInt("clickCounter", -1));

        // Only the setting changes, with no new database, so the site screen must take its network
        // from settings. The click count carries on from 0.
        settings().edit().putString("activeAds", "admob").commit();
        SSHActivity site = site("Alpha SSH", "https://alpha.example.com/");
        // Clicks on the site screen's WebView count toward the same shared counter as the drawer
        // clicks.
        site.wv.performClick();
        site.wv.performClick();
        idle(0);
        assertEquals(2, settings().getInt("clickCounter", -1));
        site.wv.performClick();
        idle(0);
        assertInterstitial("AdMob interstitial", "ca-app-pub-1111111111111111/3333333333");
        assertEquals(0, settings().getInt("clickCounter", -1));
    }

    @Test
    public void theSiteScreenShowsAnInterstitialEveryCountDown() throws Exception {
        database("{'ads_setting': {'@activeAds': 'adcolony', " + IDS + "}}");
        main();
        site("Alpha SSH", "https://alpha.example.com/");
        // Opening the site screen alone shows no interstitial; the first one comes only when the
        // timer runs out.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Each COUNT_DOWN on the site screen must bring an AdColony interstitial for vz2, and the
        // second advance shows that the timer repeats.
        idle(COUNT_DOWN);
        assertInterstitial("AdColony interstitial", "vz2");
        idle(COUNT_DOWN);
        assertInterstitial("AdColony interstitial", "vz2");
    }
}
