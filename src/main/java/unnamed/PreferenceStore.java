package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** String values kept in the app's default shared preferences. */
public class PreferenceStore {
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** The system keeps one preferences object per file, so a wrapper per call shares it. */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }
}
