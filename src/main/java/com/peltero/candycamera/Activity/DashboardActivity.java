/*
 * Home screen that starts the capture and editing flows. The camera buttons set
 * AppState.cameraMode to 0 and open CameraActivity once the storage and camera permissions are
 * held. The gallery button first gets the read-storage permission, then opens a picker; the picked
 * image is decoded to a downsampled bitmap in AppState.editBitmap, and CropActivity starts.
 * Permission answers come back through onRequestPermissionsResult, which resumes the gallery or
 * camera path by request code, or shows a dialog pointing to app settings. onCreate also records
 * the screen size and the store rating link in AppState and loads a banner ad when online.
 */
package com.peltero.candycamera.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peltero.candycamera.R;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zenledor.Activity.CameraActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AdRequestConfig;
import unnamed.AppState;
import android.support.v4.app.ActivityCompat;

public class DashboardActivity extends Activity implements View.OnClickListener {
    /**
     * Last picked image URI, set in onActivityResult.
     */
    public static Uri selectedImageUri;
    LinearLayout galleryButton;
    private ContentResolver contentResolver;
    private LinearLayout adContainer;
    /**
     * Request code 123, set in the constructor, that onActivityResult matches to recognise the
     * gallery pick.
     */
    private int PICK_IMAGE_REQUEST;

    public DashboardActivity() {
        this.PICK_IMAGE_REQUEST = 123;
    }

