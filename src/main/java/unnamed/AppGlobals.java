package unnamed;

import android.graphics.Bitmap;

/** The camera screen's state of the last shot: names, the decoded picture and its turned copy. */
public class AppGlobals {
    public static String packageName;
    /** Name of a captured picture, from R.string.captured_image_name. */
    public static String capturedImageName;
    /** The JPEG from the camera, decoded. */
    public static Bitmap capturedBitmap;
    /** The captured picture after rotateMirror; isMirrored tells that it has been made. */
    public static Bitmap mirroredBitmap;
    public static boolean isMirrored;
    /** File name of the last picture saved under Pictures/folder. */
    public static String fileName;
    public static boolean isSaving;
}
