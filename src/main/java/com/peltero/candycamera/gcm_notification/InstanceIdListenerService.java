package com.peltero.candycamera.gcm_notification;

import android.content.Intent;

import unnamed.bkd;

public class InstanceIdListenerService extends bkd {

    @Override
    public void a() {
        // Start IntentService to register this application with GCM.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        intent.putExtra("tokenRefresh", true);
        startService(intent);
    }

}
