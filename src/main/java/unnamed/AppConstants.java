package unnamed;

/** App-wide values: the web page, the share text, the device token and the picture folder. */
public class AppConstants {
    /** Page that WebActivity shows. */
    public static String webUrl = "https://example.com/";
    /** Text sent along with a shared picture, followed by "Created By : " and creatorName. */
    public static String shareText = "Made with Photo Camera";
    public static String creatorName = "Photo Camera";
    /** The push token, once RegistrationIntentService has it. */
    public static String deviceToken;
    /** Folder under Pictures (camera) and external storage (editor) that holds the app's pictures. */
    public static String folderName = "PhotoCamera";
}
