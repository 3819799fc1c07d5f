/*
 * Lets tests choose the remote values Firebase sees. They are written as JSON to a temporary file,
 * and the JVM-wide firebase.data system property is pointed at it. activate also runs the two
 * Firebase calls right after serving, and reset restores the property captured when the class
 * loaded. The property is global, so each test class that changes values calls reset in @After.
 */
package caltalix.speed.test.jio.myjiospeedtest;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Points the Firebase server file at a test's own remote values, and back. */
final class RemoteValues {

    /**
     * Read once when the class loads, before any test has changed the property, so reset can
     * always return to it.
     */
    private static final String SERVER = System.getProperty("firebase.data");

    /** The next fetch reads these remote values, a JSON object. */
    static void serve(String remoteConfig) throws IOException {
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        // Each call writes a new temporary file, so serve("{\"version_code\": \"2\"}") produces
        // {"remoteConfig": {"version_code": "2"}}. The argument is inserted unchecked and must
        // itself be a JSON object.
        Files.write(file.toPath(), ("{\"remoteConfig\": " + remoteConfig + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", file.getPath());
    }

    /** These remote values, fetched and activated. */
    static void activate(String remoteConfig) throws IOException {
        serve(remoteConfig);
        FirebaseRemoteConfig.a().c();
        FirebaseRemoteConfig.a().b();
    }

    /** Back to the shipped server file and its values. */
    static void reset() {
        // The property must have been set when the class loaded, because System.setProperty
        // rejects a null value with NullPointerException.
        System.setProperty("firebase.data", SERVER);
        FirebaseRemoteConfig.a().c();
        FirebaseRemoteConfig.a().b();
    }
}
