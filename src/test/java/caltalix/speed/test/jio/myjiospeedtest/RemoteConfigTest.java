/*
 * Robolectric tests of RemoteConfig. Its getters return built-in defaults until values are
 * activated. Starting MainActivity fetches and activates the values served by RemoteValues, and
 * keys absent from the server keep their defaults. A fetch that fails leaves the previously
 * activated values in force.
 */
package caltalix.speed.test.jio.myjiospeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import caltalix.speed.test.jio.myjiospeedtest.activity.MainActivity;
import caltalix.speed.test.jio.myjiospeedtest.config.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void resetRemoteValues() {
        // Restores the server file and values, including the missing.json path set by the failure
        // test.
        RemoteValues.reset();
    }

    private static void startMain() {
        Robolectric.setupActivity(MainActivity.class);
        // Idling lets MainActivity's fetch-and-activate work finish before the getters are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gettersReadTheDefaultsThenTheActivatedRemoteValues() throws Exception {
        // getInstance returns the same object throughout the test, so config still reflects values
        // activated after it was taken.
        RemoteConfig config = RemoteConfig.getInstance();
        assertEquals(1, config.getVersionCode());
        assertEquals(0, config.getUpNormalize());
        assertTrue(config.isAdmobExit());
        assertTrue(config.isAnExit());
        assertEquals("appnext-video", config.getAppnextVideo());
        assertEquals("speed-ne", config.getSpeedNe());

        // MainActivity fetches and activates the remote values
        RemoteValues.serve("{\"version_code\": \"7\", \"down_normalize\": \"250000\", \"is_an_exit\": \"false\", "
                + "\"appnext_exit\": \"remote-exit\"}");
        startMain();
        assertEquals(7, config.getVersionCode());
        // Server values are strings, so "250000" is read back as the int 250000.
        assertEquals(250000, config.getDownNormalize());
        assertFalse(config.isAnExit());
        assertEquals("remote-exit", config.getAppnextExit());
        // keys the server leaves out keep their defaults
        assertTrue(config.isAdmobExit());
        assertEquals("admob-list", config.getAdmobList());
    }

    @Test
    public void failedFetchKeepsTheValuesInForce() throws Exception {
        RemoteValues.activate("{\"speed_app\": \"remote-speed-app\"}");
        // The fetch goes to a file that cannot be read, so the speed_app value activated just
        // above must still be in force afterwards.
        System.setProperty("firebase.data", "missing.json");
        startMain();
        assertEquals("remote-speed-app", RemoteConfig.getInstance().getSpeedApp());
    }
}
