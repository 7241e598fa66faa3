// Stand-in for Google Cloud Messaging's GoogleCloudMessaging (Play services are not available here).
package unnamed;

import android.content.Context;
import android.content.Intent;

public class bka {

    /** The type of an ordinary downstream message. */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static bka instance;

    private bka() {
    }

    /** The single instance. */
    public static synchronized bka a(Context context) {
        if (instance == null) {
            instance = new bka();
        }
        return instance;
    }

    /** The message type that the push service put in a received intent ("gcm" when it says none). */
    public String a(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