    private void loadBannerAd() {
        // Offline, the ad container is hidden so it takes no space.
        this.adContainer = (LinearLayout) findViewById(R.id.ad_container);
        if (isNetworkAvailable()) {
            this.adContainer.setVisibility(View.VISIBLE);
            ((NativeExpressAdView) findViewById(R.id.adView)).loadAd(new AdRequestConfig.Builder().build());
            return;
        }
        this.adContainer.setVisibility(View.GONE);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        loadBannerAd();
        // Store link built from this app's own package name.
        AppState.rateAppUrl = "market://details?id=" + getPackageName();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        this.contentResolver = getContentResolver();
        display.getSize(size);
        // Screen size in pixels, stored in AppState where other code can read it.
        AppState.screenWidth = size.x;
        AppState.screenHeight = size.y;
        findViewById(R.id.btn_photo).setOnClickListener(this);
        findViewById(R.id.btn_selfie).setOnClickListener(this);
        findViewById(R.id.btn_polar).setOnClickListener(this);
        this.galleryButton = (LinearLayout) findViewById(R.id.btn_gallery);
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Runtime permissions exist only from API 23, so earlier versions open the picker
                // directly. Request code 3 marks this as the gallery request for
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (DashboardActivity.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        DashboardActivity.this.openGallery();
                    } else if (DashboardActivity.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        DashboardActivity.this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
                    }
                } else {
                    DashboardActivity.this.openGallery();
                }
            }
        });
    }

    private void showPermissionDeniedDialog() {
        // Full-screen dialog with a transparent background. Touches outside it do not close it, so
        // the user must choose cancel or settings.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permission_open_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        Button settingButton = (Button) dialog.findViewById(R.id.settingButton);
        ((Button) dialog.findViewById(R.id.cancelButton)).setOnClickListener(new DialogDismissListener(dialog));
        settingButton.setOnClickListener(new SettingsOpenListener(dialog));
        dialog.show();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers no results.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is read, since each request here asks for a single permission. A
        // denial shows the dialog that leads to app settings. An allowed gallery request (3) opens
        // the gallery; the camera buttons' requests (1) open the camera.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showPermissionDeniedDialog();
            return;
        }
        if (requestCode == 3) {
            openGallery();
            return;
        }
        startActivity(new Intent(this, CameraActivity.class));
        finish();
    }

    @SuppressLint({"NewApi"})
    public boolean checkStoragePermission() {
        // Returns false while a request is pending; the answer arrives later in
        // onRequestPermissionsResult with code 1.
        boolean storageAllowed = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                storageAllowed = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        } else {
            storageAllowed = true;
        }
        return storageAllowed;
    }

    @SuppressLint({"NewApi"})
    public boolean checkCameraPermission() {
        // Same pattern as checkStoragePermission, also with code 1, so onRequestPermissionsResult
        // cannot tell the two requests apart.
        boolean cameraAllowed = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                cameraAllowed = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1);
            }
        } else {
            cameraAllowed = true;
        }
        return cameraAllowed;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onBackPressed() {
        try {
            // When AppState.canExitDirectly returns true the screen closes without asking;
            // otherwise a Yes/No dialog confirms. Any exception is swallowed, and the screen stays
            // open.
            if (AppState.canExitDirectly(getApplicationContext())) {
                finish();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure want to Exit ?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new ExitConfirmListener());
            builder.setNegativeButton("No", new DialogCancelListener());
            builder.create().show();
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onClick(View v) {
        // All three buttons lead to the same camera screen with cameraMode 0.
        if (v.getId() == R.id.btn_photo || v.getId() == R.id.btn_selfie || v.getId() == R.id.btn_polar) {
            AppState.cameraMode = 0;
            try {
                // && short-circuits, so the camera check and its permission request run only once
                // storage is held, and a tap makes at most one of the two requests.
                if (checkStoragePermission() && checkCameraPermission()) {
                    startActivity(new Intent(this, CameraActivity.class));
                    finish();
                }
            } catch (Exception e) {
            }
        }
    }

    private void openGallery() {
        // System picker for images in external storage; its result returns to onActivityResult
        // tagged with PICK_IMAGE_REQUEST.
        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, is ignored.
        if (requestCode == this.PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            // CropActivity reads this bitmap from AppState.editBitmap when it starts.
            AppState.editBitmap = decodeSampledBitmap(selectedImageUri);
            startActivity(new Intent(this, CropActivity.class));
        }
    }

    // Decodes the image with a power-of-two sample size so its larger side is about 1024 px.
    private Bitmap decodeSampledBitmap(Uri selectedUri) {
        Bitmap bm = null;
        int IMAGE_MAX_SIZE = 1024;
        try {
            // The first pass decodes only the bounds (inJustDecodeBounds), so no pixels are
            // allocated. That pass consumes the stream, which is why a second stream is opened
            // below.
            InputStream inputStream = this.contentResolver.openInputStream(selectedUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            int scale = 1;
            if (options.outHeight > IMAGE_MAX_SIZE || options.outWidth > IMAGE_MAX_SIZE) {
                // scale is 2 to the power of round(log2(larger side / 1024)). Example: a 4000x3000
                // image gives 4000/1024 ≈ 3.9, log2 ≈ 1.97, rounded to 2, so scale 4 and a
                // 1000x750 bitmap. Images no larger than 1024 on both sides keep scale 1.
                scale = (int) Math.pow(2.0d, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5d)));
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            InputStream inputStream2 = this.contentResolver.openInputStream(selectedUri);
            bm = BitmapFactory.decodeStream(inputStream2, null, options2);
            inputStream2.close();
            return bm;
        } catch (FileNotFoundException e) {
            Log.e("hj", "file  not found");
            return null;
        } catch (IOException e2) {
            Log.e("hj", "file  not found");
            return null;
        }
    }

    /**
     * 'No' in the exit dialog: closes the dialog and stays on the dashboard.
     */
    class DialogCancelListener implements DialogInterface.OnClickListener {
        DialogCancelListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * 'Yes' in the exit dialog: finishes the dashboard.
     */
    class ExitConfirmListener implements DialogInterface.OnClickListener {
        ExitConfirmListener() {
        }

        @Override
        @SuppressLint({"InlinedApi"})
        public void onClick(DialogInterface dialog, int which) {
            try {
                DashboardActivity.this.finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Settings button of the permission-denied dialog. It opens this app's details page in system
     * settings, where the permission can be granted, and shows a reminder toast.
     */
    class SettingsOpenListener implements View.OnClickListener {
        private final Dialog dialog;

        SettingsOpenListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", DashboardActivity.this.getPackageName(), null));
            DashboardActivity.this.startActivity(intent);
            Toast.makeText(DashboardActivity.this.getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancel button of that dialog, which only closes it.
     */
    class DialogDismissListener implements View.OnClickListener {
        private final Dialog dialog;

        DialogDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }
}
