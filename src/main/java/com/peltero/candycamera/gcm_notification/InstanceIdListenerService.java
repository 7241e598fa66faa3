/*
 * On a token refresh, starts RegistrationIntentService with tokenRefresh set, so it fetches a new
 * token instead of reusing the stored one.
 */
package com.peltero.candycamera.gcm_notification;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceIdListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        // Start IntentService to register this application with GCM.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        intent.putExtra("tokenRefresh", true);
        startService(intent);
    }

}
