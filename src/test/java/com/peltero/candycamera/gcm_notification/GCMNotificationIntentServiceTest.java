/*
 * Tests the push-notification path under Robolectric. A push broadcast reaches the app's receiver,
 * which starts GCMNotificationIntentService. The tests then run that service's onHandleIntent
 * directly and inspect what NotificationManager received. Before each test a local HttpServer
 * starts serving the picture and icon the messages link to, and it is stopped afterwards, so
 * downloads go over a real socket. Messages are bundles of strings, and the keys present decide
 * the notification style and its tap intent.
 */
package com.peltero.candycamera.gcm_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltero.candycamera.Activity.BackActivity;
import com.peltero.candycamera.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GCMNotificationIntentServiceTest {
    /**
     * The tap intent of app notifications must carry exactly this as its data URI.
     */
    private static final String PLAY = "https://play.example/app?id=other";
    private Application app;
    private NotificationManager manager;
    private HttpServer pictures;
    private String base;

    /** Serves a 60x40 blue picture.png and a 16x16 red icon.png from 127.0.0.1. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default. The
        // real port is read back after start to build base.
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/picture.png", 60, 40, Color.BLUE);
        serve("/icon.png", 16, 16, Color.RED);
        pictures.start();
        base = "http://127.0.0.1:" + pictures.getAddress().getPort();
    }

    @After
    public void tearDown() {
        pictures.stop(0);
    }

    private void serve(String path, int w, int h, int color) {
        // Each picture is encoded once, and the same bytes are sent on every request to its path.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        pictures.createContext(path, exchange -> {
            // A type the JVM has no content handler for, so URL.getContent() gives the stream as Android does.
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            // A positive length sends a fixed-length body of exactly the PNG's size.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
    }

    /** Delivers a push message to the app as the push service does; returns the intent the receiver started. */
    private Intent push(Bundle message) {
        // Addressed as the push service addresses it: this receive action, the app's package as
        // category, and the message as extras.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtras(message));
        // Idling runs the receiver. Its startService call is recorded, and getNextStartedService
        // removes and returns it.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    /** Runs the notification service on a message and returns the one notification it posted. */
    private Notification handle(Bundle message) {
        Intent started = push(message);
        // onHandleIntent is called on the test thread, so the notification is posted before the
        // next line runs.
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().get().onHandleIntent(started);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected. cancelAll clears the manager so the next call in
        // the same test again sees only its own.
        assertEquals(1, posted.size());
        manager.cancelAll();
        return posted.get(0);
    }

    private static Bundle message(String... pairs) {
        Bundle b = new Bundle();
        // Arguments alternate key and value; for example, message("a", "1", "b", "2") gives {a=1,
        // b=2}. An odd count fails on the missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            b.putString(pairs[i], pairs[i + 1]);
        }
        return b;
    }

    private static int pixel(android.graphics.drawable.Drawable d) {
        // The served icons are one solid colour, so the top-left pixel stands for the whole image.
        // The cast fails if the drawable is not a bitmap.
        return ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
    }

    @Test
    public void messageReachesTheReceiverAndIsPostedUnderWakeLock() {
        Intent started = push(message("isCustom", "true", "message", "New stickers are in"));
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // The receiver takes a wake lock when it starts the service; finishing onHandleIntent must
        // release it.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().get().onHandleIntent(started);
        assertFalse(lock.isHeld());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New stickers are in", shadowOf(n).getContentText());

        manager.cancelAll();
        // A custom message with no text posts nothing, but the lock is still released.
        started = push(message("isCustom", "true"));
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().get().onHandleIntent(started);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void eachMessageKindPostsItsNotificationAndTapIntent() {
        // A custom message becomes a big-text notification whose tap opens BackActivity, flagged
        // as coming from a notification.
        Notification custom = handle(message("isCustom", "true", "message", "Try the new frames"));
        assertEquals("Try the new frames", shadowOf(custom).getBigText());
        Intent tap = shadowOf(custom.contentIntent).getSavedIntent();
        assertEquals(BackActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("fromNotification", false));

        // With image_url present, the 60x40 picture is downloaded as the big picture. Its centre
        // (30, 20) must be blue, and the red icon becomes the large icon.
        Notification big = handle(message("message", "A new app", "app_name", "Other App", "play_link", PLAY,
                "image_url", base + "/picture.png", "icon", base + "/icon.png"));
        Bitmap picture = shadowOf(big).getBigPicture();
        assertEquals(60, picture.getWidth());
        assertEquals(Color.BLUE, picture.getPixel(30, 20));
        assertEquals(Color.RED, pixel(big.getLargeIcon().loadDrawable(app)));
        assertEquals("Other App", shadowOf(big).getContentTitle());
        tap = shadowOf(big.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse(PLAY), tap.getData());

        // Without image_url, a custom layout is used. Applying the RemoteViews inflates it into
        // real views, so its title, text and icon can be read.
        Notification plain = handle(message("message", "Another app", "app_name", "Other App", "play_link", PLAY,
                "icon", base + "/icon.png"));
        View shown = plain.contentView.apply(app, new FrameLayout(app));
        assertEquals("Other App", ((TextView) shown.findViewById(R.id.ntitle)).getText().toString());
        assertEquals("Another app", ((TextView) shown.findViewById(R.id.ntext)).getText().toString());
        assertEquals(Color.RED, pixel(((ImageView) shown.findViewById(R.id.nicon)).getDrawable()));
        tap = shadowOf(plain.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse(PLAY), tap.getData());
    }
}
