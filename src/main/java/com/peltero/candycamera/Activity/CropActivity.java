/*
 * Crop screen: shows the bitmap left in AppState.editBitmap in a CropImageView and lets the user
 * pick a free, fit, square or fixed-ratio frame and rotate in 90-degree steps. Applying writes the
 * cropped bitmap back to AppState.editBitmap and opens EditingActivity. onClick handles every
 * control; each frame choice first calls resetCropModeButtons to clear all highlights, then tints
 * the chosen icon and label and sets the mode on the view. An interstitial ad is created and
 * loaded in onCreate, reloaded whenever one closes, and shown after a crop is applied if one has
 * loaded.
 */
package com.peltero.candycamera.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltero.candycamera.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.zenledor.Activity.EditingActivity;

import unnamed.AdEventListener;
import unnamed.AdRequestConfig;
import unnamed.AppState;
import unnamed.InterstitialAdLoader;

public class CropActivity extends Activity implements View.OnClickListener {
    /**
     * Static copy of the bitmap being cropped, taken from AppState.editBitmap in onCreate.
     */
    public static Bitmap sourceBitmap;
    CropImageView cropView;
    private ImageView backButton;
    private ImageView rotateLeftButton;
    private ImageView rotateRightButton;
    private ImageView applyButton;
    /**
     * Created in onCreate before the first loadAd call, which dereferences it.
     */
    private InterstitialAdLoader interstitialAd;
    /**
     * Each frame choice has a button container, an icon and a label. The container's id selects
     * the case in onClick, and the icon and label carry the highlight.
     */
    private LinearLayout freeButton;
    private LinearLayout fitButton;
    private LinearLayout squareButton;
    private LinearLayout ratio34Button;
    private LinearLayout ratio43Button;
    private LinearLayout ratio46Button;
    private LinearLayout ratio64Button;
    private LinearLayout ratio916Button;
    private LinearLayout ratio169Button;
    /**
     * Icons for the frame choices, tinted to mark the selected one and cleared by
     * resetCropModeButtons.
     */
    private ImageView freeIcon;
    private ImageView fitIcon;
    private ImageView squareIcon;
    private ImageView ratio34Icon;
    private ImageView ratio43Icon;
    private ImageView ratio46Icon;
    private ImageView ratio64Icon;
    private ImageView ratio916Icon;
    private ImageView ratio169Icon;
    /**
     * Labels for the frame choices, recoloured together with their icons.
     */
    private TextView freeLabel;
    private TextView fitLabel;
    private TextView squareLabel;
    private TextView ratio34Label;
    private TextView ratio43Label;
    private TextView ratio46Label;
    private TextView ratio64Label;
    private TextView ratio916Label;
    private TextView ratio169Label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_main);
        // Order matters: loadAd uses interstitialAd, and the bitmap can only be set after
        // initViews has found cropView.
        this.interstitialAd = createInterstitialAd();
        loadAd();
        initViews();
        sourceBitmap = AppState.editBitmap;
        // The bitmap is set only when the view holds none yet.
        if (this.cropView.getImageBitmap() == null) {
            this.cropView.setImageBitmap(sourceBitmap);
        }
    }

    private void initViews() {
        this.cropView = (CropImageView) findViewById(R.id.cropImageView);
        this.freeButton = (LinearLayout) findViewById(R.id.free_btn);
        this.freeButton.setOnClickListener(this);
        this.fitButton = (LinearLayout) findViewById(R.id.fit_btn);
        this.fitButton.setOnClickListener(this);
        this.squareButton = (LinearLayout) findViewById(R.id.square_btn);
        this.squareButton.setOnClickListener(this);
        this.ratio34Button = (LinearLayout) findViewById(R.id.r34_btn);
        this.ratio34Button.setOnClickListener(this);
        this.ratio43Button = (LinearLayout) findViewById(R.id.r43_btn);
        this.ratio43Button.setOnClickListener(this);
        this.ratio46Button = (LinearLayout) findViewById(R.id.r46_btn);
        this.ratio46Button.setOnClickListener(this);
        this.ratio64Button = (LinearLayout) findViewById(R.id.r64_btn);
        this.ratio64Button.setOnClickListener(this);
        this.ratio916Button = (LinearLayout) findViewById(R.id.r916_btn);
        this.ratio916Button.setOnClickListener(this);
        this.ratio169Button = (LinearLayout) findViewById(R.id.r169_btn);
        this.ratio169Button.setOnClickListener(this);
        this.freeIcon = (ImageView) findViewById(R.id.icon_free);
        this.fitIcon = (ImageView) findViewById(R.id.icon_fit);
        this.squareIcon = (ImageView) findViewById(R.id.icon_square);
        this.ratio34Icon = (ImageView) findViewById(R.id.icon_ratio_3_4);
        this.ratio43Icon = (ImageView) findViewById(R.id.icon_ratio_4_3);
        this.ratio46Icon = (ImageView) findViewById(R.id.icon_ratio_4_6);
        this.ratio64Icon = (ImageView) findViewById(R.id.icon_ratio_6_4);
        this.ratio916Icon = (ImageView) findViewById(R.id.icon_ratio_9_16);
        this.ratio169Icon = (ImageView) findViewById(R.id.icon_ratio_16_9);
        this.freeLabel = (TextView) findViewById(R.id.text_label_free);
        this.fitLabel = (TextView) findViewById(R.id.text_label_fit);
        this.squareLabel = (TextView) findViewById(R.id.text_label_square);
        this.ratio34Label = (TextView) findViewById(R.id.text_label_ratio_3_4);
        this.ratio43Label = (TextView) findViewById(R.id.text_label_ratio_4_3);
        this.ratio46Label = (TextView) findViewById(R.id.text_label_ratio_4_6);
        this.ratio64Label = (TextView) findViewById(R.id.text_label_ratio_6_4);
        this.ratio916Label = (TextView) findViewById(R.id.text_label_ratio_9_16);
        this.ratio169Label = (TextView) findViewById(R.id.text_label_ratio_16_9);
        // Starting state: every highlight is cleared, then free mode is selected and its icon
        // tinted with view_down. That differs from the strip colour used when a button is tapped.
        resetCropModeButtons();
        this.freeIcon.setColorFilter(getResources().getColor(R.color.view_down));
        this.freeLabel.setTextColor(getResources().getColor(R.color.tab_new_selected));
        this.cropView.setCropMode(CropImageView.CropMode.FREE);
        // Apply, back and both rotate buttons share the activity's onClick with the frame buttons.
        this.applyButton = (ImageView) findViewById(R.id.apply_crop);
        this.applyButton.setOnClickListener(this);
        this.backButton = (ImageView) findViewById(R.id.back_button);
        this.backButton.setOnClickListener(this);
        this.rotateLeftButton = (ImageView) findViewById(R.id.rotate_left);
        this.rotateLeftButton.setOnClickListener(this);
        this.rotateRightButton = (ImageView) findViewById(R.id.rotate_right);
        this.rotateRightButton.setOnClickListener(this);
    }

    private InterstitialAdLoader createInterstitialAd() {
        InterstitialAdLoader ad = new InterstitialAdLoader(this);
        ad.setAdUnitId(getString(R.string.ad_intersataial_id));
        // After an ad closes the next one is requested, so a later showInterstitial call can find one
        // loaded.
        ad.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                CropActivity.this.loadAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        return ad;
    }

    private void loadAd() {
        // A request built from the default builder with no options set.
        this.interstitialAd.loadAd(new AdRequestConfig.Builder().build());
    }

    private void showInterstitial() {
        // Does nothing if no ad has finished loading yet, so applying a crop never waits for an
        // ad.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        Intent i;
        // Frame buttons share one pattern: reset all highlights, tint the tapped icon and label
        // with the strip colour, then change the crop mode. The rotate buttons leave the highlight
        // alone.
        switch (view.getId()) {
            case R.id.apply_crop:
                // Hands the cropped result to the next screen through AppState.editBitmap,
                // replacing the source image there.
                AppState.editBitmap = this.cropView.getCroppedBitmap();
                i = new Intent(this, EditingActivity.class);
                startActivity(i);
                // This screen finishes before the ad is shown, so the ad appears over the editor
                // and back from the editor does not return here.
                finish();
                showInterstitial();
                return;
            // Back discards the crop and starts a new dashboard.
            case R.id.back_button:
                finish();
                i = new Intent(this, DashboardActivity.class);
                startActivity(i);
                return;
            case R.id.fit_btn:
                resetCropModeButtons();
                this.fitIcon.setColorFilter(getResources().getColor(R.color.strip));
                this.fitLabel.setTextColor(getResources().getColor(R.color.strip));
                this.cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                return;
            case R.id.free_btn:
                resetCropModeButtons();
                this.freeIcon.setColorFilter(getResources().getColor(R.color.strip));
                this.freeLabel.setTextColor(getResources().getColor(R.color.strip));
                this.cropView.setCropMode(CropImageView.CropMode.FREE);
                return;
            case R.id.r169_btn:
                resetCropModeButtons();
                this.ratio169Icon.setColorFilter(getResources().getColor(R.color.strip));
                this.ratio169Label.setTextColor(getResources().getColor(R.color.strip));
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                return;
            case R.id.r34_btn:
                resetCropModeButtons();
                this.ratio34Icon.setColorFilter(getResources().getColor(R.color.strip));
                this.ratio34Label.setTextColor(getResources().getColor(R.color.strip));
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                return;
            case R.id.r43_btn:
                resetCropModeButtons();
                this.ratio43Icon.setColorFilter(getResources().getColor(R.color.strip));
                this.ratio43Label.setTextColor(getResources().getColor(R.color.strip));
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                return;
            case R.id.r46_btn:
                resetCropModeButtons();
                this.ratio46Icon.setColorFilter(getResources().getColor(R.color.strip));
                this.ratio46Label.setTextColor(getResources().getColor(R.color.strip));
                // 4:6 and 6:4 have no preset mode here, so they use a custom width-to-height
                // ratio.
                this.cropView.setCustomRatio(4, 6);
                return;
            case R.id.r64_btn:
                resetCropModeButtons();
                this.ratio64Icon.setColorFilter(getResources().getColor(R.color.strip));
                this.ratio64Label.setTextColor(getResources().getColor(R.color.strip));
                this.cropView.setCustomRatio(6, 4);
                return;
            case R.id.r916_btn:
                resetCropModeButtons();
                this.ratio916Icon.setColorFilter(getResources().getColor(R.color.strip));
                this.ratio916Label.setTextColor(getResources().getColor(R.color.strip));
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                return;
            case R.id.rotate_left:
                // Rotates by minus 90 degrees; the current crop mode and highlight stay as they
                // are.
                this.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                return;
            case R.id.rotate_right:
                this.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                return;
            case R.id.square_btn:
                resetCropModeButtons();
                this.squareIcon.setColorFilter(getResources().getColor(R.color.strip));
                this.squareLabel.setTextColor(getResources().getColor(R.color.strip));
                this.cropView.setCropMode(CropImageView.CropMode.SQUARE);
                return;
            // Every view registered with this listener has its own case, so this branch only
            // covers any other id.
            default:
                return;
        }
    }

    /**
     * Returns every frame button to its idle look: no icon tint and labels in tab_new_selected. It
     * is called before each new highlight, so only one icon is tinted at a time.
     */
    private void resetCropModeButtons() {
        this.freeIcon.setColorFilter(null);
        this.fitIcon.setColorFilter(null);
        this.squareIcon.setColorFilter(null);
        this.ratio34Icon.setColorFilter(null);
        this.ratio43Icon.setColorFilter(null);
        this.ratio46Icon.setColorFilter(null);
        this.ratio64Icon.setColorFilter(null);
        this.ratio916Icon.setColorFilter(null);
        this.ratio169Icon.setColorFilter(null);
        this.freeLabel.setTextColor(getResources().getColor(R.color.tab_new_selected));
        this.fitLabel.setTextColor(getResources().getColor(R.color.tab_new_selected));
        this.squareLabel.setTextColor(getResources().getColor(R.color.tab_new_selected));
        this.ratio34Label.setTextColor(getResources().getColor(R.color.tab_new_selected));
        this.ratio43Label.setTextColor(getResources().getColor(R.color.tab_new_selected));
        this.ratio46Label.setTextColor(getResources().getColor(R.color.tab_new_selected));
        this.ratio64Label.setTextColor(getResources().getColor(R.color.tab_new_selected));
        this.ratio916Label.setTextColor(getResources().getColor(R.color.tab_new_selected));
        this.ratio169Label.setTextColor(getResources().getColor(R.color.tab_new_selected));
    }
}
