/*
 * Shows a preview of the image whose path EditingActivity keeps in lastSavedPath, and shares that
 * file through an ACTION_SEND intent. onCreate shows a rating dialog, then loads a native ad only
 * while a network is active or connecting, then wires every button to onClick. Three buttons pin
 * the intent to one app's package and show a toast when the start fails. The more button opens a
 * system chooser instead. The back button closes the screen, and the home button restarts
 * DashboardActivity in a cleared task.
 */
package com.peltero.candycamera.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.peltero.candycamera.R;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zenledor.Activity.EditingActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdHelper;
import unnamed.AdRequestConfig;
import unnamed.AppConstants;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView moreShareButton, backButton, facebookButton, instagramButton, homeButton, whatsappButton, previewImage;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    private ArrayList<String> savedPaths = new ArrayList<String>();
    private LinearLayout adContainer;

    private AdHelper adHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupAds and setupButtons run, because both look up their
        // views in it with findViewById.
        setContentView(R.layout.activity_share);
        // The dialog is built and shown on every creation of this screen, so a rotation or a
        // return that recreates the activity shows it again; the form listener only logs the
        // submitted text.
        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .threshold(3.0f).ratingBarColor(R.color.rating_bar)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String link) {
                        Log.i(ContentValues.TAG, "Feedback:" + link);
                    }
                }).build();
        ratingDialog.show();
        adHelper = new AdHelper();
        setupAds();
        setupButtons();
    }

    private void setupAds() {
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        // The ad container is made visible only when isNetworkAvailable is true; otherwise it is
        // set to GONE so the layout leaves no empty space where the ad would be.
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            // Locate the native ad view
            NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.nativeAd);
            // Request for Ads
            AdRequestConfig adRequest = new AdRequestConfig.Builder()
                    .build();
            // Load the ad into the view
            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    private void setupButtons() {
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        previewImage = (ImageView) findViewById(R.id.previewImage);
        // The preview and every share button read the same static EditingActivity.lastSavedPath,
        // so the image shown is the file that gets attached.
        Glide.with(this).load(EditingActivity.lastSavedPath)
                .into(previewImage);

        homeButton = (ImageView) findViewById(R.id.homeButton);
        homeButton.setOnClickListener(this);

        whatsappButton = (ImageView) findViewById(R.id.whatsappButton);
        whatsappButton.setOnClickListener(this);

        instagramButton = (ImageView) findViewById(R.id.instagramButton);
        instagramButton.setOnClickListener(this);

        facebookButton = (ImageView) findViewById(R.id.facebookButton);
        facebookButton.setOnClickListener(this);

        moreShareButton = (ImageView) findViewById(R.id.moreButton);
        moreShareButton.setOnClickListener(this);
    }

    /**
     * True only when an active network exists and is connected or still connecting; a null
     * NetworkInfo, meaning no network, gives false, so an ad request may also go out while a
     * connection is still forming.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {
        // The base intent carries the image MIME type and the share text; the three app cases add
        // a target package and the image stream to this same object.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText + " Created By : " + AppConstants.creatorName);

        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.whatsappButton:
                try {
                    // setPackage limits delivery to that one app; if it is not installed,
                    // startActivity throws, the catch shows the toast and nothing is sent.
                    intent.setPackage("com.whatsapp");
                    // The attachment is a file URI built from the raw saved path, not a content
                    // URI.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.lastSavedPath)));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.facebookButton:
                try {
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.lastSavedPath)));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.instagramButton:
                try {
                    intent.setPackage("com.instagram.android");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.lastSavedPath)));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.moreButton:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText + " Create By : " + AppConstants.creatorName);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.lastSavedPath)));
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
            case R.id.homeButton:
                Intent i = new Intent(this, DashboardActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the
                // dashboard starts as the only screen, and back from it leaves the app instead of
                // returning here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("ToHome", true);
                startActivity(i);
                finish();
                break;
        }
    }
}
