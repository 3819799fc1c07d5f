package com.google.firebase;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase's app. The Firebase servers are replaced by one local JSON file, named by
 * the system property firebase.data: its "database" object holds the records and its
 * "remoteConfig" object the remote values.
 */
public class FirebaseApp {

    private static final List<FirebaseApp> apps = new ArrayList<>();

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Initialises the default app. */
    public static FirebaseApp initializeApp(Context context) {
        apps.clear();
        apps.add(new FirebaseApp(context));
        return apps.get(0);
    }

    /** The initialised apps. */
    public static List<FirebaseApp> getApps(Context context) {
        return apps;
    }

    public static Context context() {
        return apps.get(0).context;
    }

    /** One object of the server file, read anew at each call. */
    public static JSONObject server(String name) throws Exception {
        String path = System.getProperty("firebase.data");
        if (path == null) throw new IOException("firebase.data is not set");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        // A missing property, file or name throws, so callers here treat any exception as no data.
        return new JSONObject(text).getJSONObject(name);
    }
}
