/*
 * Tests of the premium purchase. They drive the billing callback onPurchasesUpdated on the main
 * screen directly with a chosen response and purchase state, then check the premium setting, the
 * toast or dialog shown and a restart of the screen. A last test sets premium by hand and checks
 * that neither screen then shows a banner or an interstitial.
 */
package com.lorralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PremiumTest extends AppTestBase {

    /**
     * Reports an OK billing result holding a single purchase in the given state, then runs what
     * the callback queued on the main looper.
     */
    private static void purchase(MainActivity main, int state) {
        main.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                Collections.singletonList(new Purchase(state, false, "token")));
        idle(0);
    }

    @Test
    public void theDrawerEntryOpensTheBuyDialogWhoseButtonMeetsTheUnpaidStore() throws Exception {
        // An empty database is enough, because these tests only need the screen to start.
        database("{}");
        MainActivity main = main();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_premium, 0);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        // The buy button must close the dialog. The store reply leads to a toast starting with
        // "Batal", and premium must stay false.
        buy.findViewById(R.id.beli).performClick();
        idle(0);
        assertFalse(buy.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Batal"));
        assertFalse(settings().getBoolean("premium", false));
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedThankedAndTheScreenStartedAgain() throws Exception {
        database("{}");
        MainActivity main = main();
        // A purchased state must set premium at once.
        purchase(main, Purchase.PurchaseState.PURCHASED);
        assertTrue(settings().getBoolean("premium", false));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("Thank You", ((TextView) thanks.findViewById(R.id.title)).getText());
        ImageView image = thanks.findViewById(R.id.image);
        // The thanks image loads off the main thread. The loop polls up to 100 times, 20 ms apart
        // (about 2 s), and runs the main looper each time so that the image can be set.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue("the thanks image", image.getDrawable() instanceof BitmapDrawable);
        // The dialog's button must finish the screen and start MainActivity again.
        thanks.findViewById(R.id.beli).performClick();
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void pendingAndAlreadyOwnedPurchases() throws Exception {
        database("{}");
        MainActivity main = main();
        // A pending purchase shows the toast "Tertunda" and must not grant premium yet.
        purchase(main, Purchase.PurchaseState.PENDING);
        assertEquals("Tertunda", ShadowToast.getTextOfLatestToast());
        assertFalse(settings().getBoolean("premium", false));
        // ITEM_ALREADY_OWNED grants premium even with a null purchase list, so that branch must
        // not read the list.
        main.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, ""), null);
        assertTrue(settings().getBoolean("premium", false));
    }

    @Test
    public void whilePremiumNeitherScreenShowsAnAd() throws Exception {
        database("{'ads_setting': {'@activeAds': 'admob'}}");
        // With globalClick at 1, any single click would bring an interstitial if premium were off.
        settings().edit().putBoolean("premium", true).putInt("globalClick", 1).commit();
        MainActivity main = main();
        SSHActivity site = site("Alpha SSH", "https://alpha.example.com/");
        site.wv.performClick();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rate, 0);
        // A full interval passes, so both banner reloads and the timed interstitial were due and
        // must not have happened.
        idle(COUNT_DOWN);
        assertEquals(0, main.ads_container.getChildCount());
        assertEquals(0, site.ads_container.getChildCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
