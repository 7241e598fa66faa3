package unnamed;

/**
 * Where the app's backend lives. {@link #baseUrl} is a setting: it defaults to the system property
 * "backend.url", else to the backend stand-in on this machine (stubs/backend, port 8080), and tests
 * point it at a stand-in they start themselves. Paths such as "exit_5/" + appId are appended to it.
 */
public class ApiConfig {
    /** This app's id on the backend: its exit list and its device tokens are kept under it. */
    public static final String appId = "101";

    /** Base URL of the backend, ending in '/'. */
    public static String baseUrl = System.getProperty("backend.url", "http://127.0.0.1:8080/");
}
