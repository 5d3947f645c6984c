/*
 * Tests of how the main screen uses the database. They check that the site list appears as a
 * two-column grid of buttons and that the speedtest entry opens its URL. They check that a
 * database that cannot be read is shown in a toast and leaves StartApp as the ad network. They
 * also check which ad identifiers from ads_setting replace the app's built-in ones.
 */
package com.lorralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DatabaseTest extends AppTestBase {

    /**
     * Two sites under the keys a and b, plus a speedtest URL. Other test classes reuse this, and
     * AdsTest merges it with its ads settings.
     */
    static final String SITES = "{'lorralor': {'speedtest': 'https://speed.example.com/', 'listSSH': {"
            + "'a': {'name': 'Alpha SSH', 'url': 'https://alpha.example.com/'},"
            + "'b': {'name': 'Bravo SSH', 'url': 'https://bravo.example.com/'}}}}";

    @Test
    public void listsTheSitesOfTheDatabaseInATwoColumnGrid() throws Exception {
        database(SITES);
        MainActivity main = main();
        assertEquals("SSH Account", main.getSupportActionBar().getTitle());
        assertEquals("Free SSH account sites", main.getSupportActionBar().getSubtitle());
        // Both sites fit in one row of the two-column grid, so the loop below can expect two
        // children.
        assertEquals(2, ((GridLayoutManager) main.rv.getLayoutManager()).getSpanCount());
        assertEquals(2, main.rv.getChildCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            TextView button = main.rv.getChildAt(i).findViewById(R.id.btnUrl);
            shown.append(button.getText()).append(' ').append(button.getHint()).append(';');
        }
        // The check uses contains because the order of the two sites is not fixed.
        assertTrue(shown.toString(), shown.toString().contains("Alpha SSH https://alpha.example.com/;"));
        assertTrue(shown.toString(), shown.toString().contains("Bravo SSH https://bravo.example.com/;"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_speedtest, 0);
        assertEquals("https://speed.example.com/", started(main).getStringExtra("Url"));
    }

    @Test
    public void aDatabaseErrorIsToastedAndStartAppTakesTheAds() {
        // A path to no existing file makes the database read fail.
        System.setProperty("firebase.database", "no/such/database.json");
        main();
        // The toast must include the failing path, and activeAds must fall back to startapp.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no/such/database.json"));
        assertEquals("startapp", settings().getString("activeAds", null));
    }

    @Test
    public void keepsAnAdMobIdOnlyAt38CharactersAndTheOthersWhenGiven() throws Exception {
        // "ca-app-pub-" (11) plus 16 digits plus "~" plus 10 digits gives 38 characters, so ads_id
        // is kept. ban_id is 11+16+1+2 = 30 characters, so it is dropped and the resource value
        // stays. int_id and colony_id are absent, so their defaults stay, while the given
        // startapp_id and colony_ban replace theirs.
        database("{'ads_setting': {'lorralor': {'ads_id': 'ca-app-pub-1111111111111111~2222222222',"
                + "'ban_id': 'ca-app-pub-1111111111111111/22', 'startapp_id': '123', 'colony_ban': 'vz9'}}}");
        MainActivity main = main();
        assertEquals("ca-app-pub-1111111111111111~2222222222", settings().getString("ads_id", null));
        assertEquals(main.getString(R.string.ban_id), settings().getString("ban_id", null));
        assertEquals(main.getString(R.string.int_id), settings().getString("int_id", null));
        assertEquals("123", settings().getString("startapp_id", null));
        assertEquals("vz9", settings().getString("colony_ban", null));
        assertEquals(main.getString(R.string.colony_id), settings().getString("colony_id", null));
    }
}
