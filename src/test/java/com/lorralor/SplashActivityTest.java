/*
 * Tests of the launcher screen. The manifest's launch intent must open SplashActivity in full
 * screen. The splash copies globalClick and countDown from ads_setting only when they are above
 * zero, and writes fallback values when the database cannot be read. It asks for the internet
 * permission when it is missing. Three seconds after permission is held, it starts the main screen
 * and finishes, and it ignores back meanwhile.
 */
package com.lorralor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        // Requires that the manifest's launcher entry is SplashActivity, so the test opens the
        // screen a user would see first.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(0);
        return splash;
    }

    @Test
    public void keepsTheClickAndCountDownSettingsThenOpensTheMainScreen() throws Exception {
        // These values replace the presets of 3 clicks and 60000 ms from the base class.
        database("{'ads_setting': {'@globalClick': 4, '@countDown': 20000}}");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        SplashActivity splash = launch();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(4, settings().getInt("globalClick", 0));
        assertEquals(20000, settings().getInt("countDown", 0));
        // Back is ignored: the splash neither finishes nor starts anything early.
        splash.onBackPressed();
        // At 2900 ms nothing has started. The 100 ms that follow reach 3000 ms, when the main
        // screen starts and the splash finishes.
        idle(2900);
        assertFalse(splash.isFinishing());
        assertNull(started(splash));
        idle(100);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void keepsOnlyValuesAboveZero() throws Exception {
        // Zero and -1 are rejected, so the presets 3 and COUNT_DOWN stay as they were.
        database("{'ads_setting': {'@globalClick': 0, '@countDown': -1}}");
        launch();
        assertEquals(3, settings().getInt("globalClick", 0));
        assertEquals(COUNT_DOWN, settings().getInt("countDown", 0));
    }

    @Test
    public void fallsBackOnADatabaseError() {
        System.setProperty("firebase.database", "no/such/database.json");
        launch();
        // On a database error, globalClick becomes 5, not the preset 3. This shows the fallback is
        // written, even though its 60000 equals the preset countDown.
        assertEquals(5, settings().getInt("globalClick", 0));
        assertEquals(60000, settings().getInt("countDown", 0));
    }

    @Test
    public void asksForInternetWhenItIsNotGranted() throws Exception {
        // Internet is not granted in this test, so the splash must ask for it before moving on.
        database("{}");
        SplashActivity splash = launch();
        assertArrayEquals(new String[]{Manifest.permission.INTERNET},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(splash).getAction());
        // Without an answer to the request, the three-second wait does not start the main screen.
        idle(3000);
        assertNull(started(splash));
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.INTERNET},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the same three seconds lead to the main screen.
        idle(3000);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }
}
