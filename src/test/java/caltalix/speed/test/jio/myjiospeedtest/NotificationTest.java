/*
 * Robolectric tests of the push-notification path. The manifest must resolve the Firebase
 * MESSAGING_EVENT action to NotificationService, and that service stops itself after handling a
 * start command. NotificationParser must turn a Bundle into NotificationData, with defaults for
 * missing or non-numeric values.
 */
package caltalix.speed.test.jio.myjiospeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import caltalix.speed.test.jio.myjiospeedtest.service.NotificationService;
import caltalix.speed.test.jio.myjiospeedtest.util.NotificationData;
import caltalix.speed.test.jio.myjiospeedtest.util.NotificationParser;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void messagingEventReachesTheNotificationService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // queryIntentServices resolves the intent against the manifest Robolectric loaded; get(0)
        // requires at least one match.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        assertEquals(NotificationService.class.getName(), services.get(0).serviceInfo.name);

        NotificationService service = Robolectric.buildService(NotificationService.class, event.putExtra("type", "100"))
                .create().startCommand(0, 1).get();
        // isStoppedBySelf is true only if the service called stopSelf while handling the command.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void parserDefaultsMissingAndNonNumericValues() {
        // A null bundle gives null, not a record filled with defaults.
        assertNull(NotificationParser.parse(null));

        NotificationData empty = NotificationParser.parse(new Bundle());
        // A missing type becomes -1, and missing strings become "".
        assertEquals(-1, empty.type);
        assertEquals("", empty.title);
        assertEquals("", empty.message);
        assertEquals("", empty.data);

        Bundle bundle = new Bundle();
        // "abc" does not parse as a number, so type becomes -1, the same as a missing key. The
        // message is read from the key "msg".
        bundle.putString("type", "abc");
        bundle.putString("title", "New");
        bundle.putString("msg", "Update ready");
        bundle.putString("data", "com.example.notes");
        NotificationData data = NotificationParser.parse(bundle);
        assertEquals(-1, data.type);
        assertEquals("New", data.title);
        assertEquals("Update ready", data.message);
        assertEquals("com.example.notes", data.data);

        bundle.putString("type", "200");
        // Reparsing the same bundle after type changes to "200" gives 200, so parse reads the
        // bundle afresh on every call.
        assertEquals(200, NotificationParser.parse(bundle).type);
    }
}
