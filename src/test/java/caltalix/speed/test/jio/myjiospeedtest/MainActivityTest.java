/*
 * Robolectric tests of MainActivity: the toolbar, tabs and menu, the remove-ads and rate actions,
 * and the interstitial shown on every third resume. They also cover the back and exit dialog flow,
 * the update dialog driven by remote values, links from notification extras, and state kept across
 * recreation. Tests share static state through PrefsStore's threshold, MainActivity.count and the
 * remote values. The last of these is reset after each test, and the small helpers idle the main
 * looper and read started intents and dialogs.
 */
package caltalix.speed.test.jio.myjiospeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import caltalix.speed.test.jio.myjiospeedtest.activity.MainActivity;
import caltalix.speed.test.jio.myjiospeedtest.fragment.AppsFragment;
import caltalix.speed.test.jio.myjiospeedtest.fragment.TestFragment;
import caltalix.speed.test.jio.myjiospeedtest.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This app's own store Uri, the one AppLauncher.rateApp builds from the package name.
     */
    private static final String LISTING = "market://details?id=caltalix.speed.test.jio.myjiospeedtest";

    @After
    public void resetRemoteValues() {
        RemoteValues.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static String nextStarted(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Action and data are joined so one string comparison checks both. The result is null when
        // nothing was started, which the notification test relies on.
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    private static int threshold() {
        return PrefsStore.getInstance().getInterThreshold();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the TextView in which an AlertDialog shows its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mainScreenShowsToolbarMenuTabsAndTestScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();

        assertEquals("", main.getSupportActionBar().getTitle().toString());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Share", toolbar.getMenu().findItem(R.id.action_share).getTitle().toString());
        ViewGroup tabs = main.findViewById(R.id.bottom_bar);
        // Four tabs: test, apps, remove ads and rate.
        assertEquals(4, tabs.getChildCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof TestFragment);
        // With the default remote values, start-up shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        tap(main, R.id.tab_apps);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof AppsFragment);
        tap(main, R.id.tab_test);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof TestFragment);
    }

    @Test
    public void removeAdsShowsTheVideoAndSetsTheThresholdToOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // the tab, its reselect (the video reloads after its close) and the test screen's button
        for (int id : new int[]{R.id.tab_remove_ads, R.id.tab_remove_ads, R.id.button_remove_ads}) {
            // The threshold is set back to 0 before each tap, so every round proves that the tap
            // itself sets it to 1.
            PrefsStore.getInstance().setInterThreshold(0);
            tap(main, id);
            assertEquals(1, threshold());
        }
        // MainActivity.count is static and so outlives activity instances; after these three taps
        // it reads 1.
        assertEquals(1, MainActivity.count);
    }

    @Test
    public void rateTabItsReselectAndShareOpenThisAppsListing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, R.id.tab_rate);
        assertEquals(Intent.ACTION_VIEW + " " + LISTING, nextStarted(main));
        tap(main, R.id.tab_rate);
        assertEquals(Intent.ACTION_VIEW + " " + LISTING, nextStarted(main));
        // clickMenuItem returns true only if the menu item was handled; share opens the same
        // listing as rate.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_share));
        assertEquals(Intent.ACTION_VIEW + " " + LISTING, nextStarted(main));
    }

    @Test
    public void everyThirdResumeShowsTheLoadedInterstitial() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The threshold is 1 after start-up, and each pause/resume steps it: 1, 2, then 0 when the
        // interstitial is shown, then 1 again.
        assertEquals(1, threshold());
        controller.pause().resume();
        assertEquals(2, threshold());
        controller.pause().resume();
        assertEquals(0, threshold());
        controller.pause().resume();
        assertEquals(1, threshold());
    }

    @Test
    public void resumeCountStaysAtTwoWhileNoInterstitialIsLoaded() throws Exception {
        // With admob_list emptied, the count climbs 1, 2 and then holds at 2 instead of wrapping
        // to 0.
        RemoteValues.activate("{\"admob_list\": \"\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(2, threshold());
    }

    @Test
    public void backExitsAtOnceUntilAnotherTabWasUsed() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Right after start-up, with no other tab used, back finishes the activity without asking.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backShowsTheAdmobExitAdThenTheDialog() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, R.id.tab_apps);
        main.onBackPressed();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // The AdMob exit path shows the dialog only after a delay. A plain idle runs only tasks
        // that are already due, so the clock is advanced 500 ms here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog dialog = latestDialog();
        assertEquals(main.getString(R.string.exit_app), message(dialog));

        // Cancel clears the exit and reloads the ad: the next back press shows it again
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel must leave the activity running.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // assertNotSame proves that a new dialog was built for the second back press and the old
        // one was not reused.
        assertNotSame(dialog, latestDialog());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsTheAppnextExitAdWithTheDialog() throws Exception {
        // With is_admob_exit false, the Appnext path shows the exit dialog at once, so it is read
        // without advancing the clock.
        RemoteValues.activate("{\"is_admob_exit\": \"false\"}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, R.id.tab_apps);
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app), message(latestDialog()));
        assertFalse(main.isFinishing());
    }

    @Test
    public void higherRemoteVersionShowsTheUpdateDialog() throws Exception {
        // serve only writes the server file; nothing is fetched until MainActivity starts.
        RemoteValues.serve("{\"version_code\": \"2\"}");
        // the first start fetches and activates the remote values; the next one reads them
        Robolectric.setupActivity(MainActivity.class);
        idle();
        // The first start reads values that are not yet activated, so it shows no update dialog.
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The second start reads version_code 2 and shows the update dialog; its positive button
        // opens this app's listing.
        AlertDialog dialog = latestDialog();
        assertEquals(main.getString(R.string.update_app), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW + " " + LISTING, nextStarted(main));
    }

    private static Intent notification(String type, String data) {
        // Notification data arrives as string extras "type" and "data", the keys
        // NotificationParser reads.
        return new Intent().putExtra("type", type).putExtra("data", data);
    }

    @Test
    public void notificationExtrasOpenALinkOrAListing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                notification("100", "https://example.com/news")).setup();
        MainActivity main = controller.get();
        // Type 100 opens the data as a link.
        assertEquals(Intent.ACTION_VIEW + " https://example.com/news", nextStarted(main));

        // newIntent delivers the intent to the same instance through onNewIntent, not through a
        // new activity.
        controller.newIntent(notification("200", "com.example.notes"));
        // Type 200 treats the data as a package name and opens its store listing.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.notes", nextStarted(main));

        // Type 300, empty data, a negative type, a non-numeric type and a missing type must all
        // start nothing. Because getNextStartedActivity removes one intent per call, the null
        // below covers all five.
        controller.newIntent(notification("300", "com.example.notes"));
        controller.newIntent(notification("100", ""));
        controller.newIntent(notification("-5", "https://example.com"));
        controller.newIntent(notification("x", "https://example.com"));
        controller.newIntent(new Intent().putExtra("data", "https://example.com"));
        assertNull(nextStarted(main));
    }

    @Test
    public void countAndPendingExitSurviveRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.tab_apps);
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog first = latestDialog();

        // recreate destroys this instance and builds a new one, so the static count and the
        // pending exit must survive that cycle.
        controller.recreate();
        assertEquals(1, MainActivity.count);
        // still exiting: the interstitial on the third resume leads to the exit dialog, not a reload
        controller.pause().resume();
        controller.pause().resume();
        // The dialog that follows the interstitial is delayed, so the clock is advanced 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotSame(first, latestDialog());
        assertEquals(controller.get().getString(R.string.exit_app), message(latestDialog()));
    }
}
