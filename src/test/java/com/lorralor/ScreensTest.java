/*
 * Tests of the main and site screens without ads. The search box filters the site list by name and
 * clears back to the full list. A site button opens the site screen, whose WebView shows a
 * progress bar that hides on finish or error. The menu and the back button act on the WebView's
 * history. The drawer's entries start the store pages or the speedtest and close the drawer, and
 * back closes the drawer first and then moves the task to the back.
 */
package com.lorralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class ScreensTest extends AppTestBase {

    @Test
    public void searchFiltersByNameAndItsCloseButtonGivesBackTheWholeList() throws Exception {
        database(DatabaseTest.SITES);
        MainActivity main = main();
        MenuItem search = main.toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView view = (SearchView) search.getActionView();
        // "bRAVO" matches only Bravo SSH, so the filter ignores case.
        view.setQuery("bRAVO", false);
        assertEquals(1, main.rv.getAdapter().getItemCount());
        // The close button must clear the query and restore both sites. It also counts as one
        // click in clickCounter.
        view.findViewById(R.id.search_close_btn).performClick();
        assertEquals("", view.getQuery().toString());
        assertEquals(2, main.rv.getAdapter().getItemCount());
        assertEquals(1, settings().getInt("clickCounter", 0));
        view.setQuery("alpha", false);
        // Collapsing the search view restores the whole list even while "alpha" is still typed in
        // it.
        search.collapseActionView();
        assertEquals(2, main.rv.getAdapter().getItemCount());
    }

    @Test
    public void aButtonOpensItsSiteInAWebViewThatHidesItsProgressBarWhenDone() throws Exception {
        database(DatabaseTest.SITES);
        MainActivity main = main();
        // Either site may be first in the grid, so the URL check below accepts both.
        main.rv.getChildAt(0).findViewById(R.id.btnUrl).performClick();
        Intent intent = started(main);
        SSHActivity site = Robolectric.buildActivity(SSHActivity.class, intent).setup().get();
        // The site screen takes its title from the "Nama" extra of the intent it was started with.
        assertEquals(intent.getStringExtra("Nama"), site.getTitle());
        String url = intent.getStringExtra("Url");
        assertTrue(url, url.matches("https://(alpha|bravo).example.com/"));
        ShadowWebView web = shadowOf(site.wv);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(site.wv.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, site.loading.getVisibility());
        // Finishing the page must hide the progress bar. The idle lets any change the client posts
        // run.
        web.getWebViewClient().onPageFinished(site.wv, url);
        idle(1000);
        assertEquals(View.GONE, site.loading.getVisibility());
        // Refresh shows the progress bar again, and a load error must hide it just as finishing
        // does, even with null arguments.
        shadowOf(site).clickMenuItem(R.id.menu_refresh);
        idle(1000);
        assertEquals(View.VISIBLE, site.loading.getVisibility());
        web.getWebViewClient().onReceivedError(site.wv, null, null);
        idle(1000);
        assertEquals(View.GONE, site.loading.getVisibility());
    }

    @Test
    public void theSiteMenuReloadsAndBackGoesBackInTheWebView() {
        SSHActivity site = site("Alpha SSH", "https://alpha.example.com/");
        WebView wv = site.wv;
        wv.loadUrl("https://alpha.example.com/page2");
        // Refresh reloads the current page, not the start URL.
        shadowOf(site).clickMenuItem(R.id.menu_refresh);
        assertEquals("https://alpha.example.com/page2", shadowOf(wv).getLastLoadedUrl());
        // Home goes back to the URL from the intent. Together, refresh and home count two clicks.
        shadowOf(site).clickMenuItem(R.id.menu_home);
        assertEquals("https://alpha.example.com/", shadowOf(wv).getLastLoadedUrl());
        assertEquals(2, settings().getInt("clickCounter", 0));
        shadowOf(wv).setCanGoBack(true);
        // With history in the WebView, back goes back in the page and leaves the screen open.
        site.onBackPressed();
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(site.isFinishing());
        shadowOf(wv).setCanGoBack(false);
        site.onBackPressed();
        assertTrue("no history left: back leaves the screen", site.isFinishing());
    }

    /** Lets the drawer's closing slide end, as the frames that a screen draws would. */
    private static void settle(DrawerLayout drawer) {
        idle(1000);
        // computeScroll moves the drawer's slide along as a drawn frame would, so isDrawerOpen can
        // report it closed.
        drawer.computeScroll();
        idle(0);
    }

    @Test
    public void theDrawerOpensTheStoreAndTheSpeedtestThenClosesAndBackClosesIt() throws Exception {
        database(DatabaseTest.SITES);
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        String[] opened = new String[3];
        int[] entries = {R.id.nav_rate, R.id.nav_apps, R.id.nav_speedtest};
        for (int i = 0; i < 3; i++) {
            // The drawer opens without animation, so each entry starts from a fully open drawer.
            drawer.openDrawer(GravityCompat.START, false);
            nav.getMenu().performIdentifierAction(entries[i], 0);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent intent = started(main);
            // Each entry is summarised as action, data, Nama and Url, with any missing part shown
            // as "null".
            opened[i] = intent.getAction() + " " + intent.getData() + " " + intent.getStringExtra("Nama") + " " + intent.getStringExtra("Url");
        }
        // Rate opens the store page of this package, and the apps entry opens the developer page
        // for dev_id. The speedtest entry has no action or data; it starts a screen with the title
        // Speedtest and the URL from the database.
        assertEquals("android.intent.action.VIEW market://details?id=com.lorralor null null", opened[0]);
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/developer?id="
                + main.getString(R.string.dev_id) + " null null", opened[1]);
        assertEquals("null null Speedtest https://speed.example.com/", opened[2]);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer; the second moves the task to the back
        // instead of finishing the screen.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }
}
