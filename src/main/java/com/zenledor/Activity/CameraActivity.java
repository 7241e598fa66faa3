/*
 * Runs a filtered camera screen on the legacy android.hardware.Camera API. The preview is drawn
 * through ImageRenderer into a GLSurfaceView with a GPUImage filter picked from a row of buttons,
 * and photos are taken on a tap or after a countdown. onCreate checks the camera permission and,
 * if it is granted, builds the filter list and binds every button to onClick, which dispatches on
 * view id. onResume and onPause open and release the camera through the inner CameraController,
 * whose camera field the capture code also uses. A capture writes the JPEG bytes to a file,
 * decodes and turns them, and has ImageRenderer save the result. PreviewRestartCallback then
 * deletes the raw file, restarts the preview and opens CropActivity unless continuous mode is on,
 * while bitmaps and names for later screens pass through static AppGlobals and AppState fields.
 */
package com.zenledor.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peltero.candycamera.R;
import com.peltero.candycamera.Activity.CropActivity;
import com.peltero.candycamera.Activity.DashboardActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import unnamed.AppConstants;
import unnamed.AppGlobals;
import unnamed.AppState;
import unnamed.CameraHelper;
import unnamed.FilterTools;
import unnamed.ImageRenderer;

public class CameraActivity extends Activity implements OnClickListener {
	//filter variables
	private ImageRenderer renderHelper;
	private CameraHelper cameraManager;
	private CameraController cameraController;
	public static String tag = "h";
	private ImageButton captureButton;
	private GPUImageFilter currentFilter;
	private FilterTools.FilterAdjuster filterAdjuster;
	/**
	 * Id of the camera that onResume opens; switchCamera advances it modulo the camera count. It
	 * starts at 1, and the flash code treats only index 0 as a camera whose flash can be set.
	 */
	private int cameraIndex = 1;

	/**
	 * A device-wide feature check, filled in onCreate; the flash code also requires cameraIndex 0
	 * and a mode the opened camera lists as supported.
	 */
	Boolean hasFlash = false;
	ImageButton flashButton;
	/**
	 * Only one of autoFlash, offFlash and onFlash is true at a time. The flash button cycles them
	 * auto, off, on, then auto again, and startCamera reapplies whichever one is set each time
	 * camera 0 is opened.
	 */
	Boolean autoFlash = true;
	Boolean offFlash = false;
	Boolean onFlash = false;

	private SizeComparator sizeComparator;
	ImageButton continuousButton;
	/**
	 * Read by PreviewRestartCallback after each save: when true the screen stays on the camera for
	 * the next shot, otherwise CropActivity opens.
	 */
	Boolean continuousMode = false;

	/**
	 * Cleared when a switch starts and set again only at the end of startCamera, so taps on the
	 * switch button during a switch are ignored.
	 */
	Boolean switchAllowed = true;

	RelativeLayout seekBarLayout;
	SeekBar delaySeekBar;

	private TextView countdownText;
	/**
	 * Decides what the capture button does: true starts a delayed CaptureCountdownTimer, false
	 * shoots at once.
	 */
	private boolean timerRunning = false;
	private View overlayView;
	CountDownTimer countDownTimer;
	Handler handler;
	/**
	 * Loop flag for CountdownRunnable. HideCountdownRunnable clears it on the main thread, and the
	 * worker loop ends at its next check.
	 */
	Boolean countdownRunning = true;

