/*
 * Drives DashboardActivity under Robolectric. It covers the four start buttons and the ad
 * container, the permission requests made before the camera and gallery open, and the gallery
 * result decoded into AppState.editBitmap and handed to CropActivity. It also covers the exit
 * prompt on back. Between taps, permissions are granted through the shadow application to walk the
 * one-at-a-time order. Permission answers and picker results are fed in by calling
 * onRequestPermissionsResult and receiveResult directly. Going offline means clearing the active
 * network info, so online is the default state.
 */
package com.peltero.candycamera.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltero.candycamera.R;
import com.zenledor.Activity.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private DashboardActivity start() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** The class of the next screen started, passing over intents without a component (prompts, picks). */
    private static String nextScreen(Activity activity) {
        // Each call takes intents off the started queue, so this consumes them; skipping intents
        // without a component passes over the settings prompt and ACTION_PICK, and null means no
        // screen was opened.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                return i.getComponent().getClassName();
            }
        }
        return null;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Only going offline needs a change; passing true leaves the default connected state.
        if (!online) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void startShowsFourButtonsWithWordsAndSetsState() {
        DashboardActivity activity = start();
        int[] ids = {R.id.btn_photo, R.id.btn_selfie, R.id.btn_polar, R.id.btn_gallery};
        String[] words = {"Photo", "Selfie", "Polar", "Gallery"};
        for (int i = 0; i < ids.length; i++) {
            ViewGroup button = (ViewGroup) activity.findViewById(ids[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            // The label is read from each button's first child, so the word must stay child 0.
            assertEquals(words[i], ((TextView) button.getChildAt(0)).getText().toString());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_container).getVisibility());
        assertEquals("market://details?id=com.peltero.candycamera", AppState.rateAppUrl);
        assertTrue(AppState.screenWidth > 0 && AppState.screenHeight > 0);
    }

    @Test
    public void bannerIsHiddenOffline() {
        setOnline(false);
        assertEquals(View.GONE, start().findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void cameraButtonsAskOnePermissionAtATimeThenOpenCamera() {
        DashboardActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // A nonzero mode set first makes the reset to 0 by the selfie button visible.
        AppState.cameraMode = 5;
        activity.findViewById(R.id.btn_selfie).performClick();
        // With no permission held, storage is asked first and nothing opens.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
        assertNull(nextScreen(activity));
        assertEquals(0, AppState.cameraMode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage granted, the next camera button asks for the camera alone.
        activity.findViewById(R.id.btn_polar).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);
        assertNull(nextScreen(activity));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Both granted: the camera opens and the dashboard finishes.
        activity.findViewById(R.id.btn_photo).performClick();
        assertEquals(CameraActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedAnswerOpensCameraAndDenialShowsSettingsDialog() {
        DashboardActivity activity = start();
        // An empty result array is neither a grant nor a denial, so no dialog appears; 0 is
        // PERMISSION_GRANTED and -1 PERMISSION_DENIED.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[0]);
        assertNull(ShadowDialog.getLatestDialog());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals(CameraActivity.class.getName(), nextScreen(activity));

        activity = start();
        // A denial shows the dialog, and cancel only dismisses it.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());

        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        dialog = ShadowDialog.getLatestDialog();
        // The settings button dismisses the dialog, opens this app's details page by package URI
        // and toasts a reminder.
        dialog.findViewById(R.id.settingButton).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "com.peltero.candycamera", null), settings.getData());
        assertEquals("Please Give Permission First !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPicksWithReadPermissionAndDecodesSampledIntoCrop() throws Exception {
        DashboardActivity activity = start();
        activity.findViewById(R.id.btn_gallery).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Code 3 with the read permission granted starts the pick for result 123 and stays on the
        // dashboard.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(123, pick.requestCode);
        assertNull(nextScreen(activity));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_gallery).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(123, pick.requestCode);

        AppState.editBitmap = null;
        // A cancelled result with data and an OK result without data are both ignored: no bitmap,
        // no screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file:///x")));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertNull(nextScreen(activity));
        assertNull(AppState.editBitmap);

        // 2000 px: 1024 / 2000 = 0.512, log base 0.5 rounds to 1, so every second pixel is read.
        File picture = temp.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 2000x1500 file decodes at half size, 1000x750, before CropActivity opens.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1000, AppState.editBitmap.getWidth());
        assertEquals(750, AppState.editBitmap.getHeight());
        assertEquals(CropActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void backAsksWhenOnlineAndClosesAtOnceOffline() {
        DashboardActivity activity = start();
        // Online, back asks first; the dialog's clicks are handled through the main looper, hence
        // the idle calls, and only the positive button finishes.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to Exit ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        activity = start();
        // Going offline after start still closes at once, so connectivity is judged when back is
        // pressed, not when the screen opens.
        setOnline(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
