package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends the device token to the backend: a form POST to "device_token" with app_id, package and
 * device_token, made on a thread of its own. The result is kept in "sentTokenToServer"; a failed
 * upload also marks the token unsent ("gm" back to "0"), so the next registration sends it again.
 */
public class SendTokenTask {
    private final Context context;
    private final String packageName;

    public SendTokenTask(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }

    public void execute(final String token) {
        final String params;
        try {
            params = "app_id=" + URLEncoder.encode(ApiConfig.appId, "UTF-8")
                    + "&package=" + URLEncoder.encode(packageName, "UTF-8")
                    + "&device_token=" + URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequester.request(params, "device_token", true, new HttpRequester.Callback() {
                    @Override
                    public void onSuccess(int code, String body) {
                        Log.d("SendTokenTask", "token sent: " + code);
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sentTokenToServer", true).apply();
                    }

                    @Override
                    public void onFailure(int code, String body) {
                        Log.w("SendTokenTask", "token not sent: " + code + " " + body);
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sentTokenToServer", false).apply();
                        context.getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putString("gm", "0").commit();
                    }
                });
            }
        }).start();
    }
}