	// Filters
	FilterTools.FilterList filterList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_camera);

		// On API 23+ without CAMERA, nothing below runs: the permission is requested and
		// cameraController stays null until a grant recreates the screen. onResume and onPause
		// check for that null before touching the camera.
		if(checkCameraPermission()) {
			//init
			sizeComparator = new SizeComparator();

			AppGlobals.packageName = getPackageName();
			AppGlobals.capturedImageName = getResources().getString(R.string.captured_image_name);

			filterList = new FilterTools.FilterList();
			filterList.addFilter("1977",FilterTools.FilterType.I_1977);
			filterList.addFilter("Amaro",FilterTools.FilterType.I_AMARO);
			filterList.addFilter("Brannan",FilterTools.FilterType.I_BRANNAN);
			filterList.addFilter("Earlybird",FilterTools.FilterType.I_EARLYBIRD);
			filterList.addFilter("Hefe",FilterTools.FilterType.I_HEFE);
			filterList.addFilter("Hudson",FilterTools.FilterType.I_HUDSON);
			filterList.addFilter("Inkwell",FilterTools.FilterType.I_INKWELL);
			filterList.addFilter("Lomo",FilterTools.FilterType.I_LOMO);
			filterList.addFilter("LordKelvin",FilterTools.FilterType.I_LORDKELVIN);
			filterList.addFilter("Nashville",FilterTools.FilterType.I_NASHVILLE);
			filterList.addFilter("Rise",FilterTools.FilterType.I_RISE);
			filterList.addFilter("Sierra",FilterTools.FilterType.I_SIERRA);
			filterList.addFilter("sutro",FilterTools.FilterType.I_SUTRO);
			filterList.addFilter("Toaster",FilterTools.FilterType.I_TOASTER);
			filterList.addFilter("Valencia",FilterTools.FilterType.I_VALENCIA);
			filterList.addFilter("Walden",FilterTools.FilterType.I_WALDEN);
			filterList.addFilter("Xproll",FilterTools.FilterType.I_XPROII);

			filterList.addFilter("Contrast",FilterTools.FilterType.CONTRAST);
			filterList.addFilter("Brightness",FilterTools.FilterType.BRIGHTNESS);
			filterList.addFilter("Sepia",FilterTools.FilterType.SEPIA);
			filterList.addFilter("Vignette",FilterTools.FilterType.VIGNETTE);
			filterList.addFilter("ToneCurve",FilterTools.FilterType.TONE_CURVE);
			filterList.addFilter("Lookup (Amatorka)",FilterTools.FilterType.LOOKUP_AMATORKA);
			filterList.addFilter("SOBEL_EDGE_DETECTION",FilterTools.FilterType.SOBEL_EDGE_DETECTION);
			filterList.addFilter("SHARPEN",FilterTools.FilterType.SHARPEN);
			filterList.addFilter("GRAYSCALE",FilterTools.FilterType.GRAYSCALE);
			filterList.addFilter("FILTER_GROUP",FilterTools.FilterType.FILTER_GROUP);
			filterList.addFilter("Posterize",FilterTools.FilterType.POSTERIZE);
			filterList.addFilter("Invert",FilterTools.FilterType.INVERT);
			filterList.addFilter("Hue",FilterTools.FilterType.HUE);
			filterList.addFilter("Monochrome",FilterTools.FilterType.MONOCHROME);
			filterList.addFilter("Emboss",FilterTools.FilterType.EMBOSS);
			filterList.addFilter("Highlight Shadow",FilterTools.FilterType.HIGHLIGHT_SHADOW);

			//view binding
			findViewById(R.id.click).setOnClickListener(this);
			findViewById(R.id.flash).setOnClickListener(this);
			findViewById(R.id.hand).setOnClickListener(this);
			findViewById(R.id.autotimer).setOnClickListener(this);
			findViewById(R.id.filter1).setOnClickListener(this);
			findViewById(R.id.filter2).setOnClickListener(this);
			findViewById(R.id.filter3).setOnClickListener(this);
			findViewById(R.id.filter4).setOnClickListener(this);
			findViewById(R.id.filter5).setOnClickListener(this);
			findViewById(R.id.filter6).setOnClickListener(this);
			findViewById(R.id.filter7).setOnClickListener(this);
			findViewById(R.id.filter8).setOnClickListener(this);
			findViewById(R.id.filter10).setOnClickListener(this);
			findViewById(R.id.filter11).setOnClickListener(this);
			findViewById(R.id.filter12).setOnClickListener(this);
			findViewById(R.id.filter13).setOnClickListener(this);
			findViewById(R.id.filter14).setOnClickListener(this);
			findViewById(R.id.filter15).setOnClickListener(this);
			findViewById(R.id.filter16).setOnClickListener(this);
			findViewById(R.id.filter17).setOnClickListener(this);
			findViewById(R.id.filter18).setOnClickListener(this);
			findViewById(R.id.filter19).setOnClickListener(this);
			findViewById(R.id.filter20).setOnClickListener(this);
			findViewById(R.id.filter21).setOnClickListener(this);
			findViewById(R.id.filter22).setOnClickListener(this);
			findViewById(R.id.filter23).setOnClickListener(this);
			findViewById(R.id.filter24).setOnClickListener(this);
			findViewById(R.id.filter25).setOnClickListener(this);
			findViewById(R.id.filter26).setOnClickListener(this);
			findViewById(R.id.filter27).setOnClickListener(this);
			findViewById(R.id.filter28).setOnClickListener(this);
			findViewById(R.id.filter29).setOnClickListener(this);
			findViewById(R.id.filter30).setOnClickListener(this);
			findViewById(R.id.filter31).setOnClickListener(this);
			findViewById(R.id.filter32).setOnClickListener(this);
			findViewById(R.id.filter33).setOnClickListener(this);

			// flash on off
			flashButton = (ImageButton) findViewById(R.id.flash);

			continuousButton = (ImageButton) findViewById(R.id.autotimer);
			continuousButton.setImageResource(R.drawable.continu_off_sm);

			overlayView = findViewById(R.id.overlayView);
			countdownText = (TextView) findViewById(R.id.countdownTextView);
			captureButton = (ImageButton) findViewById(R.id.click);
			delaySeekBar = (SeekBar) findViewById(R.id.seekBar);
			seekBarLayout = (RelativeLayout) findViewById(R.id.delayAdjuster);

			// The renderer is bound to the GLSurfaceView before any camera is opened, because
			// startCamera hands each newly opened camera to renderHelper.setUpCamera.
			renderHelper = new ImageRenderer(this);
			GLSurfaceView myGlView = (GLSurfaceView) this.findViewById(R.id.surfaceview);
			renderHelper.setGlSurfaceView(myGlView);

			cameraManager = new CameraHelper(this);

			// The only CameraController instance. Its camera field is what onClick, takePicture
			// and focusAndCapture use, and it is null after a release.
			cameraController = new CameraController();

			View switchCameraButton = findViewById(R.id.image);
			switchCameraButton.setOnClickListener(this);

			// The switch button is hidden unless the device has both a front and a back camera.
			if(!cameraManager.hasFrontCamera() || !cameraManager.hasBackCamera()) {
				switchCameraButton.setVisibility(View.GONE);
			}
			// flash
			hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

			delaySeekBar.setOnSeekBarChangeListener(
					new DelaySeekBarListener());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (cameraController != null) {
			// Reopens the camera at the current cameraIndex, so a switch made before the pause is
			// kept after resuming.
			cameraController.startCamera(cameraIndex);
		}
	}

	@Override
	protected void onPause() {
		if (cameraController != null) {
			// Pairs with the open in onResume. Without this release, the camera stays held while
			// the screen is in the background.
			cameraController.stopCamera();
		}

		super.onPause();
	}

	@Override
	public void onClick(View v) {


		//filter chooser
		switch (v.getId()) {
				
		// Toggles continuous mode and its icon. The flag is read only when a save finishes, in
		// PreviewRestartCallback.
		case R.id.autotimer:
		    try {
			if (continuousMode) {
				continuousMode = false;
				continuousButton.setImageResource(R.drawable.continu_off_sm);
				Toast.makeText(this, "Continues Selfie Mode OFF", Toast.LENGTH_SHORT).show();
			    }else {
			    continuousMode = true;
			    continuousButton.setImageResource(R.drawable.autotimer);
				Toast.makeText(this, "Continues Selfie Mode ON", Toast.LENGTH_SHORT).show();
			    }
			    }
			catch (Exception e) {
				// TODO: handle exception
			}
			break;
				
			// Toggles the timer. Turning it on shows the delay bar and sets it to 3. If the bar
			// held another value, that change goes through DelaySeekBarListener and stores 3 as
			// the delay. The "3" label is hidden about a second later by the CountdownRunnable
			// worker.
			case R.id.hand:
				try {
				if (timerRunning) {
					timerRunning = false;
					seekBarLayout.setVisibility(View.GONE);
				} else {
					seekBarLayout.setVisibility(View.VISIBLE);
					timerRunning = true;
					delaySeekBar.setProgress(3);
					countdownText.setText("3");
					countdownText.setVisibility(View.VISIBLE);
					countdownRunning = true;

					// The Handler is created here on the main thread, so the worker's posts run
					// HideCountdownRunnable on the UI thread, where views may be changed.
					handler = new Handler();

					CountdownRunnable countdownRunnable = new CountdownRunnable();

					Thread countdownThread = new Thread(countdownRunnable);
					countdownThread.start();
				}
					} catch (Exception e) {
					// TODO: handle exception
				}

				break;
				
			case R.id.click:

				try {
				// With the timer on, any running countdown is cancelled and its overlay and label
				// are hidden before a new one starts. On the first timed shot countDownTimer is
				// still null, and the inner catch absorbs the resulting exception.
				if (timerRunning) {
					try {
						countDownTimer.cancel();
						overlayView.setVisibility(View.GONE);
						countdownText.setVisibility(View.GONE);
						captureButton.setImageResource(R.drawable.button_click);

					} catch (Exception e) {
						e.printStackTrace();
					}

					captureButton.setImageResource(R.drawable.button_click_alt);

					// The total is (delay + 3) ticks of 800 ms. A delay of 3 gives 4800 ms;
					// CaptureCountdownTimer shows the count and shoots once the remaining time
					// divided by 800 reaches 2.
					countDownTimer = new CaptureCountdownTimer((getCaptureDelay() + 3) * 800, 800).start();
				} else {

					// Without the timer, continuous-picture focus mode shoots at once. Otherwise
					// one autofocus pass runs first, and FocusThenCaptureCallback shoots whether
					// or not focus succeeded.
					if (cameraController.camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
						takePicture();

					} else {
						cameraController.camera.autoFocus(new FocusThenCaptureCallback());
					}
				}
				}
						catch (Exception e) {
						
					}
					break;
					
					
					// Flash applies only to camera index 0; on other cameras the tap changes
					// nothing. From auto, taps go to off, then on, then auto. A new mode is set
					// only if getSupportedFlashModes lists it; otherwise the booleans change but
					// the camera's mode and the icon stay as they were.
					case R.id.flash:
					try {
					   if(cameraIndex==0){
					
						   Camera.Parameters params = cameraController.camera.getParameters();
							if(hasFlash) {
								
								if (autoFlash) {
									autoFlash = false;
									onFlash = false;
									offFlash = true;
									

								} else if (onFlash) {

									autoFlash = true;
									onFlash = false;

									offFlash = false;

								}
								else if (offFlash) {

									autoFlash = false;
									onFlash = true;

									offFlash = false;

								}
								
								flashButton = (ImageButton) findViewById(R.id.flash);
								List<String> flashModes = null;
								if(cameraController.camera != null) {
									params = cameraController.camera.getParameters();
									flashModes = params.getSupportedFlashModes();
								}
								if (autoFlash && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
									params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
									flashButton.setImageResource(R.drawable.flash_sm);

								} else if (onFlash && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {

									params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
									flashButton.setImageResource(R.drawable.flash_on_sm);


								} else if (offFlash && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {

									flashButton.setImageResource(R.drawable.flash_off_sm);


									params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);


								}
								}

								// The parameters are written back even when hasFlash is false, and
								// in that case they are unchanged.
								cameraController.camera.setParameters(params);
					   }
					} catch (Exception e) {
						// TODO: handle exception
					}
			break;
					
			case R.id.image:
				try {
				if (switchAllowed) {
					switchAllowed = false;
					// switchAllowed is restored at the end of startCamera, which switchCamera
					// calls as its last step.
					cameraController.switchCamera();
				}
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;
					
			// Filter buttons pick entries of filterList.filters by position, not in id order. For
			// example, filter1 uses 21, filter20 uses 19 and filter22 uses 0, no button uses
			// position 18, and there is no filter9 case. Any exception, such as a position past
			// the end of the list, is dropped and the tap does nothing.
			case R.id.filter1:
				try {

				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(21)));
				} catch (Exception e) {
					// TODO: handle exception
				}

				break;

			case R.id.filter2:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(1)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter3:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(2)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter4:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(3)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter5:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(4)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter6:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(5)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter7:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(6)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter8:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(7)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter10:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(8)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter11:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(9)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter12:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(10)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter13:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(11)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter14:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(12)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter15:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(13)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter16:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(14)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter17:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(15)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter18:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(16)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter19:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(17)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter20:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(19)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter21:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(20)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter22:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(0)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter23:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(22)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter24:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(23)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter25:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(24)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter26:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(25)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter27:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(26)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter28:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(27)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter29:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(28)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter30:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(29)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter31:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(30)));
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter32:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(31)));
				// adjust(100) acts on whatever adjuster setFilter left in place. That is a new one
				// when the filter type changed, or the existing one when this type was already
				// active.
				if(filterAdjuster!=null) {
					filterAdjuster.adjust(100);
				}
				} catch (Exception e) {
					// TODO: handle exception
				}
				break;

			case R.id.filter33:
				try {
				setFilter(FilterTools.createFilterForType(this, filterList.filters.get(32)));

				if(filterAdjuster!=null) {
					filterAdjuster.adjust(100);
				}
				} catch (Exception e) {
					// TODO: handle exception
				}
			break;
		}
	}

	/**
	 * Owns the open Camera. startCamera opens and configures it and hands it to the renderer,
	 * stopCamera and releaseCamera free it, and switchCamera moves to the next id. The activity
	 * reads the camera field directly.
	 */
	class CameraController {
		private android.hardware.Camera camera;

		public void stopCamera() {
			// Stop the ViewFinder.
			releaseCamera();

		}

		/**
		 * Moves to the next camera id with wraparound, so with two cameras 1 goes to 0 and 0 goes
		 * back to 1. The new camera is opened and released once here, then startCamera opens it
		 * again for use.
		 */
		public void switchCamera() {
			try {
				this.releaseCamera();

				Camera newCamera = getCamera((cameraIndex + 1) % cameraManager.getNumberOfCameras());

				cameraIndex = (cameraIndex + 1) % cameraManager.getNumberOfCameras();

				newCamera.release();

				startCamera(cameraIndex);
			} catch (Exception ex) {
			}
		}

		/**
		 * Opens camera cameraId and applies flash, preview size and focus settings. It then
		 * attaches the camera to renderHelper with its orientation and front-camera flip. Each
		 * stage has its own catch, so a failure in one stage still lets the later stages run with
		 * whatever params holds.
		 */
		private void startCamera(int cameraId) {

			// Open the requested camera.

			Parameters params = null;

			try {
				this.camera = getCamera(cameraId);
				params = camera.getParameters();

			} catch (Exception e) {
			}

			try {

				// Cameras other than index 0 always get the disabled flash icon. For index 0, the
				// stored flash booleans are written into params here but not yet sent to the
				// camera.
				if (cameraIndex != 0) {
					flashButton.setImageResource(R.drawable.flash_disable_sm);

				} else {

					if (hasFlash) {

						List<String> flashModes = null;
						if (cameraController.camera != null) {
							// cameraController.camera is this.camera here, because
							// cameraController is the single instance created in onCreate.
							params = cameraController.camera.getParameters();
							flashModes = params.getSupportedFlashModes();
						}

						if (autoFlash && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
							params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
							flashButton.setImageResource(R.drawable.flash_sm);

						} else if (onFlash && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {

							params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
							flashButton.setImageResource(R.drawable.flash_on_sm);


						} else if (offFlash && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {

							flashButton.setImageResource(R.drawable.flash_off_sm);


							params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);


						}

					}
				}
			}

			catch (Exception ex) {
			}

			try {
				// The flash settings go out first. The 720x480 preview size and, when supported,
				// continuous-picture focus follow in a second call. That second call carries both
				// values, so a rejected preview size also leaves the focus mode unset.
				this.camera.setParameters(params);
				params.setPreviewSize(720, 480);
				if (params.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

				}
				this.camera.setParameters(params);
			} catch (Exception ex) {
			}

			try {
				// Orientation comes from CameraHelper for the current cameraIndex. Front-facing
				// cameras are flipped horizontally so the preview shows a mirror image.
				int orientation = cameraManager.getCameraDisplayOrientation(CameraActivity.this, cameraIndex);
				CameraHelper.CameraInfo info = new CameraHelper.CameraInfo();
				cameraManager.getCameraInfo(cameraIndex, info);
				boolean flipHorizontal = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

				renderHelper.setUpCamera(this.camera, orientation, flipHorizontal, false);

				// Start the ViewFinder.

			} catch (Exception ex) {
			}

			try {
				// The sleep runs on the calling thread, which is the main thread for both onResume
				// and the switch tap. It holds that thread for 500 ms before switch taps are
				// accepted again.
				Thread.sleep(500);
				switchAllowed = true;


			} catch (InterruptedException e) {
				// TODO Auto-generated catch block
				e.printStackTrace();
			}
		}


		/**
		 * Returns null instead of throwing when opening fails, so callers see the failure as a
		 * null camera.
		 */
		private Camera getCamera(int cameraId) {
			Camera cam = null;
			try {
				cam = cameraManager.openCamera(cameraId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cam;
		}

		/**
		 * The field is set to null after release. If it is already null, the call throws inside
		 * the try and nothing happens, so repeated releases have no effect.
		 */
		private void releaseCamera() {
			try {
				camera.setPreviewCallback(null);
				camera.release();
				camera = null;
			} catch (Exception ex) {
			}

		}

	}


	/**
	 * Orders sizes by width only, ascending. Sizes of equal width compare as 0 and, because
	 * Collections.sort is stable, keep their original order.
	 */
	public class SizeComparator implements Comparator
	{
		@Override
		public int compare(Object a, Object b) {
			return compareSizes((Camera.Size) a, (Camera.Size) b);
		}

		public int compareSizes(Camera.Size a, Camera.Size b) {
			if (a.width == b.width) {
				return 0;
			} else if (a.width > b.width) {
				return 1;
			} else {
				return -1;
			}
		}
	}

	/**
	 * Sorts pSizes in place by width and returns the narrowest size that is wider than maxWidth
	 * and near 4:3. For example, with 640x480, 1280x720 and 1600x1200 and a maxWidth of 800: 640
	 * is too narrow, 1280x720 has ratio 1.78 and fails, so 1600x1200 (ratio 1.33) is returned.
	 */
	public Camera.Size chooseBestPictureSize(List<Camera.Size> pSizes, int maxWidth) {
		sizeComparator = new SizeComparator();
		Collections.sort(pSizes, sizeComparator);

		int idx = 0;
		for (Camera.Size size : pSizes) {
			if (size.width > maxWidth && isNearRatio(size, 1.33f)) {

				break;
			}
			idx++;
		}

		// If nothing qualifies (or the list is empty), null is returned and takePicture keeps the
		// camera's picture size.
		return idx < pSizes.size() ? pSizes.get(idx) : null;
	}

	/**
	 * True when width/height lies within 0.2 of pRatio. For 1.33 that accepts ratios from 1.13 to
	 * 1.53, so 4:3 (1.333) and 3:2 (1.5) pass and 16:9 (1.78) does not.
	 */
	public boolean isNearRatio(Camera.Size pSize, float pRatio) {
		return Math.abs((float) pSize.width / (float) pSize.height - pRatio) <= 0.2;
	}


	/**
	 * Chooses a picture size wider than 800 near 4:3, or keeps the current size if none fits, and
	 * requests a 90-degree JPEG rotation. It shoots with only the JPEG callback set, so
	 * PhotoSaveCallback receives the compressed bytes. Any failure, including a null camera, ends
	 * the call silently with no picture.
	 */
	private void takePicture() {
		PictureCallback callback = new PhotoSaveCallback();
		try {
			Parameters params = cameraController.camera.getParameters();

			Camera.Size bestSize = chooseBestPictureSize(cameraController.camera.getParameters().getSupportedPictureSizes(), 800);
			if (bestSize != null) {
				params.setPictureSize(bestSize.width, bestSize.height);
			}
			params.setRotation(90);

			cameraController.camera.setParameters(params);

			// Logs every supported size under the tag ASDF after the settings are applied; this
			// does not affect the shot.
			for (Camera.Size size : cameraController.camera.getParameters().getSupportedPictureSizes()) {
				Log.i("ASDF", "Supported: " + size.width + "x" + size.height);
			}


			cameraController.camera
					.takePicture(null, null, callback);
		} catch (Exception ex) {
		}
	}

	/**
	 * The matrix mirrors, rotates 270 degrees, then mirrors again. The two mirrors around the
	 * rotation cancel into a plain quarter-turn, so a 480x640 bitmap comes out as 640x480 with no
	 * mirroring. AppGlobals.mirroredBitmap holds the source only until the turned copy replaces
	 * it, and isMirrored is set on every call.
	 */
	protected Bitmap rotateMirror(Bitmap srcBitmap) {
		Bitmap bitmapMutable;

		Matrix matrix = new Matrix();
		matrix.setScale(-1, 1);
		matrix.postRotate(270);
		matrix.postScale(-1, 1);

		bitmapMutable = srcBitmap;
		AppGlobals.isMirrored = true;
		AppGlobals.mirroredBitmap = bitmapMutable;

		bitmapMutable = Bitmap.createBitmap(AppGlobals.mirroredBitmap, 0, 0, AppGlobals.mirroredBitmap.getWidth(),
				AppGlobals.mirroredBitmap.getHeight(), matrix, true);

		AppGlobals.mirroredBitmap = bitmapMutable;

		return AppGlobals.mirroredBitmap;
	}

	/**
	 * Create a File for saving an image or video
	 */
	@SuppressLint("SimpleDateFormat")
	private static File createOutputFile(int type) {
		// Files go under the public Pictures directory in AppConstants.folderName. Null is
		// returned when that folder cannot be created, and PhotoSaveCallback treats null as a
		// failed capture.
		File mediaStorageDirectory = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				AppConstants.folderName);

		// Create the storage directory if it does not exist
		if (!mediaStorageDirectory.exists()) {
			if (!mediaStorageDirectory.mkdirs()) {
				Log.d(AppConstants.folderName, "failed to create directory");
				return null;
			}
		}


		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile;

		// MEDIA_TYPE_IMAGE gives IMG_<yyyyMMdd_HHmmss>.jpg and type 2 gives VID_<same>.mp4; any
		// other type returns null. Names only resolve to the second, so two captures within one
		// second get the same path.
		if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDirectory.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if (type == 2) {
			mediaFile = new File(mediaStorageDirectory.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * Replaces the filter only when none is set or the new one is of a different class. Choosing
	 * the same filter type again keeps the existing instance and its adjuster, so an earlier
	 * adjustment survives. A null filter is ignored once a filter is set.
	 */
	private void setFilter(GPUImageFilter filter) {

		if (currentFilter == null ||
				(filter != null && !currentFilter.getClass().equals(filter.getClass()))) {

			currentFilter = filter;

			renderHelper.setFilter(currentFilter);

			filterAdjuster = new FilterTools.FilterAdjuster(currentFilter);
		}
	}


	/**
	 * Handles the JPEG bytes in order: it writes them to a timestamped file, decodes that file
	 * into a bitmap, and turns the bitmap with rotateMirror. It then passes the bitmap to
	 * renderHelper.saveToPictures, and PreviewRestartCallback completes the cycle.
	 */
	class PhotoSaveCallback implements PictureCallback {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			File pictureFile = createOutputFile(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
			// Returning here also skips the startPreview calls further down.
			if (pictureFile == null) {
				Log.d("ASDF", "Error creating media file, check storage permissions");
				return;
			}

			// A failed write drops the shot and restarts the preview for the next one.
			try (FileOutputStream fileOutputStream = new FileOutputStream(pictureFile)) {
				fileOutputStream.write(data);

			} catch (FileNotFoundException e) {
				Log.d("ASDF", "File not found: " + e.getMessage());
				camera.startPreview();
				return;
			} catch (IOException e) {
				Log.d("ASDF", "Error accessing file: " + e.getMessage());
				camera.startPreview();
				return;
			}

			// The bitmap is decoded from the written file before any turn.
			// AppGlobals.capturedBitmap keeps this unturned decode, while the save and
			// CropActivity get the turned copy.
			Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());

			AppGlobals.capturedBitmap = bitmap;

			GLSurfaceView glView = (GLSurfaceView) CameraActivity.this
					.findViewById(R.id.surfaceview);
			// Render-when-dirty stops the continuous GL redraws while the picture is saved;
			// onPictureSaved switches continuous rendering back on.
			glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

			// The saved copy gets a name based on System.currentTimeMillis(), which is separate
			// from the IMG_ name of the raw file that is deleted after the save.
			AppGlobals.fileName = System.currentTimeMillis() + ".jpg";

			// image mirror invertion
			bitmap = rotateMirror(bitmap);

			renderHelper.saveToPictures(bitmap, AppConstants.folderName, AppGlobals.fileName, new PreviewRestartCallback(pictureFile, camera, glView));
		}

		class PreviewRestartCallback implements ImageRenderer.OnPictureSavedListener {
			private final File pictureFile;
			private final Camera camera;
			private final GLSurfaceView glView;

			PreviewRestartCallback(File pictureFile, Camera camera, GLSurfaceView glView) {
				this.pictureFile = pictureFile;
				this.camera = camera;
				this.glView = glView;
			}

			/**
			 * Deleting the raw IMG_ file leaves the copy written by saveToPictures as the one
			 * kept. startPreview is needed because a legacy camera stops its preview after
			 * takePicture.
			 */
			@Override
			public void onPictureSaved(Uri uri) {
				try {
					AppGlobals.isSaving = false;
					pictureFile.delete();

					camera.startPreview();

					glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

					// In continuous mode the activity stays on the camera for the next shot.
					// Otherwise CropActivity opens after every save, showing the picture as saved.
					if(!continuousMode) {
						AppState.editBitmap = AppGlobals.mirroredBitmap;
						startActivity(new Intent(CameraActivity.this, CropActivity.class));
					}
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Shoots after the focus pass whether success is true or false, so a failed focus still takes
	 * the picture.
	 */
	class FocusThenCaptureCallback implements AutoFocusCallback {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			takePicture();
		}
	}

	/**
	 * The timer's variant: after focusing it shoots and then removes the overlay shown for the
	 * final tick.
	 */
	class AutoFocusHideCallback implements AutoFocusCallback {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			takePicture();

			overlayView.setVisibility(View.GONE);

		}
	}

	/**
	 * A countdown with 800 ms ticks. Because it cancels itself on the shooting tick, the shot
	 * fires before the full time has run out, and onFinish only hides the label.
	 */
	class CaptureCountdownTimer extends CountDownTimer {

		CaptureCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			countdownText.setVisibility(View.GONE);
		}

		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUntilFinished) {
			// Each check uses integer division by 800. For example, with a delay of 3 (4800 ms), a
			// tick with 3900 ms left gives 4 and shows 2. A tick with 2000 ms left gives 2, which
			// cancels the timer and shoots; the label test below then computes 0 and stays hidden.
			if ((millisUntilFinished / 800) == 2) {
				cancel();

				countdownText.setVisibility(View.GONE);
				overlayView.setVisibility(View.VISIBLE);

				focusAndCapture();
			}
			if ((millisUntilFinished / 800) - 2 > 0) {
				countdownText.setVisibility(View.VISIBLE);
				countdownText.setText("" + (millisUntilFinished / 800 - 2));
			}
		}
	}

	/**
	 * Reads the delay stored under "getCaptureTimeDelay", the same key setCaptureDelay writes.
	 * When the key is absent, 8 is stored, but this call still returns the -1 it read; the 8 is
	 * returned from the next call on.
	 */
	public int getCaptureDelay() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		int defaultDelay = 8;

		if (preferences != null) {
			int delay = preferences.getInt("getCaptureTimeDelay", -1);

			if (delay == -1) {
				preferences.edit().putInt("getCaptureTimeDelay", defaultDelay).commit();
			}

			return delay;
		}

		return defaultDelay;
	}

	/**
	 * Called by the timer's final tick. It resets the capture icon, then shoots directly in
	 * continuous-picture focus mode or after autofocus through AutoFocusHideCallback. If anything
	 * throws, the overlay is still hidden so the preview is not left covered.
	 */
	public void focusAndCapture() {
		captureButton.setImageResource(R.drawable.button_click);

		try {
			if (cameraController.camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				takePicture();
				overlayView.setVisibility(View.GONE);
			} else {
				cameraController.camera.autoFocus(new AutoFocusHideCallback());
			}
		} catch (Exception ex) {
			overlayView.setVisibility(View.GONE);
		}
	}

	/**
	 * commit writes synchronously. DelaySeekBarListener calls this on every progress change,
	 * including changes made by setProgress in onClick.
	 */
	public void setCaptureDelay(int delay) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (preferences != null) {
			preferences.edit().putInt("getCaptureTimeDelay", delay).commit();
		}
	}

	/**
	 * Every progress change is stored as the capture delay and shown on the countdown label. The
	 * label is visible only while the bar is being dragged.
	 */
	class DelaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {
			countdownText.setText(seekBar.getProgress() + "");
			setCaptureDelay(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			countdownText.setText(seekBar.getProgress() + "");
			countdownText.setVisibility(View.VISIBLE);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			countdownText.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on a worker thread. After each one-second sleep it posts HideCountdownRunnable to the
	 * main thread, which clears countdownRunning and so ends the loop at its next check.
	 */
	class CountdownRunnable implements Runnable {
		@Override
		public void run() {
			while (countdownRunning) {
				try {
					Thread.sleep(1000);

					handler.post(new HideCountdownRunnable());
				} catch (Exception ex) {
				}

			}
		}

		class HideCountdownRunnable implements Runnable {
			@Override
			public void run() {
				countdownRunning = false;

				countdownText.setVisibility(View.GONE);

			}
		}
	}


	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is read, because the single request in checkCameraPermission asks
		// for CAMERA alone. A grant recreates the screen, so onCreate runs the whole setup. An
		// interrupted request gives no result and changes nothing.
		if (grantResults.length == 0) {
			return;
		}
		if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			showPermissionDialog();
		} else {
			recreate();
		}

	}


	/**
	 * Shows a full-screen dialog with no title that stays open when the user touches outside it.
	 * One button opens the app's settings page and the other only closes the dialog, which leaves
	 * the screen without a camera.
	 */
	private void showPermissionDialog() {

		final Dialog dialog = new Dialog(CameraActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.permissiondialogbox);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(false);
		Button settingsButton = (Button) dialog.findViewById(R.id.btn_setting1);
		Button dismissButton = (Button) dialog.findViewById(R.id.button);

		dismissButton.setOnClickListener(new DismissClickListener(dialog));

		settingsButton.setOnClickListener(new PermissionSettingsListener(dialog));
		dialog.show();

	}

	/**
	 * Closes the dialog, opens the system app-details settings for this package, where the camera
	 * permission can be changed, and shows a toast asking for it.
	 */
	class PermissionSettingsListener implements OnClickListener {
		private final Dialog dialog;

		PermissionSettingsListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
			startActivity(intent);
			Toast.makeText(getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
		}
	}

	class DismissClickListener implements OnClickListener {
		private final Dialog dialog;

		DismissClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();

		}
	}

	/**
	 * Below API 23 the camera permission is granted at install, so true is returned without a
	 * check. On 23 and later without the grant, a request with code 1 is sent and false is
	 * returned; the answer arrives in onRequestPermissionsResult.
	 */
	@SuppressLint("NewApi")
	public boolean checkCameraPermission() {
		boolean flag = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Back opens DashboardActivity with clearing flags and finishes this screen, instead of only
	 * popping it.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(CameraActivity.this, DashboardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
