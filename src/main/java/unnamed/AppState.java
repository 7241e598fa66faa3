package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State shared by the screens of one run: the picture being worked on (camera or gallery, then crop,
 * then the editor), the screen size, the camera mode and the rate link.
 */
public class AppState {
    public static Bitmap editBitmap;
    public static String rateAppUrl;
    public static int screenWidth;
    public static int screenHeight;
    public static int cameraMode;

    /**
     * True when the app may close without asking: with no network up there is nothing more to
     * offer on the way out, so the exit is not confirmed.
     */
    public static boolean canExitDirectly(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnectedOrConnecting();
    }
}
