package com.peltero.candycamera.gcm_notification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;
import com.peltero.candycamera.R;

import unnamed.AppConstants;
import unnamed.SendTokenTask;

public class RegistrationIntentService extends IntentService {
    private static final String[] topics = {"global"};
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    String subscriptionState;
    int subscribeStep = 0;
    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // Use the stored token if there is one, otherwise fetch a new one. A token refresh
            // always fetches a new one, which is not yet sent.
            String token = sharedPreferences.getString("device_token", null);
            AppConstants.deviceToken = token;

            if (token == null || intent.getBooleanExtra("tokenRefresh", false)) {

                InstanceID instanceID = InstanceID.getInstance(this);
                token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                        "GCM", null);

                sharedPreferences.edit().putString("device_token", token).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("gm", "0").commit();
                AppConstants.deviceToken = token;
            }
            // Send the token to the app server.
            registerToken(token);

            // Remember whether the token was sent: SendTokenTask records how the upload ended, and
            // a token that is not being sent is marked unsent here.
            if (!prefs.getString("gm", "").equals("1")) {
                sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
            }
        } catch (Exception e) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


    private void registerToken(String token) {



        //call for subscribe topic.
        subscribeToTopics(token);

    }

    private void subscribeToTopics(String token) {

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        subscriptionState = prefs.getString("gm", "");

        if (subscribeStep == 0 && subscriptionState.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();

            subscriptionState = prefs.getString("gm", "");
        }

        if (isNetworkAvailable()) {
            try {
                if (subscriptionState.equals("0")) {
                    // Marked sent first; SendTokenTask marks it unsent again if the upload fails.
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                    new SendTokenTask(getApplicationContext()).execute(token);
                }
            } catch (Exception e) {
            }
        }
    }

    boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
