/*
 * Runs the photo editing screen: it shows AppState.editBitmap in mainImage and lets the user
 * restyle it with GPU filters, a brightness shift, a mirror flip, a single sticker overlay image,
 * movable stickers and text items, then flattens editArea into a JPEG. Every filter button renders
 * from the unfiltered AppState.editBitmap, while brightness and flip are set on the mainImage
 * view, so they survive filter changes. Stickers and text items become child views of editArea and
 * are tracked in stickerViews and textViews, and the static currentSticker and currentText fields
 * mark the one of each in edit mode. Saving clears edit mode, draws editArea to a bitmap, writes
 * it under external storage and opens ShareActivity, then shows an interstitial ad if one loaded
 * since the last resume.
 */
package com.zenledor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.peltero.candycamera.R;
import com.peltero.candycamera.Activity.CropActivity;
import com.peltero.candycamera.Activity.ShareActivity;
import com.peltero.candycamera.view.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import unnamed.AppConstants;
import unnamed.FilterRenderer;
import unnamed.FilterTools;
import unnamed.FontAdapter;
import unnamed.AppState;
import unnamed.StickerListAdapter;
import unnamed.StickerView;
import unnamed.TextStickerView;

/**
 * Acts as its own click listener: onClick dispatches the filter buttons, the three panel toggles,
 * the text toggle and the overlay toggle by view id, while crop, save, flip and the edit area get
 * their own listeners in onCreate.
 */
