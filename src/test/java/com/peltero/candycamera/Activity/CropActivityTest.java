/*
 * Drives CropActivity under Robolectric with native graphics, so pictures are really cropped and
 * rotated. The picture is handed over through the static AppState.editBitmap. The test sets it
 * before the activity is built, and after apply it holds the crop. The tests check the frame each
 * aspect mode draws on a 400x300 picture, and that only the chosen mode is highlighted. They also
 * check that rotation keeps the mode, and where apply and back lead.
 */
package com.peltero.candycamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;
import com.peltero.candycamera.R;
import com.zenledor.Activity.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    /**
     * The three arrays list modes in one order, so index i names the same mode's button, icon and
     * label; the crops array in the test follows it too.
     */
    private static final int[] BUTTONS = {R.id.free_btn, R.id.fit_btn, R.id.square_btn, R.id.r34_btn,
            R.id.r43_btn, R.id.r46_btn, R.id.r64_btn, R.id.r916_btn, R.id.r169_btn};
    private static final int[] ICONS = {R.id.icon_free, R.id.icon_fit, R.id.icon_square,
            R.id.icon_ratio_3_4, R.id.icon_ratio_4_3, R.id.icon_ratio_4_6, R.id.icon_ratio_6_4,
            R.id.icon_ratio_9_16, R.id.icon_ratio_16_9};
    private static final int[] LABELS = {R.id.text_label_free, R.id.text_label_fit,
            R.id.text_label_square, R.id.text_label_ratio_3_4, R.id.text_label_ratio_4_3,
            R.id.text_label_ratio_4_6, R.id.text_label_ratio_6_4, R.id.text_label_ratio_9_16,
            R.id.text_label_ratio_16_9};

    /** Opens the crop screen on a 400x300 picture. */
    private static CropActivity open() {
        // A fresh 400x300 picture per call, so no test sees another's crop.
        AppState.editBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    private static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    private static String cropSize(CropActivity a) {
        // The cropped bitmap has the frame's current size, so its size stands for the frame.
        return size(((CropImageView) a.findViewById(R.id.cropImageView)).getCroppedBitmap());
    }

    @Test
    public void squareThenApplyOpensEditorWithTheCrop() {
        // On 400x300 a square frame takes the shorter side, 300x300; the editor must show that
        // same crop in main_image.
        CropActivity a = open();
        a.findViewById(R.id.square_btn).performClick();
        a.findViewById(R.id.apply_crop).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("300x300", size(AppState.editBitmap));
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class, next).setup().get();
        ImageView shown = editor.findViewById(R.id.main_image);
        assertEquals("300x300", size(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void eachModeHighlightsOnlyItselfAndSetsItsFrame() {
        CropActivity a = open();
        // tab_new_selected is the colour of an unselected label and strip marks the selected mode.
        int white = a.getColor(R.color.tab_new_selected);
        int strip = a.getColor(R.color.strip);
        // Opens in FREE: whole picture, FREE icon tinted view_down, every label white.
        assertEquals(new PorterDuffColorFilter(a.getColor(R.color.view_down), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) a.findViewById(R.id.icon_free)).getColorFilter());
        for (int i = 1; i < ICONS.length; i++) {
            assertNull(((ImageView) a.findViewById(ICONS[i])).getColorFilter());
        }
        for (int label : LABELS) {
            assertEquals(white, ((TextView) a.findViewById(label)).getCurrentTextColor());
        }
        assertEquals("400x300", cropSize(a));

        // Frames on 400x300: free, fit, 1:1, 3:4, 4:3, 4:6, 6:4, 9:16, 16:9.
        String[] crops = {"400x300", "400x300", "300x300", "225x300", "400x300", "200x300",
                "400x266", "168x300", "400x225"};
        // Tap in reverse so every earlier highlight must be cleared.
        for (int b = BUTTONS.length - 1; b >= 0; b--) {
            a.findViewById(BUTTONS[b]).performClick();
            for (int i = 0; i < BUTTONS.length; i++) {
                ImageView icon = a.findViewById(ICONS[i]);
                TextView label = a.findViewById(LABELS[i]);
                if (i == b) {
                    assertEquals(new PorterDuffColorFilter(strip, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
                    assertEquals(strip, label.getCurrentTextColor());
                } else {
                    assertNull(icon.getColorFilter());
                    assertEquals(white, label.getCurrentTextColor());
                }
            }
            // Each frame is the largest of its ratio inside 400x300, rounded down: 6:4 spans the
            // width, 400 / 1.5 = 266.67 gives 266; 9:16 spans the height, 300 × 9 / 16 = 168.75
            // gives 168.
            assertEquals(crops[b], cropSize(a));
        }
    }

    @Test
    public void rotationTurnsThePictureAndTheCropFollows() {
        AppState.editBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        AppState.editBitmap.setPixel(0, 0, Color.RED);
        // The red top-left pixel tracks where each rotation moves the image.
        CropActivity a = Robolectric.buildActivity(CropActivity.class).setup().get();
        CropImageView view = a.findViewById(R.id.cropImageView);

        // After a right turn the picture is 300x400 and the free frame covers all of it.
        a.findViewById(R.id.rotate_right).performClick();
        assertEquals("300x400", cropSize(a));
        // Clockwise: the top-left corner goes to the top-right.
        assertEquals(Color.RED, view.getImageBitmap().getPixel(299, 0));
        // 4:3 on a 300-wide picture: 300 × 3 / 4 = 225 high.
        a.findViewById(R.id.r43_btn).performClick();
        assertEquals("300x225", cropSize(a));

        // Two left turns after one right equal one left turn from the original: the top-left pixel
        // ends bottom-left at (0, 399), and the picture is 300x400 again, so the 4:3 frame is
        // still 300x225.
        a.findViewById(R.id.rotate_left).performClick();
        a.findViewById(R.id.rotate_left).performClick();
        assertEquals(Color.RED, view.getImageBitmap().getPixel(0, 399));
        assertEquals("300x225", cropSize(a));
        // The mode and its highlight stay through rotation.
        assertEquals(a.getColor(R.color.strip), ((TextView) a.findViewById(R.id.text_label_ratio_4_3)).getCurrentTextColor());

        a.findViewById(R.id.apply_crop).performClick();
        // Apply keeps the rotated crop, not a crop of the unrotated picture.
        assertEquals("300x225", size(AppState.editBitmap));
    }

    @Test
    public void backOpensDashboard() {
        CropActivity a = open();
        // Back leaves the crop screen for the dashboard and finishes it.
        a.findViewById(R.id.back_button).performClick();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
