/*
 * Drives BackActivity under Robolectric against a local backend stub, checking how its app grid is
 * filled either from the list cached in PreferenceStore ("exit_json" with its fetch time in
 * "time_of_get_app_EXIT") or from a fresh fetch. Before each test a server is started and
 * ApiConfig.baseUrl is pointed at it, and after the test the server is stopped. The cache helper
 * writes a one-app list stamped with a chosen age. The looper helpers let posted network results
 * reach the grid before it is read. Other tests cover tapping an app, the double-press exit and
 * the home button.
 */
package com.peltero.candycamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.peltero.candycamera.R;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    /**
     * One entry in the JSON shape the screen reads; seeing "Cached App" in the grid proves the
     * cache was shown rather than the backend's answer.
     */
    private static final String CACHED = "{\"data\":[{\"application_name\":\"Cached App\","
            + "\"application_link\":\"market://details?id=cached\",\"icon\":\"c.png\"}]}";
    /**
     * Names expected from stubs/backend/apps.json in grid order; seeing them proves a fetch
     * happened and its result replaced whatever was shown.
     */
    private static final List<String> SERVED = Arrays.asList("Sketch Book", "Puzzle Garden", "Night Radio", "Word Kitchen");
    private static final long HOUR = 3600000L;

    private BackendServer server;
    private PreferenceStore store;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0, Path.of("stubs", "backend"));
        server.start();
        ApiConfig.baseUrl = server.baseUrl();
        store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        // The activity's lists are static and so outlive each activity instance; emptying them
        // keeps one test's entries out of the next test's grid.
        BackActivity.appNames.clear();
        BackActivity.appLinks.clear();
        BackActivity.iconUrls.clear();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void emptyCacheIsFetchedFromBackendIntoGrid() throws Exception {
        // With nothing stored the screen must fetch; icons arrive later than names, so each cell's
        // drawable is waited on separately.
        BackActivity activity = open(new Intent());
        waitUntil(() -> shownNames(activity).equals(SERVED));
        GridView grid = activity.findViewById(R.id.gridView);
        for (int i = 0; i < SERVED.size(); i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.grid_app_icon);
            waitUntil(() -> icon.getDrawable() != null);
        }
        // The raw answer is stored byte for byte, and its stamp, parsed with the same pattern,
        // must be under a minute old.
        assertEquals(new String(Files.readAllBytes(Path.of("stubs", "backend", "apps.json")), "UTF-8"),
                store.getString("exit_json"));
        long age = System.currentTimeMillis() - format().parse(store.getString("time_of_get_app_EXIT")).getTime();
        assertTrue(age >= 0 && age < 60000);
    }

    @Test
    public void cacheIsShownWithinSixHoursAndFetchedFromSixHoursOrWithClockBehind() throws Exception {
        // One minute short of six hours is still fresh, so the cache is shown at once; the 500 ms
        // sleep gives any wrongly started request time to overwrite the store before it is
        // checked.
        String fresh = cache(6 * HOUR - 60000);
        BackActivity activity = open(new Intent());
        assertEquals(Arrays.asList("Cached App"), shownNames(activity));
        Thread.sleep(500);
        assertCacheKept(fresh);

        // Exactly six hours counts as stale, and so does a stamp two hours in the future, as when
        // the device clock has gone back; both must fetch anew.
        for (long age : new long[] {6 * HOUR, -2 * HOUR}) {
            cache(age);
            BackActivity refetched = open(new Intent());
            waitUntil(() -> shownNames(refetched).equals(SERVED));
            assertFalse(CACHED.equals(store.getString("exit_json")));
        }
    }

    @Test
    public void staleCacheIsKeptWhenTheRequestFailsAndShownOffline() throws Exception {
        // Binding and then closing a socket leaves a port with nothing listening, so the request
        // fails and the seven-hour-old cache must stay shown and stored.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        String stale = cache(7 * HOUR);
        BackActivity failed = open(new Intent());
        waitUntil(() -> shownNames(failed).equals(Arrays.asList("Cached App")));
        assertCacheKept(stale);

        // With no active network the screen must not try at all; baseUrl goes back to the live
        // server so that a request, if made, would succeed and replace the cache, which
        // assertCacheKept would catch.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ApiConfig.baseUrl = server.baseUrl();
        assertEquals(Arrays.asList("Cached App"), shownNames(open(new Intent())));
        Thread.sleep(500);
        assertCacheKept(stale);
    }

    @Test
    public void emptyAnswerIsCachedWithoutFetchingAgain() throws Exception {
        Path data = Files.createTempDirectory("backend");
        // The stub serves an empty file; after the first load it is swapped for the full list, so
        // a second fetch would show up as names in the grid or text in the store.
        Files.write(data.resolve("apps.json"), new byte[0]);
        BackendServer empty = new BackendServer(0, data);
        empty.start();
        ApiConfig.baseUrl = empty.baseUrl();
        try {
            BackActivity activity = open(new Intent());
            Thread.sleep(1000);
            Files.copy(Path.of("stubs", "backend", "apps.json"), data.resolve("apps.json"), StandardCopyOption.REPLACE_EXISTING);
            Thread.sleep(1000);
            assertEquals(List.of(), shownNames(activity));
            assertEquals("", store.getString("exit_json"));
        } finally {
            empty.stop();
        }
    }

    @Test
    public void tappingAnAppOpensItsLinkOrToastsWithoutAnAppForIt() {
        // A zero-age cache is fresh, so no fetch runs alongside the taps.
        cache(0);
        BackActivity activity = open(new Intent());
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=cached", view.getDataString());

        // With this set, Robolectric's startActivity throws when no activity resolves the intent,
        // which sends the second tap down the toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backNeedsSecondPressWithinTwoSecondsUnlessFromNotificationAndHomeOpensDashboard() {
        cache(0);
        BackActivity activity = open(new Intent());
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Idling the looper for 2000 ms lets the double-press window lapse, so the next press
        // counts as a first press again and only the third, immediate press finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Opened from a notification, the add-home block is hidden and one press exits.
        BackActivity fromNotification = open(new Intent().putExtra("fromNotification", true));
        assertEquals(View.GONE, fromNotification.findViewById(R.id.rlAddHome).getVisibility());
        fromNotification.onBackPressed();
        assertTrue(fromNotification.isFinishing());

        BackActivity home = open(new Intent());
        home.findViewById(R.id.img_home).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    private BackActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // grid is laid out.
        return Robolectric.buildActivity(BackActivity.class, intent).setup().get();
    }

    private static SimpleDateFormat format() {
        // Must match the pattern the activity reads; it uses the default locale and time zone on
        // both sides.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    }

    /** Caches the one-app list as fetched ageMillis ago (negative: in the future); returns the time. */
    private String cache(long ageMillis) {
        // For example, cache(6 * HOUR - 60000) stamps a time 5 h 59 min ago, and cache(-2 * HOUR)
        // stamps a time two hours ahead.
        String time = format().format(new Date(System.currentTimeMillis() - ageMillis));
        store.putString("exit_json", CACHED);
        store.putString("time_of_get_app_EXIT", time);
        return time;
    }

    private void assertCacheKept(String time) {
        // Runs pending main-thread work first so a posted result, if any, lands before the store
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CACHED, store.getString("exit_json"));
        assertEquals(time, store.getString("time_of_get_app_EXIT"));
    }

    /** The names in the grid's laid-out cells. */
    private static List<String> shownNames(BackActivity activity) {
        // Queued results are applied first; only laid-out children are read, so this counts the
        // cells on screen, not the adapter's entries.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_app_name)).getText().toString());
        }
        return names;
    }

    /** Runs the main looper's tasks until the condition holds, for at most 10 s. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The fetch runs off the main thread, so real time must pass; each round idles the looper,
        // checks the condition, fails once 10 s are gone and otherwise sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }
}
