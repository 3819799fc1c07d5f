/*
 * Lazily created singleton over one private SharedPreferences file that holds the resume counter.
 * init must run before the counter is read or written; the application's onCreate calls it.
 */
package caltalix.speed.test.jio.myjiospeedtest.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static PrefsStore instance;
    private static final String initializedKey = buildKey("is_initialized");
    private static final String interThresholdKey = buildKey("inter_threshold");

    private SharedPreferences preferences;

    private static String buildKey(String key) {
        // No separator is added: "inter_threshold" becomes "com.myjiospeedtestinter_threshold".
        return "com.myjiospeedtest" + key;
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    public void setInterThreshold(int value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so an
        // immediate getInterThreshold already sees it.
        preferences.edit().putInt(interThresholdKey, value).apply();
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("com.myjiospeedtest.SHARED_PREFERENCES", Context.MODE_PRIVATE);
    }

    public int getInterThreshold() {
        // Returns 0 when the counter was never written.
        return preferences.getInt(interThresholdKey, 0);
    }

}
