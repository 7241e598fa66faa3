// Stand-in for Google's InstanceID (Play services are not available here). Tokens are made on the
// device: a random instance id and a random secret, so every token is new and unguessable.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.security.SecureRandom;

public class InstanceID {

    private static final SecureRandom RANDOM = new SecureRandom();

    private InstanceID() {
    }

    /** An InstanceID for the app. */
    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    /** A new registration token for the sender and scope ("instance id:secret"). */
    public String getToken(String senderId, String scope, Bundle extras) {
        if (senderId == null || scope == null) {
            throw new IllegalArgumentException("sender id and scope are needed");
        }
        return random(8) + ":" + random(105);
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
