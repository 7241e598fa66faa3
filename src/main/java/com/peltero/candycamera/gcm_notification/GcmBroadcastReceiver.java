package com.peltero.candycamera.gcm_notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import unnamed.cb;

/**
 * Passes received messages on to {@link GCMNotificationIntentService}.
 */
public class GcmBroadcastReceiver extends cb {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(),
                GCMNotificationIntentService.class.getName());
        // Start the notification service with the received intent.

        a_(context, (intent.setComponent(comp)));

        setResultCode(Activity.RESULT_OK);

    }
}
