/*
 * Each test gets a fresh temporary folder and, before it runs, settings with countDown at
 * COUNT_DOWN and globalClick at 3. The helpers write a database file and point the
 * firebase.database system property at it. Other helpers advance the main looper and return the
 * main or site screen after its queued work has run.
 */
package com.lorralor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** What the tests share: a database made of a small JSON text, the settings, the screens started and run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * One minute in milliseconds. Tests advance the looper by exactly this to reach each timed
     * banner or interstitial.
     */
    static final int COUNT_DOWN = 60000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void settingsOfTheSplash() {
        // commit() writes at once, so the screens a test starts read these values unless the
        // splash or the test overwrites them.
        settings().edit().putInt("countDown", COUNT_DOWN).putInt("globalClick", 3).commit();
    }

    /** Points the database at the test's file, now holding this JSON, written with ' for ". */
    void database(String json) throws Exception {
        File file = new File(folder.getRoot(), "database.json");
        // Every ' becomes ", including any inside values: {'a': 'b'} is written as {"a": "b"}.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database", file.getPath());
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Zero time runs the work already queued on the main looper without moving the clock, so
        // timed ads stay pending.
        idle(0);
        return main;
    }

    static SSHActivity site(String name, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSHActivity.class)
                .putExtra("Nama", name).putExtra("Url", url);
        SSHActivity site = Robolectric.buildActivity(SSHActivity.class, intent).setup().get();
        idle(0);
        return site;
    }

    static Intent started(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next started
        // activity, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
