package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config. The defaults come from an XML resource (defaultsMap, entry,
 * key, value); a fetch reads the "remoteConfig" object of the server file (see FirebaseApp), and
 * the fetched values are read once activated.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static FirebaseRemoteConfig a() {
        return instance;
    }

    /** The settings hold nothing, so there is nothing to apply. */
    public void a(FirebaseRemoteConfigSettings settings) {
    }

    /** Sets the defaults from an XML resource. */
    public void a(int resourceId) {
        defaults.clear();
        try (XmlResourceParser parser = FirebaseApp.context().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException("Bad remote config defaults", ex);
        }
    }

    private String value(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long a(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public String b(String key) {
        return value(key);
    }

    public boolean c(String key) {
        // Only "true", in any case, counts as true here; Remote Config also takes values such as
        // "1" or "yes".
        return Boolean.parseBoolean(value(key));
    }

    /** Fetches the remote values; the task fails when the server file can't be read. */
    public Task<Void> c() {
        try {
            // The file is read before the task is returned; Remote Config fetches asynchronously
            // and may throttle fetches.
            JSONObject remote = FirebaseApp.server("remoteConfig");
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = remote.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, remote.getString(key));
            }
            fetched = values;
            return new Task<>(true);
        } catch (Exception ex) {
            return new Task<>(false);
        }
    }

    /** Makes the fetched values the ones the getters read; false when nothing was fetched. */
    public boolean b() {
        if (fetched == null) return false;
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }
}
