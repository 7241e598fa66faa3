/*
 * Robolectric tests drive the photo editing screen from start to finish and also check its helpers
 * directly. Each test starts from a fresh activity built around a 120x90 blue picture with a red
 * square. That picture is placed in the shared AppState.editBitmap before the activity is created,
 * and the static current sticker and current text are cleared. Helpers click views by id, send raw
 * touch events, advance the main looper and pick an overlay through its dialog. The tests combine
 * these steps to cover filtering, overlays, text, brightness, panel switching and saving, then
 * read EditingActivity's static fields to see the results. The main flow ends on the share screen,
 * whose moreButton must pass the saved file on.
 */
package com.zenledor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.peltero.candycamera.Activity.ShareActivity;
import com.peltero.candycamera.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.AppState;
import unnamed.StickerView;

/**
 * Native graphics mode makes bitmaps hold real pixels, so the pixel reads, sameAs checks and JPEG
 * encoding and decoding below give true results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingActivityTest {

	/**
	 * Rebuilt in setUp for every test.
	 */
	private EditingActivity activity;
	/**
	 * This frame holds the picture and every overlay; with nothing added it has two children, so
	 * the first overlay lands at index 2.
	 */
	private FrameLayout editArea;

	@Before
	public void setUp() {
		// The picture handed on from the crop screen: blue with a red square.
		Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		for (int x = 40; x < 80; x++)
			for (int y = 20; y < 60; y++)
				picture.setPixel(x, y, Color.RED);
		// This must be set before the activity is built, because the first test expects the main
		// image to show this very bitmap.
		AppState.editBitmap = picture;
		// These fields are static, so values left by an earlier test would otherwise carry into
		// this one.
		EditingActivity.currentSticker = null;
		EditingActivity.currentText = null;
		// setup() takes the activity through create, start and resume, so its views exist before
		// any test touches them.
		activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
		editArea = activity.findViewById(R.id.edit_area);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * The event has down time 0 and the given event time; the return value says whether the view
	 * consumed it, which the tests use to tell whether a touch hit an overlay or its delete
	 * control.
	 */
	private static boolean touch(View view, int action, float x, float y, long time) {
		return view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	/**
	 * Runs the main-looper tasks due within the next 100 ms, so work the screen has posted, such
	 * as showing a dialog, takes effect.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Opens the overlay dialog and taps the grid item at position, using a view taken fresh from
	 * the adapter; the dialog must close after the pick.
	 */
	private void pickOverlay(int position) {
		click(R.id.overlay_toggle);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = dialog.findViewById(R.id.overlay_grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
		assertFalse(dialog.isShowing());
		idle();
	}

	@Test
	public void pictureThroughFilterOverlayTextAndSaveReachesShareScreen() throws Exception {
		ImageView mainImage = activity.findViewById(R.id.main_image);
		// At start the main image shows the exact handed-on bitmap object.
		assertSame(AppState.editBitmap, ((BitmapDrawable) mainImage.getDrawable()).getBitmap());

		// Opening the filter panel and choosing a filter gives the image a different bitmap object
		// of the same 120 px width.
		click(R.id.filter_toggle);
		click(R.id.edit_filter2);
		Bitmap filtered = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
		assertNotSame(AppState.editBitmap, filtered);
		assertEquals(120, filtered.getWidth());

		pickOverlay(0);
		assertTrue(editArea.getChildAt(2) instanceof StickerView);

		// The looper is idled after the click so that any posted dialog work runs before the
		// latest dialog is read.
		click(R.id.text_toggle);
		idle();
		Dialog textDialog = ShadowDialog.getLatestDialog();
		((EditText) textDialog.findViewById(R.id.text_input)).setText("Hi");
		textDialog.findViewById(R.id.done_button).performClick();
		idle();
		assertFalse(textDialog.isShowing());
		// Done adds the text view after the overlay, at index 3, and records it as the current
		// text.
		assertSame(EditingActivity.currentText, editArea.getChildAt(3));
		// The text bitmap is narrower than the edit area, so the centred offset computed below is
		// positive.
		assertTrue(EditingActivity.textBitmap.getWidth() < editArea.getWidth());

		// The text's delete control (on its top-left corner) answers while in edit; Save ends edit.
		Bitmap text = EditingActivity.textBitmap;
		// The text picture is centred, so a point 2 px up and left of its top-left corner falls on
		// the delete control.
		float x = (editArea.getWidth() - text.getWidth()) / 2f - 2, y = (editArea.getHeight() - text.getHeight()) / 2f - 2;
		assertTrue(touch(EditingActivity.currentText, MotionEvent.ACTION_DOWN, x, y, 0));
		// The cancel closes this gesture so that the later down starts a new one.
		touch(EditingActivity.currentText, MotionEvent.ACTION_CANCEL, x, y, 0);
		// With a file where the folder goes the save fails: the screen stays and says so.
		File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);
		// An empty regular file sitting at the folder's path makes the first save fail.
		Files.write(folder.toPath(), new byte[0]);
		click(R.id.save_button);
		assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
		// A failed save starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Removing the file lets the second save create the real folder.
		assertTrue(folder.delete());
		click(R.id.save_button);
		// After a successful save the text is no longer in edit, so the same corner touch is not
		// consumed.
		assertFalse(touch(EditingActivity.currentText, MotionEvent.ACTION_DOWN, x, y, 0));
		File saved = new File(EditingActivity.lastSavedPath);
		assertEquals(folder, saved.getParentFile());
		// The file name is eight digits, an underscore, six digits and .jpeg.
		assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		// The decoded JPEG is as wide as the edit area.
		assertEquals(editArea.getWidth(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options).getWidth());
		assertEquals("image/jpeg", options.outMimeType);
		// The saved file is announced to the media scanner with a URI whose path ends in the
		// folder name and file name.
		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream().anyMatch(
				i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
						&& i.getData().getPath().endsWith(AppConstants.folderName + "/" + saved.getName())));

		// The next started activity must be the share screen, and its intent is used to build that
		// screen.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
		// Pressing moreButton opens a chooser, and the send intent wrapped inside it must carry
		// the saved file's URI as its stream.
		share.findViewById(R.id.moreButton).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Only one panel shows at a time: opening one hides the others, and tapping the button of an
	 * open panel closes it.
	 */
	@Test
	public void toolButtonsShowOnePanelAtATimeAndFlipMirrors() {
		View filters = activity.findViewById(R.id.filter_scroll);
		View brightness = activity.findViewById(R.id.brightness_bar);
		View stickers = activity.findViewById(R.id.sticker_list);
		click(R.id.filter_toggle);
		assertEquals(View.VISIBLE, filters.getVisibility());
		click(R.id.brightness_toggle);
		assertEquals(View.GONE, filters.getVisibility());
		assertEquals(View.VISIBLE, brightness.getVisibility());
		click(R.id.sticker_toggle);
		assertEquals(View.VISIBLE, stickers.getVisibility());
		assertEquals(View.GONE, brightness.getVisibility());
		assertEquals(View.GONE, filters.getVisibility());
		click(R.id.sticker_toggle);
		assertEquals(View.GONE, stickers.getVisibility());
		// After a panel is closed, any tool button opens its panel at the first tap.
		click(R.id.brightness_toggle);
		assertEquals(View.VISIBLE, brightness.getVisibility());
		click(R.id.sticker_toggle);
		assertEquals(View.VISIBLE, stickers.getVisibility());

		// Drag the sticker row 200 px left (slow, so no fling), then tap at x=10: 72 px cells put
		// offset 210 in the third cell.
		idle();
		touch(stickers, MotionEvent.ACTION_DOWN, 250, 30, 0);
		touch(stickers, MotionEvent.ACTION_MOVE, 150, 30, 1000);
		touch(stickers, MotionEvent.ACTION_MOVE, 50, 30, 2000);
		touch(stickers, MotionEvent.ACTION_UP, 50, 30, 3000);
		// Idling lets the drag's scrolling settle before the tap.
		idle();
		touch(stickers, MotionEvent.ACTION_DOWN, 10, 30, 4000);
		touch(stickers, MotionEvent.ACTION_UP, 10, 30, 4050);
		ImageView overlay = activity.findViewById(R.id.sticker_overlay);
		Bitmap third = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_3);
		// The overlay image must hold the tapped cell's sticker, compared pixel by pixel.
		assertTrue(((BitmapDrawable) overlay.getDrawable()).getBitmap().sameAs(third));

		ImageView mainImage = activity.findViewById(R.id.main_image);
		// Flipping also closes the open sticker panel.
		click(R.id.flip_button);
		assertEquals(View.GONE, stickers.getVisibility());
		// Each flip adds 180 degrees to the Y rotation, so two flips give 360, not 0.
		assertEquals(180f, mainImage.getRotationY(), 0);
		click(R.id.flip_button);
		assertEquals(360f, mainImage.getRotationY(), 0);
	}

	/**
	 * The bar's progress minus 155 becomes the red, green and blue offset: 0 gives -155, 155 gives
	 * 0 and 255 gives 100.
	 */
	@Test
	public void brightnessBarSetsTheColourOffset() {
		SeekBar bar = activity.findViewById(R.id.brightness_bar);
		ImageView mainImage = activity.findViewById(R.id.main_image);
		bar.setProgress(0);
		// Indexes 4, 9 and 14 are the offset column of the red, green and blue rows in a 4x5
		// colour matrix; alpha keeps scale 1 at index 18 and offset 0 at index 19.
		assertEquals(-155f, activity.colorMatrix[4], 0);
		assertEquals(-155f, activity.colorMatrix[9], 0);
		assertEquals(-155f, activity.colorMatrix[14], 0);
		assertEquals(0f, activity.colorMatrix[19], 0);
		assertEquals(1f, activity.colorMatrix[18], 0);
		assertTrue(mainImage.getColorFilter() instanceof ColorMatrixColorFilter);
		bar.setProgress(155);
		assertEquals(0f, activity.colorMatrix[4], 0);
		bar.setProgress(255);
		assertEquals(100f, activity.colorMatrix[14], 0);
	}

	/**
	 * Touching an overlay makes it the current one, and only the current overlay's delete control
	 * answers a touch.
	 */
	@Test
	public void overlaysSwitchEditOnTouchAndDeleteFromTheirControl() {
		pickOverlay(0);
		pickOverlay(1);
		// Children 2 and 3 are the overlays in the order they were picked, and the latest pick is
		// current.
		StickerView first = (StickerView) editArea.getChildAt(2);
		StickerView second = (StickerView) editArea.getChildAt(3);
		assertSame(second, EditingActivity.currentSticker);
		// Overlays are 96 px square, centred; the delete control sits on the top-left corner.
		float left = (editArea.getWidth() - 96) / 2f, top = (editArea.getHeight() - 96) / 2f;
		float cx = left + 48, cy = top + 48;
		// The first overlay is not in edit, so a touch on its corner is not consumed.
		assertFalse(touch(first, MotionEvent.ACTION_DOWN, left - 2, top - 2, 0));

		// A 30 px drag from the first overlay's centre makes it current and moves it.
		touch(first, MotionEvent.ACTION_DOWN, cx, cy, 0);
		touch(first, MotionEvent.ACTION_MOVE, cx + 30, cy, 10);
		touch(first, MotionEvent.ACTION_UP, cx + 30, cy, 20);
		assertSame(first, EditingActivity.currentSticker);
		// The second overlay has left edit, so its corner no longer answers.
		assertFalse(touch(second, MotionEvent.ACTION_DOWN, left - 2, top - 2, 30));

		// The drag moved the first overlay, delete control and all, 30 px right.
		assertTrue(touch(first, MotionEvent.ACTION_DOWN, left + 28, top - 2, 40));
		touch(first, MotionEvent.ACTION_UP, left + 28, top - 2, 50);
		// The corner at its new place (left - 2 + 30 = left + 28) took the down, and the up
		// deletes the overlay, leaving the two base children plus the second overlay.
		assertEquals(-1, editArea.indexOfChild(first));
		assertEquals(3, editArea.getChildCount());
	}

	/**
	 * Colour 1 turns the input hue 20; the align button cycles centre, right, left and back to
	 * centre; Done with no text shows a toast, keeps the dialog open and adds nothing.
	 */
	@Test
	public void textDialogKeepsItselfOnEmptyTextAndCyclesAlignment() {
		click(R.id.text_toggle);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText input = dialog.findViewById(R.id.text_input);
		// The font grid has 12 entries and the colour grid has one entry per palette colour.
		assertEquals(12, ((GridView) dialog.findViewById(R.id.font_grid)).getAdapter().getCount());
		GridView colors = dialog.findViewById(R.id.color_grid);
		assertEquals(EditingActivity.buildColorPalette().size(), colors.getAdapter().getCount());
		colors.performItemClick(null, 1, 0);
		assertEquals(EditingActivity.hsvToColor(20, 1, 1), input.getCurrentTextColor());

		View align = dialog.findViewById(R.id.align_button);
		align.performClick();
		assertEquals(Gravity.RIGHT, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		align.performClick();
		assertEquals(Gravity.LEFT, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		align.performClick();
		assertEquals(Gravity.CENTER_HORIZONTAL, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

		dialog.findViewById(R.id.done_button).performClick();
		assertEquals("text empty", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(2, editArea.getChildCount());
		assertNull(EditingActivity.currentText);
	}

	/**
	 * An all-transparent bitmap gives null; otherwise the crop spans every pixel with non-zero
	 * alpha, even alpha 1.
	 */
	@Test
	public void trimTransparentKeepsTheVisibleBoundsOrGivesNull() {
		Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
		assertNull(activity.trimTransparent(bitmap));
		bitmap.setPixel(10, 20, Color.argb(1, 0, 0, 0));
		bitmap.setPixel(89, 5, Color.GREEN);
		bitmap.setPixel(50, 34, Color.RED);
		// Visible x runs from 10 to 89 and y from 5 to 34, so the crop is 80 by 30.
		Bitmap trimmed = activity.trimTransparent(bitmap);
		assertEquals(80, trimmed.getWidth());
		// Pixels keep their place relative to the crop: green at (89,5) moves to (79,0) and red at
		// (50,34) moves to (40,29).
		assertEquals(30, trimmed.getHeight());
		assertEquals(Color.GREEN, trimmed.getPixel(79, 0));
		assertEquals(Color.RED, trimmed.getPixel(40, 29));
	}

	/**
	 * The palette holds 19 full hues 20 degrees apart from 0 to 360, so red opens and closes that
	 * run, then three tints per hue with saturation 0.25 to 0.75, then two shades per hue at value
	 * 0.5 and 0.75, then 10 grays starting with black.
	 */
	@Test
	public void paletteHasHuesThenTintsThenShadesThenGrays() {
		ArrayList palette = EditingActivity.buildColorPalette();
		// 19 + 19*3 + 19*2 + 10 = 124 entries.
		assertEquals(19 + 57 + 38 + 10, palette.size());
		assertEquals(Color.RED, palette.get(0));
		assertEquals(Color.RED, palette.get(18));
		assertEquals(EditingActivity.hsvToColor(20, 1, 1), palette.get(1));
		assertEquals(EditingActivity.hsvToColor(0, 0.25f, 1), palette.get(19));
		assertEquals(EditingActivity.hsvToColor(0, 0.75f, 1), palette.get(21));
		assertEquals(EditingActivity.hsvToColor(20, 0.25f, 1), palette.get(22));
		// The shades start at 19 + 57 = 76 and the grays at 76 + 38 = 114.
		assertEquals(EditingActivity.hsvToColor(0, 1, 0.5f), palette.get(76));
		assertEquals(EditingActivity.hsvToColor(0, 1, 0.75f), palette.get(77));
		assertEquals(Color.BLACK, palette.get(114));
		// Every entry is opaque.
		for (Object color : palette)
			assertEquals(0xFF, Color.alpha((Integer) color));
	}
}
