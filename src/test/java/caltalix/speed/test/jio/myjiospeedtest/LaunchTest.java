/*
 * Robolectric tests of app start-up. The first test opens SplashActivity with the real launcher
 * intent and checks that Firebase and the default remote and preference values are in place. It
 * then follows the splash into MainActivity and draws the main screen with native graphics. The
 * other tests cover a failed load while a network is present, and the offline retry path until the
 * network returns. Remote values are reset after each test, because the server-file property and
 * the activated values are shared by the whole JVM.
 */
package caltalix.speed.test.jio.myjiospeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import caltalix.speed.test.jio.myjiospeedtest.activity.MainActivity;
import caltalix.speed.test.jio.myjiospeedtest.activity.SplashActivity;
import caltalix.speed.test.jio.myjiospeedtest.config.RemoteConfig;
import caltalix.speed.test.jio.myjiospeedtest.util.PrefsStore;

/** The start: the app from its launcher into the main screen, saved as target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @After
    public void resetRemoteValues() {
        // Restores the firebase.data property and its values, so values activated by one test
        // cannot leak into the next.
        RemoteValues.reset();
    }

    private static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static SplashActivity splash() {
        // setup drives the activity through create, start and resume, so the splash's start-up
        // logic has already run on return.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertOpensMain(SplashActivity splash) {
        // The splash's hand-off to MainActivity happens in posted main-thread work, so the looper
        // must idle before finishing can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertRetryState(SplashActivity splash) {
        assertEquals(View.VISIBLE, splash.findViewById(R.id.text_notification).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.button_retry).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressbar).getVisibility());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void launcherOpensMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A non-empty list means the application initialised Firebase during start-up, before any
        // activity ran.
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        assertEquals("admob-inter", RemoteConfig.getInstance().getAdmobInter());
        // The threshold starts at 0; MainActivityTest shows each MainActivity resume then stepping
        // it 1, 2, 0.
        assertEquals(0, PrefsStore.getInstance().getInterThreshold());
        // The splash gets the same intent a launcher would send, built from the manifest's
        // launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the very intent the splash started, so any extras the splash
        // adds reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws
        // IllegalArgumentException if layout left either side at 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void failedLoadWithANetworkOpensMain() throws Exception {
        // An empty admob_inter id makes the load fail; with a network present, the splash must
        // still move on to MainActivity.
        RemoteValues.activate("{\"admob_inter\": \"\"}");
        assertOpensMain(splash());
    }

    @Test
    public void offlineShowsRetryAndRetryLoadsOnceOnline() {
        // The real active network is kept so that it can be restored later in the test.
        NetworkInfo online = network().getActiveNetworkInfo();
        // A null active network makes AppLauncher.isNetworkAvailable return false, so the splash
        // shows its retry state instead of loading.
        shadowOf(network()).setActiveNetworkInfo(null);
        SplashActivity splash = splash();
        assertRetryState(splash);
        // A retry while still offline must leave the screen exactly as it was.
        splash.findViewById(R.id.button_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertRetryState(splash);

        shadowOf(network()).setActiveNetworkInfo(online);
        splash.findViewById(R.id.button_retry).performClick();
        // These checks run before any idle, so the switch to the progress bar happens
        // synchronously inside the click.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.button_retry).getVisibility());
        assertOpensMain(splash);
    }
}