public class EditingActivity extends Activity implements
		View.OnClickListener {

	ImageView saveButton, cropButton, keyboardButton, fontButton, colorButton, doneButton, flipButton;
	SeekBar brightnessBar;
	/**
	 * Static, so the selection outlives this instance; addSticker and setActiveSticker keep it
	 * pointing at the sticker last put in edit mode.
	 */
	public static StickerView currentSticker;
	/**
	 * Static like currentSticker; setActiveText and the text item listener keep it pointing at the
	 * text item last put in edit mode.
	 */
	public static TextStickerView currentText;
	private Dialog textDialog;
	/**
	 * These two are overwritten by each captureView call and hold only the latest capture.
	 */
	public static Bitmap viewBitmap;
	/**
	 * Holds the last text bitmap made by the Done button, after transparent edges are trimmed.
	 */
	public static Bitmap textBitmap;
	public static Canvas viewCanvas;
	LinearLayout mainLayout;
	private StickerListAdapter stickerAdapter;
	private HorizontalListView stickerListView;
	Animation itemAnimation;
	private LinearLayout fontListLayout, colorListLayout;
	/**
	 * Drawable ids for the bottom sticker strip, in display order; a tap puts the chosen one into
	 * stickerOverlay rather than adding a movable sticker.
	 */
	private ArrayList<Integer> stickerIds;
	private HorizontalScrollView filterScroll;
	private FrameLayout editArea;
	/**
	 * Movable stickers in the order they were added; onTop moves an item to the end of this list.
	 */
	private ArrayList<View> stickerViews;
	/**
	 * Window feature requested by the overlay dialog; FEATURE_NO_TITLE drops its title bar.
	 */
	private int dialogFeature = Window.FEATURE_NO_TITLE;
	/**
	 * Text items in the order they were added, reordered by their onTop callback the same way as
	 * stickerViews.
	 */
	private ArrayList<View> textViews;
	/**
	 * Overlay drawable ids, filled once by initOverlayIds in onCreate; their order is the overlay
	 * grid order and the index used when a grid cell is picked.
	 */
	private ArrayList<Integer> overlayIds = new ArrayList<Integer>();
	GridView colorGrid, fontGrid;
	/**
	 * Each flag is true while its panel counts as hidden; the filter, brightness and sticker
	 * toggles in onClick set all three flags together, so opening one panel marks the other two
	 * hidden.
	 */
	private boolean brightnessHidden = true, stickersHidden = true;
	private Boolean active = true;
	/**
	 * Recreated by loadAd on every resume; releaseAd shows it only once it has loaded.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * True while mainImage carries no mirror rotation; FlipClickListener flips it on each press.
	 */
	public boolean notMirrored = true;
	InputMethodManager inputMethodManager;
	private EditText textInput;
	private ImageView alignButton;
	/**
	 * Alignment cycle state for the text dialog: 0 is center, 1 is right, 2 is left, advanced by
	 * the align button.
	 */
	private int alignMode = 0;
	/**
	 * -1 is opaque white as an ARGB int, used for new text until a palette color is picked.
	 */
	private int textColor = -1;
	FilterTools.FilterList filterList;
	private Typeface selectedTypeface;
	ImageView stickerOverlay;
	/**
	 * Asset font file names indexed by position in the font grid; asset names are case-sensitive,
	 * so the .TTF entries have to match the files exactly.
	 */
	String[] fonts = { "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf",
			"font6.ttf", "font9.ttf", "font11.ttf", "font12.ttf",

			"font14.TTF", "font16.TTF", "font20.ttf", "font22.ttf", };

	private ImageView mainImage;
	/**
	 * Four rows of five values in ColorMatrix order, starting as the identity; applyBrightness
	 * rewrites only the red, green and blue offset columns and keeps the rest.
	 */
	public float[] colorMatrix = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
			1, 0 };
	/**
	 * Set by the last two filter buttons to wrap the filter they just built.
	 */
	private FilterTools.FilterAdjuster filterAdjuster;
	private FilterRenderer filterRenderer;
	/**
	 * Side length in pixels of each color swatch in the text dialog's color grid.
	 */
	private static int colorCellSize = 80;
	private boolean filtersHidden = true;

	@Override
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editing);

		gestureDetector = new GestureDetector(new GestureHandler());
		itemAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_animation);
		saveButton = (ImageView) findViewById(R.id.save_button);
		// Has to run before any overlay dialog opens, because showOverlayDialog hands overlayIds
		// straight to its adapter.
		initOverlayIds();
		stickerViews = new ArrayList<View>();
		textViews = new ArrayList<View>();
		stickerListView = (HorizontalListView) findViewById(R.id.sticker_list);
		filterScroll = (HorizontalScrollView) findViewById(R.id.filter_scroll);
		editArea = (FrameLayout) findViewById(R.id.edit_area);
		flipButton = (ImageView) findViewById(R.id.flip_button);
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		findViewById(R.id.filter_toggle).setOnClickListener(this);
		findViewById(R.id.sticker_toggle).setOnClickListener(this);
		findViewById(R.id.overlay_toggle).setOnClickListener(this);
		findViewById(R.id.flip_button).setOnClickListener(this);
		findViewById(R.id.brightness_toggle).setOnClickListener(this);
		findViewById(R.id.text_toggle).setOnClickListener(this);
		brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);

		cropButton = (ImageView) findViewById(R.id.crop_button);
		cropButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Launched with startActivity, so no result comes back to this screen.
				Intent intent = new Intent(EditingActivity.this,
						CropActivity.class);
				startActivity(intent);
			}
		});
		// Replaces the activity listener set on the same button above, so flip presses go through
		// FlipClickListener and never reach onClick.
		flipButton.setOnClickListener(new FlipClickListener());
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Edit mode is cleared first so the capture draws the stickers and text as they
				// look when not selected.
				if (currentSticker != null) {
					currentSticker.setInEdit(false);
				}
				if (currentText != null) {
					currentText.setInEdit(false);
				}
				// The capture is taken before ShareActivity starts, while editArea is still laid
				// out on screen.
				Bitmap bitmap = captureEditArea();
				if (!saveBitmap(bitmap)) {
					Toast.makeText(EditingActivity.this, "Could not save the picture", Toast.LENGTH_SHORT).show();
					return;
				}
				// ShareActivity opens only after a successful write; the ad is shown on top of it
				// if one has finished loading.
				Intent intent = new Intent(EditingActivity.this,
						ShareActivity.class);
				startActivity(intent);
				releaseAd();
			}
		});

		brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i,
					boolean fromuser) {
				// Progress is offset by 100 before applyBrightness subtracts 255, so progress 155
				// is neutral; for example progress 55 gives 155 and an offset of minus 100 on each
				// color channel.
				applyBrightness(mainImage, i + 100);
				// Keeps the bar on screen while the user drags it.
				brightnessBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// Filter names and types are registered in this order; the filter buttons below read
		// FilterTools.FilterList.filters by index, not by name.
		filterList = new FilterTools.FilterList();
		filterList.addFilter("1977", FilterTools.FilterType.I_1977);
		filterList.addFilter("Amaro", FilterTools.FilterType.I_AMARO);
		filterList.addFilter("Brannan", FilterTools.FilterType.I_BRANNAN);
		filterList.addFilter("Earlybird", FilterTools.FilterType.I_EARLYBIRD);
		filterList.addFilter("Hefe", FilterTools.FilterType.I_HEFE);
		filterList.addFilter("Hudson", FilterTools.FilterType.I_HUDSON);
		filterList.addFilter("Inkwell", FilterTools.FilterType.I_INKWELL);
		filterList.addFilter("Lomo", FilterTools.FilterType.I_LOMO);
		filterList.addFilter("LordKelvin", FilterTools.FilterType.I_LORDKELVIN);
		filterList.addFilter("Nashville", FilterTools.FilterType.I_NASHVILLE);
		filterList.addFilter("Rise", FilterTools.FilterType.I_RISE);
		filterList.addFilter("Sierra", FilterTools.FilterType.I_SIERRA);
		filterList.addFilter("sutro", FilterTools.FilterType.I_SUTRO);
		filterList.addFilter("Toaster", FilterTools.FilterType.I_TOASTER);
		filterList.addFilter("Valencia", FilterTools.FilterType.I_VALENCIA);
		filterList.addFilter("Walden", FilterTools.FilterType.I_WALDEN);
		filterList.addFilter("Xproll", FilterTools.FilterType.I_XPROII);
		filterList.addFilter("Contrast", FilterTools.FilterType.CONTRAST);
		filterList.addFilter("Brightness", FilterTools.FilterType.BRIGHTNESS);
		filterList.addFilter("Sepia", FilterTools.FilterType.SEPIA);
		filterList.addFilter("Vignette", FilterTools.FilterType.VIGNETTE);
		filterList.addFilter("ToneCurve", FilterTools.FilterType.TONE_CURVE);
		filterList.addFilter("Lookup (Amatorka)", FilterTools.FilterType.LOOKUP_AMATORKA);
		filterList.addFilter("SOBEL_EDGE_DETECTION", FilterTools.FilterType.SOBEL_EDGE_DETECTION);
		filterList.addFilter("SHARPEN", FilterTools.FilterType.SHARPEN);
		filterList.addFilter("GRAYSCALE", FilterTools.FilterType.GRAYSCALE);
		filterList.addFilter("FILTER_GROUP", FilterTools.FilterType.FILTER_GROUP);
		filterList.addFilter("Posterize", FilterTools.FilterType.POSTERIZE);
		filterList.addFilter("Invert", FilterTools.FilterType.INVERT);
		filterList.addFilter("Hue", FilterTools.FilterType.HUE);
		filterList.addFilter("Monochrome", FilterTools.FilterType.MONOCHROME);
		filterList.addFilter("Emboss", FilterTools.FilterType.EMBOSS);
		filterList.addFilter("Highlight Shadow", FilterTools.FilterType.HIGHLIGHT_SHADOW);
		// Every filter button shares onClick, which maps its id to a list index.
		findViewById(R.id.edit_filter1).setOnClickListener(this);
		findViewById(R.id.edit_filter2).setOnClickListener(this);
		findViewById(R.id.edit_filter3).setOnClickListener(this);
		findViewById(R.id.edit_filter4).setOnClickListener(this);
		findViewById(R.id.edit_filter5).setOnClickListener(this);
		findViewById(R.id.edit_filter6).setOnClickListener(this);
		findViewById(R.id.edit_filter7).setOnClickListener(this);
		findViewById(R.id.edit_filter8).setOnClickListener(this);
		findViewById(R.id.edit_filter9).setOnClickListener(this);
		findViewById(R.id.edit_filter10).setOnClickListener(this);
		findViewById(R.id.edit_filter11).setOnClickListener(this);
		findViewById(R.id.edit_filter12).setOnClickListener(this);
		findViewById(R.id.edit_filter13).setOnClickListener(this);
		findViewById(R.id.edit_filter14).setOnClickListener(this);
		findViewById(R.id.edit_filter15).setOnClickListener(this);
		findViewById(R.id.edit_filter16).setOnClickListener(this);
		findViewById(R.id.edit_filter17).setOnClickListener(this);
		findViewById(R.id.edit_filter18).setOnClickListener(this);
		findViewById(R.id.edit_filter19).setOnClickListener(this);
		findViewById(R.id.edit_filter20).setOnClickListener(this);
		findViewById(R.id.edit_filter21).setOnClickListener(this);
		findViewById(R.id.edit_filter22).setOnClickListener(this);
		findViewById(R.id.edit_filter23).setOnClickListener(this);
		findViewById(R.id.edit_filter24).setOnClickListener(this);
		findViewById(R.id.edit_filter25).setOnClickListener(this);
		findViewById(R.id.edit_filter26).setOnClickListener(this);
		findViewById(R.id.edit_filter27).setOnClickListener(this);
		findViewById(R.id.edit_filter28).setOnClickListener(this);
		findViewById(R.id.edit_filter29).setOnClickListener(this);
		findViewById(R.id.edit_filter30).setOnClickListener(this);
		findViewById(R.id.edit_filter31).setOnClickListener(this);
		findViewById(R.id.edit_filter32).setOnClickListener(this);

		mainImage = (ImageView) findViewById(R.id.main_image);
		stickerOverlay = (ImageView) findViewById(R.id.sticker_overlay);
		filterRenderer = new FilterRenderer(this);
		// AppState.editBitmap must be set before this activity starts; a null there throws
		// on the next line.
		mainImage.setImageBitmap(AppState.editBitmap);
		imageWidth = AppState.editBitmap.getWidth();
		imageHeight = AppState.editBitmap.getHeight();
		brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);
		// A tap on an empty part of the edit area takes both the current sticker and the current
		// text out of edit mode.
		editArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentSticker != null) {
					currentSticker.setInEdit(false);
				}
				if (currentText != null) {
					currentText.setInEdit(false);
				}
			}
		});
		// Runs after stickerListView and stickerOverlay are looked up, since initStickerList binds
		// its adapter and tap handler to them.
		initStickerList();
	}

	/**
	 * Builds a fresh InterstitialAd with the placement id from resources and starts loading it;
	 * among the callbacks only onError does anything, logging the error message.
	 */
	private void loadAd() {
		interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_placement_id));
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError error) {
				Log.d("ddd", error.getErrorMessage() + "");
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}
		});
		interstitialAd.loadAd();
	}

	/**
	 * Shows the interstitial only when one exists and has finished loading; otherwise the call
	 * does nothing.
	 */
	private void releaseAd() {
		if (interstitialAd != null) {
			if (interstitialAd.isAdLoaded()) {
				interstitialAd.show();
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Each filter button renders from AppState.editBitmap, the unfiltered source, so
		// filters replace each other instead of stacking. Any exception leaves the shown image as
		// it was.
		switch (id) {
		// Buttons 2 to 18 use the index one below their number, button 1 uses 21, button 21 uses
		// 0, and buttons 19, 20 and 22 to 32 use their own number.
		case R.id.edit_filter1:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(21))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter2:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(1))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter3:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(2))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter4:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(3))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter5:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(4))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter6:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(5))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter7:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(6))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter8:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(7))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter9:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(8))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter10:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(9))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter11:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(10))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter12:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(11))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter13:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(12))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter14:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(13))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter15:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(14))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter16:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(15))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter17:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(16))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter18:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(17))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter19:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(19))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter20:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(20))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter21:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(0))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter22:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(22))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter23:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(23))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter24:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(24))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter25:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(25))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter26:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(26))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter27:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(27))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter28:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(28))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter29:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(29))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter30:
			try {
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap,
						FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(30))));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter31:
			try {
				// This button and the next build the filter first so FilterAdjuster can set its
				// parameter to 100 before the render; the wrapper is kept in filterAdjuster.
				GPUImageFilter filter = FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(31));
				filterAdjuster = new FilterTools.FilterAdjuster(filter);
				if (filterAdjuster != null) {
					filterAdjuster.adjust(100);
				}
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap, filter));
			} catch (Exception e) {
			}
			break;
		case R.id.edit_filter32:
			try {
				GPUImageFilter filter = FilterTools.createFilterForType(this, FilterTools.FilterList.filters.get(32));
				filterAdjuster = new FilterTools.FilterAdjuster(filter);
				if (filterAdjuster != null) {
					filterAdjuster.adjust(100);
				}
				mainImage.setImageBitmap(filterRenderer.applyFilter(AppState.editBitmap, filter));
			} catch (Exception e) {
			}
			break;
		// Example: with the brightness bar open, filtersHidden is true, so this opens the filter
		// strip and hides the rest; a second press finds it false and closes every panel. The
		// branch decides the final visibility.
		case R.id.filter_toggle:
			try {
				filterScroll.setVisibility(View.VISIBLE);
				mainImage.setVisibility(View.VISIBLE);
				stickerListView.setVisibility(View.GONE);
				if (filtersHidden) {
					filterScroll.setVisibility(View.VISIBLE);
					stickerListView.setVisibility(View.GONE);
					brightnessBar.setVisibility(View.GONE);
					filtersHidden = false;
					brightnessHidden = true;
					stickersHidden = true;
				} else {
					filterScroll.setVisibility(View.GONE);
					stickerListView.setVisibility(View.GONE);
					brightnessBar.setVisibility(View.GONE);
					filtersHidden = true;
					brightnessHidden = true;
					stickersHidden = true;
				}
			} catch (Exception e) {
			}
			break;
		case R.id.brightness_toggle:
			try {
				filterScroll.setVisibility(View.GONE);
				brightnessBar.setVisibility(View.VISIBLE);
				stickerListView.setVisibility(View.GONE);
				if (brightnessHidden) {
					filterScroll.setVisibility(View.GONE);
					stickerListView.setVisibility(View.GONE);
					brightnessBar.setVisibility(View.VISIBLE);
					brightnessHidden = false;
					filtersHidden = true;
					stickersHidden = true;
				} else {
					filterScroll.setVisibility(View.GONE);
					stickerListView.setVisibility(View.GONE);
					brightnessBar.setVisibility(View.GONE);
					brightnessHidden = true;
					filtersHidden = true;
					stickersHidden = true;
				}
			} catch (Exception e) {
			}
			break;
		case R.id.sticker_toggle:
			try {
				filterScroll.setVisibility(View.GONE);
				brightnessBar.setVisibility(View.GONE);
				stickerListView.setVisibility(View.VISIBLE);
				if (stickersHidden) {
					filterScroll.setVisibility(View.GONE);
					stickerListView.setVisibility(View.VISIBLE);
					brightnessBar.setVisibility(View.GONE);
					stickersHidden = false;
					filtersHidden = true;
					brightnessHidden = true;
				} else {
					filterScroll.setVisibility(View.GONE);
					stickerListView.setVisibility(View.GONE);
					brightnessBar.setVisibility(View.GONE);
					stickersHidden = true;
					filtersHidden = true;
					brightnessHidden = true;
				}
			} catch (Exception e) {
			}
			break;
		// Text and overlay hide every panel before opening their dialogs but leave the three
		// hidden flags as they are.
		case R.id.text_toggle:
			filterScroll.setVisibility(View.GONE);
			stickerListView.setVisibility(View.GONE);
			brightnessBar.setVisibility(View.GONE);
			showTextDialog();
			break;
		case R.id.overlay_toggle:
			filterScroll.setVisibility(View.GONE);
			stickerListView.setVisibility(View.GONE);
			brightnessBar.setVisibility(View.GONE);
			showOverlayDialog();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new interstitial starts loading each time the screen returns to the foreground,
		// replacing the reference to any earlier one.
		loadAd();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Opens a translucent grid of overlay drawables; picking one adds it as a movable StickerView
	 * and closes the dialog, while the close button dismisses it without adding anything.
	 */
	public void showOverlayDialog() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(dialogFeature);
		dialog.setContentView(R.layout.overlay_dialog);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		((ImageView) dialog.findViewById(R.id.overlay_close))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		// A new adapter is built for each opening and stored in the static overlayAdapter.
		overlayAdapter = new StickerListAdapter(
				getApplicationContext(), overlayIds);
		GridView gridView = (GridView) dialog.findViewById(R.id.overlay_grid);
		gridView.setAdapter(overlayAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long id) {
				// The grid position indexes overlayIds directly, because the adapter was built
				// from that same list.
				addSticker(overlayIds.get(i));
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Creates a StickerView for the drawable id, adds it to editArea sized to fill it, appends it
	 * to stickerViews and makes it the current sticker.
	 */
	private void addSticker(int id) {
		final StickerView sticker = new StickerView(this);
		sticker.setImageResource(id);
		sticker.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDelete() {
				// Removes the sticker from both the list and the view tree so neither keeps it.
				stickerViews.remove(sticker);
				editArea.removeView(sticker);
			}

			@Override
			public void onEdit(StickerView stickerView) {
				// currentSticker is non-null here, because setActiveSticker set it when this
				// sticker was added.
				currentSticker.setInEdit(false);
				currentSticker = stickerView;
				currentSticker.setInEdit(true);
			}

			@Override
			public void onTop(StickerView stickerView) {
				// Moves the sticker to the end of stickerViews unless it is already last; only the
				// list is reordered here, not editArea's children.
				int position = stickerViews.indexOf(stickerView);
				if (position == stickerViews.size() - 1) {
				} else {
					StickerView sticker = (StickerView) stickerViews
							.remove(position);
					stickerViews.add(stickerViews.size(), sticker);
				}
			}
		});
		// FILL_PARENT in both directions makes the sticker view span the whole edit area.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		editArea.addView(sticker, params);
		stickerViews.add(sticker);
		setActiveSticker(sticker);
	}

	/**
	 * Takes the previous sticker out of edit mode, if there is one, before marking the new one, so
	 * this path leaves a single sticker in edit mode.
	 */
	private void setActiveSticker(StickerView sticker) {
		if (currentSticker != null)
			currentSticker.setInEdit(false);
		currentSticker = sticker;
		sticker.setInEdit(true);
	}

	/**
	 * The order of these adds sets the overlay grid order, which is not numeric.
	 */
	private void initOverlayIds() {
		overlayIds.add(R.drawable.overlay_1);
		overlayIds.add(R.drawable.overlay_11);
		overlayIds.add(R.drawable.overlay_22);
		overlayIds.add(R.drawable.overlay_24);
		overlayIds.add(R.drawable.overlay_25);
		overlayIds.add(R.drawable.overlay_26);
		overlayIds.add(R.drawable.overlay_27);
		overlayIds.add(R.drawable.overlay_28);
		overlayIds.add(R.drawable.overlay_29);
		overlayIds.add(R.drawable.overlay_2);
		overlayIds.add(R.drawable.overlay_3);
		overlayIds.add(R.drawable.overlay_21);
		overlayIds.add(R.drawable.overlay_23);
		overlayIds.add(R.drawable.overlay_4);
		overlayIds.add(R.drawable.overlay_5);
		overlayIds.add(R.drawable.overlay_6);
		overlayIds.add(R.drawable.overlay_7);
		overlayIds.add(R.drawable.overlay_8);
		overlayIds.add(R.drawable.overlay_9);
		overlayIds.add(R.drawable.overlay_10);
		overlayIds.add(R.drawable.overlay_12);
		overlayIds.add(R.drawable.overlay_13);
		overlayIds.add(R.drawable.overlay_14);
		overlayIds.add(R.drawable.overlay_15);
		overlayIds.add(R.drawable.overlay_16);
		overlayIds.add(R.drawable.overlay_17);
		overlayIds.add(R.drawable.overlay_18);
		overlayIds.add(R.drawable.overlay_19);
		overlayIds.add(R.drawable.overlay_20);
	}

	/**
	 * Example: brightness 200 gives b = -55, so red, green and blue each drop by 55 before
	 * ColorMatrix clamps them to 0 to 255. The filter sits on the view, over whichever bitmap a
	 * filter button last put in mainImage.
	 */
	private void applyBrightness(ImageView view, int brightness) {
		// Shift the red, green and blue offsets of the color matrix
		float b = brightness - 255;
		colorMatrix[4] = b;
		colorMatrix[9] = b;
		colorMatrix[14] = b;
		view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	}

	/**
	 * Builds a new text dialog on each call: an input field with font, color and alignment
	 * pickers, and a Done button that renders the text into a trimmed bitmap and adds it to
	 * editArea as a TextStickerView. Font and color picks go to selectedTypeface and textColor,
	 * which keep their values for the next dialog.
	 */
	protected void showTextDialog() {
		textDialog = new Dialog(this);
		textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		textDialog.setContentView(R.layout.text_dialog);
		textDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open as the dialog appears.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		final TextView previewText = new TextView(this);
		textInput = (EditText) textDialog.findViewById(R.id.text_input);
		textInput.requestFocus();
		fontListLayout = (LinearLayout) textDialog.findViewById(R.id.font_list_layout);
		// Font and color panels start hidden; the keyboard, font and color buttons each leave at
		// most one of them shown.
		fontListLayout.setVisibility(View.GONE);
		fontGrid = (GridView) textDialog.findViewById(R.id.font_grid);
		fontGrid.setAdapter(new FontAdapter(this, fonts));
		fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long id) {
				// Loads the typeface from assets on each pick; the grid position indexes fonts,
				// the same array FontAdapter was built from.
				selectedTypeface = Typeface.createFromAsset(getAssets(), fonts[i]);
				textInput.setTypeface(selectedTypeface);
				previewText.setTypeface(selectedTypeface);
			}
		});
		colorListLayout = (LinearLayout) textDialog.findViewById(R.id.color_list_layout);
		colorListLayout.setVisibility(View.GONE);
		colorGrid = (GridView) textDialog.findViewById(R.id.color_grid);

		// Swatches come from buildColorPalette, and the adapter and click handler both read this
		// same list.
		final ArrayList<Integer> list = buildColorPalette();

		ArrayAdapter adapter = new ArrayAdapter<Integer>(
				getApplicationContext(), android.R.layout.simple_list_item_1,
				list) {
			// Turns each simple list row into an empty square swatch of colorCellSize pixels
			// filled with its palette color.
			public View getView(int i, View view, ViewGroup parent) {
				TextView cell = (TextView) super.getView(i, view, parent);
				cell.setBackgroundColor(list.get(i));
				cell.setText("");
				// -1 is MATCH_PARENT; the width and height are replaced right after with the fixed
				// swatch size.
				cell.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
				AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) cell
						.getLayoutParams();
				layoutParams.width = colorCellSize;
				layoutParams.height = colorCellSize;
				cell.setLayoutParams(layoutParams);
				cell.requestLayout();
				return cell;
			}
		};
		colorGrid.setAdapter(adapter);
		colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the color by position from the adapter, which wraps the same palette list.
				textColor = (Integer) parent.getItemAtPosition(position);
				textInput.setTextColor(textColor);
				previewText.setTextColor(textColor);
			}
		});
		keyboardButton = (ImageView) textDialog.findViewById(R.id.keyboard_button);
		keyboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
				fontListLayout.setVisibility(View.GONE);
				colorListLayout.setVisibility(View.GONE);
			}
		});
		fontButton = (ImageView) textDialog.findViewById(R.id.font_button);
		fontButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fontListLayout.setVisibility(View.VISIBLE);
				colorListLayout.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
			}
		});
		colorButton = (ImageView) textDialog.findViewById(R.id.color_button);
		colorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
				colorListLayout.setVisibility(View.VISIBLE);
				fontListLayout.setVisibility(View.GONE);
			}
		});

		alignButton = (ImageView) textDialog.findViewById(R.id.align_button);
		alignButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The cycle runs center to right, right to left and left back to center, and the
				// icon is swapped to show the new alignment.
				if (alignMode == 0) {
					alignMode = 1;
					alignButton.setImageDrawable(getResources().getDrawable(
							R.drawable.align_right));
					textInput.setGravity(Gravity.RIGHT);
					previewText.setGravity(Gravity.RIGHT);
				} else if (alignMode == 1) {// right
					alignButton.setImageDrawable(getResources().getDrawable(
							R.drawable.align_left));
					textInput.setGravity(Gravity.LEFT);
					previewText.setGravity(Gravity.LEFT);
					alignMode = 2;
				} else if (alignMode == 2) {// left
					alignMode = 0;// center
					alignButton.setImageDrawable(getResources().getDrawable(
							R.drawable.align_center));
					textInput.setGravity(Gravity.CENTER);
					previewText.setGravity(Gravity.CENTER);
				}
			}
		});
		doneButton = (ImageView) textDialog.findViewById(R.id.done_button);
		final TextView previewView = (TextView) textDialog
				.findViewById(R.id.text_preview);
		// Enabled here so buildDrawingCache in the Done handler can produce the preview's bitmap.
		previewView.setDrawingCacheEnabled(true);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				String text = textInput.getText().toString();
				// Empty text shows a toast and keeps the dialog open; otherwise the text is drawn
				// into previewView with the chosen font and color, always centered whatever
				// alignment was picked.
				if (!text.isEmpty()) {
					previewView.setText(text);
					previewView.setTypeface(selectedTypeface);
					previewView.setTextColor(textColor);
					previewView.setGravity(Gravity.CENTER);
					// The cached preview bitmap is wrapped in an ImageView so captureView can
					// measure and draw it off screen, then trimTransparent crops it to its visible
					// pixels.
					ImageView imageView = new ImageView(EditingActivity.this);
					previewView.buildDrawingCache();
					imageView.setImageBitmap(previewView.getDrawingCache());
					textBitmap = captureView(imageView);
					textBitmap = trimTransparent(textBitmap);
					previewView.setDrawingCacheEnabled(false);
					InputMethodManager imm = (InputMethodManager) getSystemService(EditingActivity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
					// The new item fills editArea, is appended to textViews and made current;
					// setActiveText clears the edit flag on any earlier text item.
					final TextStickerView textItem = new TextStickerView(
							EditingActivity.this);
					textItem.setBitmap(textBitmap);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT,
							FrameLayout.LayoutParams.FILL_PARENT,
							Gravity.CENTER);
					editArea.addView(textItem, params);
					textViews.add(textItem);
					textItem.setInEdit(true);
					setActiveText(textItem);
					textItem.setOperationListener(new TextStickerView.OperationListener() {

						@Override
						public void onDelete() {
							textViews.remove(textItem);
							editArea.removeView(textItem);
						}

						@Override
						public void onEdit(TextStickerView textView) {
							// currentText was set by setActiveText before this listener was
							// attached, so it is non-null here.
							currentText.setInEdit(false);
							currentText = textView;
							currentText.setInEdit(true);
						}

						@Override
						public void onTop(TextStickerView textView) {
							// Same reorder as for stickers: the item moves to the end of textViews
							// unless it is already last.
							int position = textViews.indexOf(textView);
							if (position == textViews.size() - 1) {
							} else {
								TextStickerView textItem = (TextStickerView) textViews
										.remove(position);
								textViews.add(textViews.size(), textItem);
							}
						}

					});
					textDialog.dismiss();
				} else {
					Toast.makeText(EditingActivity.this, "text empty",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		textDialog.show();
		// Window size is set after show so the dialog fills the screen in both directions.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window window = textDialog.getWindow();
		params.copyFrom(window.getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
	}

	/**
	 * Builds the text color swatches in groups: 19 full hues at steps of 20 from 0 to 360, then
	 * three lighter tints per hue at saturation 0.25, 0.5 and 0.75, then two darker shades per hue
	 * at value 0.5 and 0.75, then grays rising from black in steps of 0.1. That gives 19 plus 57
	 * plus 38 colors before the grays.
	 */
	public static ArrayList<Integer> buildColorPalette() {
		ArrayList<Integer> palette = new ArrayList<Integer>();
		for (int hue = 0; hue <= 360; hue += 20) {
			palette.add(hsvToColor(hue, 1.0F, 1.0F));
		}
		for (int hue = 0; hue <= 360; hue += 20) {
			palette.add(hsvToColor(hue, 0.25F, 1.0F));
			palette.add(hsvToColor(hue, 0.5F, 1.0F));
			palette.add(hsvToColor(hue, 0.75F, 1.0F));
		}
		for (int hue = 0; hue <= 360; hue += 20) {
			palette.add(hsvToColor(hue, 1.0F, 0.5F));
			palette.add(hsvToColor(hue, 1.0F, 0.75F));
		}
		for (float value = 0; value <= 1.0; value += 0.1F) {
			palette.add(hsvToColor(0, 0, value));
		}
		return palette;
	}

	/**
	 * Wraps Color.HSVToColor with full alpha; for example hue 120 with saturation and value 1
	 * gives opaque pure green.
	 */
	public static int hsvToColor(float h, float s, float v) {
		float[] hsv = new float[3];
		hsv[0] = h; // h in range of 0-360
		hsv[1] = s; // s in range of 0-1
		hsv[2] = v;// v in range of 0-1
		return Color.HSVToColor(255, hsv);
	}

	/**
	 * Same handoff as setActiveSticker, applied to text items.
	 */
	private void setActiveText(TextStickerView textItem) {
		if (currentText != null) {
			currentText.setInEdit(false);
		}
		currentText = textItem;
		currentText.setInEdit(true);
	}

	/**
	 * Draws a view into a new ARGB_8888 bitmap. A view with no measured height yet is measured and
	 * laid out at the origin first; one already measured is laid out again at its current bounds.
	 * A zero width or height makes Bitmap.createBitmap throw.
	 */
	public static Bitmap captureView(View view) {
		if (view.getMeasuredHeight() <= 0) {
			// The view has not been laid out yet, so measure it first
			view.measure(-2, -2);
			viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			viewCanvas = new Canvas(viewBitmap);
			view.layout(0, 0, view.getMeasuredWidth(),
					view.getMeasuredHeight());
			view.draw(viewCanvas);
			return viewBitmap;
		} else {

			viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);
			viewCanvas = new Canvas(viewBitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(),
					view.getBottom());
			view.draw(viewCanvas);

			return viewBitmap;
		}
	}

	/**
	 * Finds the smallest rectangle holding every pixel with nonzero alpha by scanning all pixels,
	 * then copies that rectangle out. Example: in a 100 by 40 bitmap whose visible pixels span x
	 * 10 to 89 and y 5 to 34, the result is 80 by 30 starting at (10, 5). Each pixel is read with
	 * getPixel, so the cost grows with width times height.
	 */
	Bitmap trimTransparent(Bitmap bitmapIn) {
		int iniW = bitmapIn.getWidth();
		int iniH = bitmapIn.getHeight();
		// Bounds start past the opposite edges so the first visible pixel sets all four, and
		// untouched bounds reveal an image with none.
		int topY = iniH;
		int bottomY = -1;
		int leftX = iniW;
		int rightX = -1;

		for (int y = 0; y < iniH; y++) {
			for (int x = 0; x < iniW; x++) {
				int alpha = (bitmapIn.getPixel(x, y) >> 24) & 0xFF; // alpha is
																	// the top byte
				if (alpha > 0) // pixel is not 100% transparent
				{
					leftX = (x < leftX) ? x : leftX;
					if (x > rightX)
						rightX = x;
					topY = (y < topY) ? y : topY;
					// Rows are scanned top to bottom, so the last row seen with a visible pixel is
					// the largest y.
					bottomY = y;
				}
			}
		}
		if (rightX < leftX || bottomY < topY)
			return null; // bmp is completely transparent

		// trim the bitmap to the detected top-bottom and left-right bounds
		Bitmap bitmapOut = Bitmap.createBitmap(bitmapIn, leftX, topY, rightX
				- leftX + 1, bottomY - topY + 1);
		return bitmapOut;
	}

	/**
	 * Draws editArea and everything inside it into a bitmap the size of editArea as laid out, so
	 * the saved picture follows the on-screen size rather than the source bitmap's size.
	 */
	private Bitmap captureEditArea() {
		editArea.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		editArea.draw(c);
		return b;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 into AppConstants.folderName under external
	 * storage, named by the current time to the second, then broadcasts a media scan so gallery
	 * apps list it. Returns false if opening, writing or broadcasting throws.
	 */
	private boolean saveBitmap(Bitmap bitmap) {
		Log.v("TAG", "saveImageInCache is called");
		File storageRoot = Environment.getExternalStorageDirectory();
		File folder = new File(storageRoot.getAbsolutePath() + "/" + AppConstants.folderName);
		// A folder that cannot be created makes the FileOutputStream below throw, so the method
		// returns false.
		folder.mkdirs();
		// Two saves in the same second get the same name, and the later write replaces the earlier
		// file.
		String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
		File imageFile = new File(folder, fileName);
		imageFile.renameTo(imageFile);
		// Both static paths are set before the write, so they name the new file even when the
		// write then fails.
		savedImagePath = storageRoot.getAbsolutePath() + "/" + AppConstants.folderName + "/"
				+ fileName;
		lastSavedPath = savedImagePath;
		Log.d("cache uri=", "file://" + savedImagePath);
		// try-with-resources also closes the stream when compress, flush or the broadcast throws.
		try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			Intent scanIntent = new Intent(
					"android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile));
			sendBroadcast(scanIntent);
		} catch (Exception e1) {
			// The failure is printed and reported to the caller, which then stays on this screen.
			e1.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Fills the 43 sticker ids and binds them to the horizontal strip; a tap replaces the single
	 * stickerOverlay image instead of adding a movable StickerView as the overlay dialog does.
	 */
	private void initStickerList() {
		stickerIds = new ArrayList<Integer>();
		stickerIds.add(R.drawable.sticker_1);
		stickerIds.add(R.drawable.sticker_2);
		stickerIds.add(R.drawable.sticker_3);
		stickerIds.add(R.drawable.sticker_4);
		stickerIds.add(R.drawable.sticker_5);
		stickerIds.add(R.drawable.sticker_6);
		stickerIds.add(R.drawable.sticker_7);
		stickerIds.add(R.drawable.sticker_8);
		stickerIds.add(R.drawable.sticker_9);
		stickerIds.add(R.drawable.sticker_10);
		stickerIds.add(R.drawable.sticker_11);
		stickerIds.add(R.drawable.sticker_12);
		stickerIds.add(R.drawable.sticker_13);
		stickerIds.add(R.drawable.sticker_14);
		stickerIds.add(R.drawable.sticker_15);
		stickerIds.add(R.drawable.sticker_16);
		stickerIds.add(R.drawable.sticker_17);
		stickerIds.add(R.drawable.sticker_18);
		stickerIds.add(R.drawable.sticker_19);
		stickerIds.add(R.drawable.sticker_20);
		stickerIds.add(R.drawable.sticker_21);
		stickerIds.add(R.drawable.sticker_22);
		stickerIds.add(R.drawable.sticker_23);
		stickerIds.add(R.drawable.sticker_24);
		stickerIds.add(R.drawable.sticker_25);
		stickerIds.add(R.drawable.sticker_26);
		stickerIds.add(R.drawable.sticker_27);
		stickerIds.add(R.drawable.sticker_28);
		stickerIds.add(R.drawable.sticker_29);
		stickerIds.add(R.drawable.sticker_30);
		stickerIds.add(R.drawable.sticker_31);
		stickerIds.add(R.drawable.sticker_32);
		stickerIds.add(R.drawable.sticker_33);
		stickerIds.add(R.drawable.sticker_34);
		stickerIds.add(R.drawable.sticker_35);
		stickerIds.add(R.drawable.sticker_36);
		stickerIds.add(R.drawable.sticker_37);
		stickerIds.add(R.drawable.sticker_38);
		stickerIds.add(R.drawable.sticker_39);
		stickerIds.add(R.drawable.sticker_40);
		stickerIds.add(R.drawable.sticker_41);
		stickerIds.add(R.drawable.sticker_42);
		stickerIds.add(R.drawable.sticker_43);
		stickerAdapter = new StickerListAdapter(
				this, stickerIds);
		stickerListView.setAdapter(stickerAdapter);
		stickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int i,
					long l) {
				stickerOverlay.setImageResource(stickerIds.get(i));
			}
		});
	}

	/**
	 * Overrides nothing, so every gesture gets SimpleOnGestureListener's default result of false.
	 */
	class GestureHandler extends GestureDetector.SimpleOnGestureListener {

	}

	/**
	 * Mirrors mainImage around its vertical axis by alternating rotationY between 180 and 360
	 * degrees after closing every panel; 360 looks the same as no rotation.
	 */
	class FlipClickListener implements View.OnClickListener {
		public void onClick(View v) {
			filterScroll.setVisibility(View.GONE);
			stickerListView.setVisibility(View.GONE);
			brightnessBar.setVisibility(View.GONE);
			if (notMirrored) {
				mainImage.setRotationY(180.0F);
				notMirrored = false;
				return;
			} else {
				mainImage.setRotationY(360.0F);
				notMirrored = true;
				return;
			}
		}
	}

	int imageHeight, imageWidth;
	GestureDetector gestureDetector;
	int defaultColor = -256, startIndex = 0, maxIndex = 9;
	public static String modeTag = "u";
	/**
	 * Static, so the path of the last save keeps its value after this activity finishes;
	 * lastSavedPath receives the same string.
	 */
	public static String savedImagePath;
	public static String lastSavedPath;
	/**
	 * Replaced with a new adapter on each showOverlayDialog call.
	 */
	public static StickerListAdapter overlayAdapter;
}
