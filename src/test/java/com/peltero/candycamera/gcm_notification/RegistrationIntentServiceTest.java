/*
 * Tests device-token registration against a local BackendServer that uses the stubs in
 * stubs/backend. The server starts on a free port before each test, with ApiConfig.baseUrl pointed
 * at it. RegistrationIntentService runs through onHandleIntent on the test thread, but the upload
 * finishes on another thread, so results are polled for up to two seconds. The tests read the
 * default prefs (device_token, sentTokenToServer) and the package-named prefs, whose "gm" value
 * reads "1" after a successful upload and "0" otherwise. They also count "registrationComplete"
 * local broadcasts.
 */
package com.peltero.candycamera.gcm_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.ApiConfig;
import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {
    private Application app;
    private BackendServer backend;
    private SharedPreferences prefs;
    private SharedPreferences state;
    /**
     * Counts "registrationComplete" broadcasts. It is a field of the per-test instance, so it
     * starts at 0 in each test.
     */
    private int completed;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 picks a free port.
        backend = new BackendServer(0, Paths.get("stubs/backend"));
        backend.start();
        // A static setting, so every upload goes to this backend until a test points it elsewhere.
        ApiConfig.baseUrl = backend.baseUrl();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        state = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Local broadcasts are delivered through the main looper, which is why register() idles it
        // before the count is read.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed++;
            }
        }, new IntentFilter("registrationComplete"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the registration service once, as the token-refresh service starts it. */
    private void register(Intent started) {
        // Run on the test thread from the very intent that was started.
        Robolectric.buildService(RegistrationIntentService.class, started).create().get().onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the upload thread has made the condition hold, for at most two seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 20 ms. On timeout it returns quietly and the caller asserts on whatever
        // state exists.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    /** The tokens the backend has for this app, once count have arrived (or after two seconds). */
    private List<String> tokensAtBackend(int count) throws InterruptedException {
        waitFor(() -> backend.tokens(ApiConfig.appId).size() >= count);
        return backend.tokens(ApiConfig.appId);
    }

    /** Whether the token is marked sent, once the upload has said so (or after two seconds). */
    private boolean markedSent() throws InterruptedException {
        waitFor(() -> prefs.getBoolean("sentTokenToServer", false));
        return prefs.getBoolean("sentTokenToServer", false);
    }

    @Test
    public void tokenRefreshRegistersANewTokenAtTheBackend() throws Exception {
        // An old token and a sent flag exist before the refresh; the refresh must replace the
        // token and upload the new one.
        prefs.edit().putString("device_token", "old-token").commit();
        state.edit().putString("gm", "1").commit();
        // Running the listener once must start RegistrationIntentService, which is then taken from
        // the started-services queue.
        Robolectric.buildService(InstanceIdListenerService.class).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        register(started);

        String token = prefs.getString("device_token", null);
        // A fetched token is over 100 characters, so it cannot be the stored "old-token".
        assertTrue(token.length() > 100);
        assertEquals(token, AppConstants.deviceToken);
        // Exactly one token at the backend, the new one; the old token never reaches it.
        assertEquals(List.of(token), tokensAtBackend(1));
        assertEquals("1", state.getString("gm", null));
        assertTrue(markedSent());
        assertEquals(1, completed);
    }

    @Test
    public void storedTokenIsKeptAndSentOnlyOnce() throws Exception {
        // A stored token is reused rather than replaced.
        prefs.edit().putString("device_token", "stored-token").commit();
        Intent started = new Intent(app, RegistrationIntentService.class);
        register(started);
        register(started);
        // Gives a second, duplicate upload time to arrive; it would then show up as a second list
        // entry.
        Thread.sleep(200);
        assertEquals(List.of("stored-token"), tokensAtBackend(1));
        assertEquals("stored-token", AppConstants.deviceToken);
        assertEquals("1", state.getString("gm", null));
        // The broadcast is sent on both runs even though the token is uploaded once.
        assertEquals(2, completed);
    }

    @Test
    public void offlineKeepsTheTokenUnsentUntilANetworkIsUp() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Kept so the same network can be restored later in the test.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network stands for being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent started = new Intent(app, RegistrationIntentService.class);
        register(started);
        String token = prefs.getString("device_token", null);
        assertNotNull(token);
        assertEquals("0", state.getString("gm", null));
        // The default passed here is true, so a false result proves the key was written as false.
        assertFalse(prefs.getBoolean("sentTokenToServer", true));
        Thread.sleep(200);
        // After 200 ms the backend still holds nothing, so no upload was made offline.
        assertEquals(0, backend.tokens(ApiConfig.appId).size());

        // Once online again, the next run uploads the token stored while offline.
        shadowOf(cm).setActiveNetworkInfo(network);
        register(started);
        assertEquals(List.of(token), tokensAtBackend(1));
        assertEquals("1", state.getString("gm", null));
        assertTrue(markedSent());
    }

    @Test
    public void failedUploadIsSentAgainAtTheNextRegistration() throws Exception {
        // The socket takes a free port and is closed when the try block ends, so the URL points at
        // a port nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        Intent started = new Intent(app, RegistrationIntentService.class);
        register(started);
        // The failing upload thread writes "0"; the test waits for that before checking.
        waitFor(() -> "0".equals(state.getString("gm", null)));
        assertEquals("0", state.getString("gm", null));
        assertFalse(prefs.getBoolean("sentTokenToServer", true));

        // The next registration against the working backend sends the token that failed to go out.
        ApiConfig.baseUrl = backend.baseUrl();
        register(started);
        assertEquals(List.of(prefs.getString("device_token", null)), tokensAtBackend(1));
        assertEquals("1", state.getString("gm", null));
    }
}
