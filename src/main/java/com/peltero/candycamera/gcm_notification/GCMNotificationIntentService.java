/*
 * Handles a push message that GcmBroadcastReceiver passes in as a wakeful intent, and posts one
 * notification built from the message's extras. The isCustom flag selects a text notification that
 * opens BackActivity. With a message and an image_url ending in .png or .jpg, it posts a
 * big-picture notification that opens play_link. Any other message is posted with the custom
 * notification_big layout. Images are downloaded on the IntentService worker thread through
 * downloadBitmap or URL.getContent. The wake lock is released after the notification is posted.
 */
package com.peltero.candycamera.gcm_notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.peltero.candycamera.Activity.BackActivity;
import com.peltero.candycamera.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class GCMNotificationIntentService extends IntentService {
    public static int notificationId = 1;
    public static int requestCode = 111222;
    /**
     * Reassigned from the system service inside each branch before it is used.
     */
    private NotificationManager notificationManager;

    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        gcm.getMessageType(intent);


        if (!extras.isEmpty()) {
            showNotification(getApplicationContext(), extras);
            Log.i("GCMIntentService", "Received: " + (extras.toString()));
        }
        // This call releases the wake lock taken by startWakefulService in the receiver. It also
        // runs when the extras are empty, so the lock is never left held in that case.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(Context context, Bundle extras) {
        Random rand = new Random();
        // nextInt(50) returns 0 to 49, so ids run from 1 to 50. Each message gets a fresh random
        // id, so a new one normally sits beside earlier ones, but an equal id replaces the old
        // notification.
        int id = rand.nextInt(50) + 1;
        Log.i("GCMIntentService", "handleMessage:  DEVICE_ID");

        // equalsIgnoreCase on a null value is false, so a missing isCustom falls through to the
        // other branches, while "TRUE" still matches.
        if ("true".equalsIgnoreCase(extras.getString("isCustom"))) {
            if (extras.getString("message") != null) {
                try {

                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent i = new Intent(this, BackActivity.class);
                    i.putExtra("fromNotification", true);
                    // The request code is 0 to 99. Distinct codes keep the PendingIntents
                    // separate, so FLAG_UPDATE_CURRENT only rewrites an earlier one when the codes
                    // collide.
                    int requestID = (int) (Math.random() * 100);
                    PendingIntent pIntent = PendingIntent.getActivity(context, requestID,
                            i, PendingIntent.FLAG_UPDATE_CURRENT);
                    String header = getString(R.string.app_name);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);


                    // The app name is the ticker, and the message is used as the title, the
                    // collapsed text and the expanded big text.
                    Notification notification = builder
                            .setSmallIcon(R.drawable.notification_icon)
                            .setTicker(header)
                            .setWhen(0L)
                            .setAutoCancel(true)
                            .setContentTitle(extras.getString("message"))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(extras.getString("message")))
                            .setContentIntent(pIntent)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentText(extras.getString("message"))
                            .setColor(getResources().getColor(R.color.theme_color))
                            .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                            .build();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        builder.setSmallIcon(R.drawable.notification_icon);
                    }else{
                        builder.setSmallIcon(R.drawable.notification_icon);
                    }

                    // The flags field is assigned, not OR-ed, so auto-cancel is the only flag left
                    // set on the built notification.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(id, notification);

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } else if (extras.getString("message") != null && extras.getString("image_url") != null
                && (extras.getString("image_url").endsWith(".png") || extras.getString("image_url").endsWith(".jpg"))) {
            // This branch needs an image_url ending exactly in .png or .jpg; endsWith is
            // case-sensitive, so x.jpeg or x.PNG goes to the layout branch instead.
            try {
                Log.v("TAG_IMAGE", "" + extras.getString("message"));
                Log.v("TAG_IMAGE", "" + extras.getString("image_url"));
                Log.v("TAG_IMAGE", "" + extras.getString("play_link"));
                String icon = extras.getString("icon");
                String app_name = extras.getString("app_name");
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setSummaryText(extras.getString("message"));
                // downloadBitmap returns null on an IOException, and a null here gives the
                // notification no large icon.
                Bitmap bitmap = downloadBitmap(icon);
                URL url = null;
                Bitmap bmp = null;
                // An IOException leaves bmp null, so the big-picture style has no picture. A
                // non-InputStream content result throws ClassCastException, which is caught by the
                // outer Throwable catch.
                try {
                    url = new URL(extras.getString("image_url"));
                    InputStream content = (InputStream) url.getContent();
                    bmp = BitmapFactory.decodeStream(content);
                    content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                bigPictureStyle.bigPicture(bmp);
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                String playlink = extras.getString("play_link");
                // A tap opens play_link as an ACTION_VIEW, so the system chooses the app by the
                // link's scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //      set URI content to the intent
                intent.setData(Uri.parse(playlink));
                int requestID = (int) (Math.random() * 100);
                PendingIntent pIntent = PendingIntent.getActivity(context, requestID,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // setStyle is called twice, and the builder keeps only the last style, so
                // bigPictureStyle replaces the BigTextStyle set before it.
                Notification notification = builder
                        .setSmallIcon(R.drawable.notification_icon)
                        .setTicker(app_name)
                        .setWhen(0L)
                        .setAutoCancel(true)
                        .setContentTitle(app_name)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(extras.getString("message")))
                        .setContentIntent(pIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentText(extras.getString("message"))
                        .setColor(getResources().getColor(R.color.theme_color))
                        .setLargeIcon(bitmap)
                        .setStyle(bigPictureStyle)
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    builder.setSmallIcon(R.drawable.notification_icon);
                }else{
                    builder.setSmallIcon(R.drawable.notification_icon);
                }
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(id, notification);

            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if (extras.getString("message") != null) {
            // Sets the Contents of the notification yourself
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_big);
            // Fills the custom layout: the downloaded icon (null if the download failed), a fixed
            // right-hand image, the app name as title and the message as text.
            try {
                Log.v("TAG_IMAGE", "" + extras.getString("message"));
                Log.v("TAG_IMAGE", "" + extras.getString("icon"));
                Log.v("TAG_IMAGE", "" + extras.getString("play_link"));
                Log.v("TAG_IMAGE", "" + extras.getString("app_name"));
                String icon = extras.getString("icon");
                String app_name = extras.getString("app_name");
                String message = extras.getString("message");
                // get icon as bitmap from url and set it to the image view
                Bitmap myBitmap = downloadBitmap(icon);
                contentView.setImageViewBitmap(R.id.nicon, myBitmap);

                contentView.setImageViewResource(R.id.nright_icon, R.drawable.notificationclick);
                // Set the title and message of the notification
                contentView.setTextViewText(R.id.ntitle, app_name);
                contentView.setTextViewText(R.id.ntext, message);

                // Now build your notification
                String playlink = extras.getString("play_link");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //      set URI content to the intent
                intent.setData(Uri.parse(playlink));

                // The request code is fixed at 0, and the intent's data is the link. Two of these
                // notifications therefore share one PendingIntent only when their links are equal,
                // and FLAG_UPDATE_CURRENT then applies the newer extras.
                PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // setContent uses the RemoteViews as the notification's collapsed content in place
                // of the title and text.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setTicker(app_name)
                        .setAutoCancel(true)
                        .setContentIntent(pIntent)
                        .setContent(contentView);
                NotificationManager notificationmanager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


                notificationmanager.notify(id, builder.build());

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Opens a connection and decodes the stream once, then opens a second stream from the URL and
     * returns that decode. Any IOException, such as a malformed URL or a failed connection, is
     * logged and yields null.
     */
    public Bitmap downloadBitmap(String urlString) {
        Bitmap myBitmap = null;
        try {

            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            BitmapFactory.decodeStream(input);
            input.close();
            input = url.openConnection().getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            Log.i("vv", "getBitmapFromURL: " + e);
            e.printStackTrace();
        }
        return myBitmap;
    }
}
