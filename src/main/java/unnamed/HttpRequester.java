package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls to the backend at {@link ApiConfig#baseUrl}. The call blocks, so it must be made
 * off the main thread; the callback runs on the calling thread when the answer is in.
 */
public class HttpRequester {

    public interface Callback {
        /** A 2xx answer with its body. */
        void onSuccess(int code, String body);

        /** Any other answer with its body, or -1 and the error when no answer came. */
        void onFailure(int code, String body);
    }

    /**
     * Requests {@code path} under the base URL. With {@code post} the form-encoded {@code params}
     * are sent as a POST body; otherwise it is a GET with the params (if any) as query string.
     */
    public static void request(String params, String path, boolean post, Callback callback) {
        String url = ApiConfig.baseUrl + path;
        if (!post && params != null && !params.isEmpty()) {
            url += "?" + params;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((params == null ? "" : params).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (ok) {
                callback.onSuccess(code, body);
            } else {
                callback.onFailure(code, body);
            }
        } catch (IOException e) {
            callback.onFailure(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
