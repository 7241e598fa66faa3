/*
 * Tests the camera screen under Robolectric with two fake cameras, set up before each test
 * together with a granted CAMERA permission. Id 0 faces back and id 1 faces front. Tests reach the
 * private cameraController.camera and currentFilter by reflection and drive the screen by clicking
 * its views. The capture test installs the JpegCamera shadow so a shot yields real JPEG bytes. A
 * capture's results are read back from AppState.editBitmap, AppGlobals.fileName and the pictures
 * folder.
 */
package com.zenledor.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltero.candycamera.Activity.CropActivity;
import com.peltero.candycamera.Activity.DashboardActivity;
import com.peltero.candycamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import unnamed.AppConstants;
import unnamed.AppGlobals;
import unnamed.AppState;
import unnamed.InstagramFilters;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
	/**
	 * A camera whose shots are the JPEG given here (Robolectric's hands the callback no bytes). As
	 * on a device, the preview stops and the callback comes later on the main thread.
	 */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Static, set by the test before capturing, and handed to every callback.
		 */
		static byte[] jpeg;
		/**
		 * The Camera this shadow stands behind.
		 */
		@RealObject Camera real;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpg) {
			// The preview is stopped before the shot, so the activity must restart it itself. The
			// dropped-shot case checks this.
			real.stopPreview();
			// Posting delays the callback until the main looper is idled, which capture() does.
			new Handler(Looper.getMainLooper()).post(() -> jpg.onPictureTaken(jpeg, real));
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void twoCameras() {
		((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowCamera.class, "cameraParameters")).clear();
		ShadowCamera.clearCameraInfo();
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			// The back camera is mounted at 90 degrees and the front at 270. A 40x30 shot
			// therefore comes out turned a quarter, as 30x40.
			info.orientation = facing == 0 ? 90 : 270;
			ShadowCamera.addCameraInfo(facing, info);
		}
		// With the permission granted, start() opens a camera without asking; the last test denies
		// it instead.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
	}

	private CameraActivity start() {
		return Robolectric.buildActivity(CameraActivity.class).setup().get();
	}

	private static Camera camera(CameraActivity activity) {
		// Reads the private controller, then its camera field.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraController"), "camera");
	}

	private static GPUImageFilter click(CameraActivity activity, int id) {
		activity.findViewById(id).performClick();
		return ReflectionHelpers.getField(activity, "currentFilter");
	}

	private static int icon(CameraActivity activity) {
		// Icons are compared by the resource id each drawable was loaded from.
		return shadowOf(((ImageButton) activity.findViewById(R.id.flash)).getDrawable()).getCreatedFromResId();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(shadows = JpegCamera.class)
	public void captureSavesTheTurnedPictureAndOpensCropWithIt() throws Exception {
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		JpegCamera.jpeg = jpeg.toByteArray();
		// A picture size wider than 800 at about 4:3, and focus that needs no autofocus pass.
		Camera.Parameters params = Camera.open(1).getParameters();
		// Set on camera 1, which the activity opens first. The shadow keeps parameters per camera
		// id, so the activity's own open sees them.
		params.set("picture-size-values", "640x480,1024x768");
		params.set("focus-mode-values", "auto,continuous-picture");
		// Cleared so a picture left by an earlier run cannot satisfy the checks below.
		AppState.editBitmap = null;
		CameraActivity activity = start();

		assertEquals(CropActivity.class.getName(), capture(activity).getComponent().getClassName());
		// 1024x768 is over 800 wide with a ratio of 1.333, so it is chosen; 640 is too narrow.
		assertEquals(1024, camera(activity).getParameters().getPictureSize().width);
		// The 40x30 shot turned a quarter gives a 30-wide, 40-tall picture.
		assertEquals(30, AppState.editBitmap.getWidth());
		assertEquals(40, AppState.editBitmap.getHeight());
		// (15, 20) is the centre of the turned 30x40 picture. JPEG is lossy, so red is checked by
		// ranges rather than equality.
		int px = AppState.editBitmap.getPixel(15, 20);
		assertTrue(Color.red(px) > 200 && Color.green(px) < 60);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConstants.folderName);
		assertTrue(AppGlobals.fileName.matches("\\d+\\.jpg"));
		// The saved shot must be the only entry in the app's pictures folder.
		assertArrayEquals(new String[] {AppGlobals.fileName}, folder.list());

		// With no picture size wider than 800 at about 4:3, the camera's own size is kept.
		camera(activity).getParameters().set("picture-size-values", "640x480,1280x720");
		// 1280x720 is wide enough but 16:9 (1.78), so no listed size qualifies, and the capture
		// still opens the crop screen.
		assertEquals(CropActivity.class.getName(), capture(activity).getComponent().getClassName());

		// A shot whose file cannot be written (a folder holds its name) is dropped; the preview runs.
		long now = System.currentTimeMillis();
		// One folder for each whole second from now to five seconds on, covering any second in
		// which the capture below might name its file.
		for (long t = now; t < now + 5000; t += 1000) {
			File dir = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(t)) + ".jpg");
			assertTrue(dir.mkdir());
		}
		assertNull(capture(activity));
		// After the dropped shot the preview is running again.
		assertTrue(shadowOf(camera(activity)).isPreviewing());
	}

	/** Taps capture and waits up to 2 s for the screen it opens. */
	private static Intent capture(CameraActivity activity) throws InterruptedException {
		activity.findViewById(R.id.click).performClick();
		Intent next = null;
		// 200 rounds of 10 ms. Each round idles the main looper, which runs the posted picture
		// callback. The result stays null if no screen opens.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void filterButtonsPickByListIndexAndReselectionKeepsTheFilter() {
		CameraActivity activity = start();
		// Each button picks the filter at its place in the screen's filter list.
		assertEquals(GPUImageToneCurveFilter.class, click(activity, R.id.filter1).getClass());
		assertEquals(InstagramFilters.I1977.class, click(activity, R.id.filter22).getClass());
		assertEquals(GPUImageSepiaToneFilter.class, click(activity, R.id.filter20).getClass());
		GPUImageFilter hefe = click(activity, R.id.filter5);
		assertEquals(InstagramFilters.Hefe.class, hefe.getClass());
		// Clicking the selected filter again keeps the same instance instead of building a new
		// one.
		assertSame(hefe, click(activity, R.id.filter5));

		// The emboss filter is expected at intensity 4.
		assertEquals(4f, ((GPUImageEmbossFilter) click(activity, R.id.filter32)).getIntensity(), 0f);
		GPUImageFilter highlight = click(activity, R.id.filter33);
		// The highlight filter's shadows and highlights are both expected at 1.
		assertEquals(1f, (float) ReflectionHelpers.getField(highlight, "shadows"), 0f);
		assertEquals(1f, (float) ReflectionHelpers.getField(highlight, "highlights"), 0f);
	}

	@Test
	public void switchWrapsAroundAndFlashCyclesOnCameraZeroWithListedModes() {
		// Declaring a flash makes the flash button usable on a camera that supports it.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		CameraActivity activity = start();
		// The screen starts on camera 1, the front one, whose flash icon shows as disabled.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.image).getVisibility());
		assertEquals(R.drawable.flash_disable_sm, icon(activity));
		Camera front = camera(activity);

		activity.findViewById(R.id.image).performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// The front camera is released before the back one is used.
		assertTrue(shadowOf(front).isReleased());
		Camera back = camera(activity);
		assertTrue(shadowOf(back).isPreviewing());
		assertEquals(R.drawable.flash_sm, icon(activity));

		// Clicks cycle off, on, auto, each with its own icon.
		String[] modes = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};
		int[] icons = {R.drawable.flash_off_sm, R.drawable.flash_on_sm, R.drawable.flash_sm};
		for (int i = 0; i < 3; i++) {
			activity.findViewById(R.id.flash).performClick();
			assertEquals(modes[i], back.getParameters().getFlashMode());
			assertEquals(icons[i], icon(activity));
		}
		// A mode the camera does not list is skipped: flash and icon stay as they were.
		back.getParameters().set("flash-mode-values", "auto,off");
		// After auto, the first click moves to off (listed). The second tries on, which is not
		// listed, so the flash stays off.
		activity.findViewById(R.id.flash).performClick();
		activity.findViewById(R.id.flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, back.getParameters().getFlashMode());
		assertEquals(R.drawable.flash_off_sm, icon(activity));

		// Switching again wraps back to camera 1, and the flash icon returns to disabled.
		activity.findViewById(R.id.image).performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(R.drawable.flash_disable_sm, icon(activity));
	}

	@Test
	public void handStoresTheDelayAndTheTimerCountsDownToFocus() throws Exception {
		CameraActivity activity = start();
		activity.getCaptureDelay();
		// The delay reads 8 before the hand button is used.
		assertEquals(8, activity.getCaptureDelay());

		activity.findViewById(R.id.hand).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.delayAdjuster).getVisibility());
		// Tapping the hand stores 3 under this key and shows the adjuster.
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("getCaptureTimeDelay", 0));
		((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(2);
		assertEquals(2, activity.getCaptureDelay());
		// Before any shot, the countdown stays hidden even after a second of real time.
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.countdownTextView).getVisibility());

		// (2 + 3) ticks of 800 ms: digits show, and with two ticks left focus is asked for the shot.
		activity.findViewById(R.id.click).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", ((TextView) activity.findViewById(R.id.countdownTextView)).getText().toString());
		assertFalse(shadowOf(camera(activity)).hasRequestedAutoFocus());
		// 2500 ms covers three more 800 ms ticks (2400 ms), leaving two of the five, when focus is
		// asked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(shadowOf(camera(activity)).hasRequestedAutoFocus());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.overlayView).getVisibility());
	}

	@Test
	public void continuousModeTogglesWithItsToastAndBackGoesHome() {
		CameraActivity activity = start();
		activity.findViewById(R.id.autotimer).performClick();
		// Each tap flips the mode and toasts its new state.
		assertEquals("Continues Selfie Mode ON", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.autotimer, shadowOf(((ImageButton) activity.findViewById(R.id.autotimer)).getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.autotimer).performClick();
		assertEquals("Continues Selfie Mode OFF", ShadowToast.getTextOfLatestToast());

		activity.onBackPressed();
		// Back goes to the dashboard and finishes this screen.
		assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutCameraItAsksADenialOffersTheSettingsPageAndAGrantSetsTheScreenUp() {
		// With the permission denied, setup must ask for it.
		shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
		// The controller is kept so the activity can be fetched again after the grant.
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
		CameraActivity activity = controller.get();
		assertArrayEquals(new String[] {Manifest.permission.CAMERA},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);

		// A denial shows a dialog that offers the settings page.
		activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
				new int[] {PackageManager.PERMISSION_DENIED});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The settings button closes the dialog, opens this package's app-details page and toasts
		// a reminder.
		dialog.findViewById(R.id.btn_setting1).performClick();
		assertFalse(dialog.isShowing());
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + activity.getPackageName(), settings.getDataString());
		assertEquals("Please Give Permission First !!!", ShadowToast.getTextOfLatestToast());

		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// A grant sets the screen up; idling runs any setup posted to the main thread.
		activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
				new int[] {PackageManager.PERMISSION_GRANTED});
		shadowOf(Looper.getMainLooper()).idle();
		activity = controller.get();
		assertTrue(shadowOf(camera(activity)).isPreviewing());
		activity.findViewById(R.id.click).performClick();
		// Without the hand timer, a tap asks the camera for focus straight away.
		assertTrue(shadowOf(camera(activity)).hasRequestedAutoFocus());
	}
}
