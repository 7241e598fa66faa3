/*
 * Tests the share screen under Robolectric. Each test writes a 40x30 green PNG into the app's
 * files folder, points EditingActivity.lastSavedPath at it and builds a ShareActivity. The tests
 * then drive its buttons, its rating dialog and its ad container. Started intents are read back
 * from the activity's shadow, and toasts, dialogs and logs from Robolectric's shadows. Native
 * graphics mode is needed so that encoding the PNG and drawing the preview produce real pixels.
 */
package com.peltero.candycamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.peltero.candycamera.R;
import com.zenledor.Activity.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * Opaque colour painted over the whole saved picture. PNG is lossless, so this exact value
     * must come back at the preview's centre.
     */
    private static final int GREEN = Color.rgb(20, 200, 40);

    /** Saves a green picture as the editor would and opens the share screen on it. */
    private static ShareActivity open() throws Exception {
        // The same file name is used on every call, so a second open() overwrites the first
        // picture before building a new activity.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The share screen takes its picture path from this static field, so the field must be set
        // before the activity is built.
        EditingActivity.lastSavedPath = file.getPath();
        // setup() takes the activity through create, start and resume, so anything it shows on
        // opening, such as the rating dialog, is already up when the caller looks.
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    /** Runs the main looper until Glide (on its own threads) has put a picture in the view. */
    private static Drawable awaitPicture(ImageView view) throws InterruptedException {
        // Up to 250 rounds of idling plus a 20 ms sleep (about five seconds), stopping as soon as
        // the view has a drawable. Idling runs the work the loader posts back to the main thread.
        // If nothing arrives, the method returns null.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Drawable d = view.getDrawable();
        // When the view holds a LayerDrawable, its top layer is taken as the picture, since that
        // layer is drawn last and is the one seen.
        return d instanceof LayerDrawable ? ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1) : d;
    }

    @Test
    public void savedPictureIsPreviewedAndSharedWithTheApps() throws Exception {
        ShareActivity a = open();
        Drawable preview = awaitPicture((ImageView) a.findViewById(R.id.previewImage));
        // The drawable is drawn into a bitmap of its own intrinsic size, so its pixels can be read
        // whatever drawable type the loader produced.
        Bitmap shown = Bitmap.createBitmap(preview.getIntrinsicWidth(), preview.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        preview.setBounds(0, 0, shown.getWidth(), shown.getHeight());
        preview.draw(new Canvas(shown));
        // The centre pixel is checked, for example (20, 15) when the drawable keeps the picture's
        // 40x30 size.
        assertEquals(GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // The expected stream is a file URI built straight from the saved path.
        Uri file = Uri.fromFile(new File(EditingActivity.lastSavedPath));
        // The exact share text: shareText, then " Created By : ", then creatorName.
        String text = AppConstants.shareText + " Created By : " + AppConstants.creatorName;
        int[] buttons = {R.id.whatsappButton, R.id.facebookButton, R.id.instagramButton};
        // Matched by index to the buttons above. Each click must start one intent aimed at that
        // package.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop round sees only
            // the intent from its own click.
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(file, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // The generic button wraps the send intent in a chooser, so the action and stream are
        // checked on the inner intent read from EXTRA_INTENT.
        a.findViewById(R.id.moreButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(file, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void missingAppsToastAndHomeAndBackLeave() throws Exception {
        // Makes startActivity throw ActivityNotFoundException for any intent no registered
        // activity handles. The app-specific shares therefore fail, and the test expects a toast
        // naming the app and no queued intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity a = open();
        int[] buttons = {R.id.whatsappButton, R.id.facebookButton, R.id.instagramButton};
        String[] names = {"WhatsApp", "Facebook", "Instagram"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            // The queue is still empty, so the failed share left no started intent behind.
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        }

        a.findViewById(R.id.homeButton).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        // DashboardActivity belongs to the app itself, so it still resolves while activity checks
        // are on.
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        // Exact equality: new-task plus clear-task and no other flag, so the dashboard starts a
        // fresh task with nothing under it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(a.isFinishing());

        // A second screen is built because the first is already finishing.
        ShareActivity b = open();
        b.findViewById(R.id.backButton).performClick();
        assertTrue(b.isFinishing());
        // Back only finishes; it starts no other screen.
        assertEquals(null, shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void ratingDialogOpensTheFormBelowThreeAndLogsTheFeedback() throws Exception {
        ShareActivity a = open();
        // The rating dialog is shown as the screen opens, so it is the latest dialog right after
        // open().
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RatingBar bar = dialog.getRatingBarView();
        // Layer 2 of the bar's progress drawable must carry an SRC_ATOP filter in the rating_bar
        // colour. Filter equality compares both colour and mode.
        assertEquals(new PorterDuffColorFilter(a.getResources().getColor(R.color.rating_bar), PorterDuff.Mode.SRC_ATOP),
                ((LayerDrawable) bar.getProgressDrawable()).getDrawable(2).getColorFilter());
        EditText form = dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback);

        // A rating of 3 is not below three: the feedback form stays hidden and a view intent is
        // started instead.
        bar.setRating(3);
        assertEquals(View.GONE, form.getVisibility());
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

        // A fresh screen brings a fresh dialog, since the first one has already handled a rating.
        open();
        dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        form = dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback);
        // A rating of 2 is below three, so the form is shown instead of a view intent.
        dialog.getRatingBarView().setRating(2);
        assertEquals(View.VISIBLE, form.getVisibility());
        form.setText("too dark");
        // Submitting closes the dialog and logs "Feedback:" followed by the typed text under
        // ContentValues.TAG.
        dialog.getFormSumbitTextView().performClick();
        assertFalse(dialog.isShowing());
        // Results are ORed over every entry for the tag, so one matching message is enough
        // whatever else was logged.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ContentValues.TAG)) {
            logged |= item.msg.equals("Feedback:too dark");
        }
        assertTrue(logged);
    }

    @Test
    public void adContainerShowsOnlineAndHidesOffline() throws Exception {
        // Robolectric reports an active network by default, so the container is shown.
        assertEquals(View.VISIBLE, open().findViewById(R.id.adContainer).getVisibility());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the next screen opened hides the container.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().findViewById(R.id.adContainer).getVisibility());
    }
}
