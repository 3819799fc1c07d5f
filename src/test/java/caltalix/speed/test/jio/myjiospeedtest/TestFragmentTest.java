/*
 * Robolectric tests of the speed-test screen against a local TestDebitServer, started before each
 * test. runTest taps Start and polls the main looper until the buttons return, so the real
 * download and upload run on their own thread. The tests check the final results and layout and
 * the scaling and rounding of progress values. They also check the offline toast and the reset
 * after a failed server. start() fills the shared main field that text and visibility read, so it
 * must run before either of them.
 */
package caltalix.speed.test.jio.myjiospeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import caltalix.speed.test.jio.myjiospeedtest.activity.MainActivity;
import caltalix.speed.test.jio.myjiospeedtest.fragment.TestFragment;
import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.model.SpeedTestMode;
import info.testdebit.TestDebitServer;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentTest {

    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Started before every test; the server-down test stops it again.
        TestDebitServer.start();
    }

    @After
    public void resetRemoteValues() {
        RemoteValues.reset();
    }

    private MainActivity start() {
        main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    private static double mbps(String text) {
        // "13.35 Mbps" gives 13.35. Any other suffix makes parseDouble throw
        // NumberFormatException.
        return Double.parseDouble(text.replace(" Mbps", ""));
    }

    private static SpeedTestReport report(long bitsPerSecond) {
        // Only the bitsPerSecond BigDecimal carries a value. The progress tests show the screen
        // reading it as bits per second: 12345678 gives 12.35 Mbps before the normalize value is
        // added.
        return new SpeedTestReport(SpeedTestMode.DOWNLOAD, 0, 0, 0, 0, 0, BigDecimal.ZERO, new BigDecimal(bitsPerSecond), 1);
    }

    /** Taps Start and runs the main thread until the buttons are back. */
    private void runTest() throws InterruptedException {
        main.findViewById(R.id.button_test).performClick();
        // The buttons hide synchronously in the click, before any transfer has run.
        assertEquals(View.GONE, visibility(R.id.layout_button));
        // The loop gives the test 30 s. Sleeping lets the transfer thread advance, and each idle
        // runs the UI updates it posted. The buttons becoming visible again is the only signal
        // that the test has ended.
        for (long end = System.currentTimeMillis() + 30000; visibility(R.id.layout_button) != View.VISIBLE; ) {
            assertTrue("the test did not end", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startRunsTheDownloadThenTheUploadAndShowsBothResults() throws Exception {
        // each result adds its normalize value, as its progress does
        RemoteValues.activate("{\"down_normalize\": \"1000000000000\", \"up_normalize\": \"1000000000000\"}");
        start();
        runTest();

        assertTrue(mbps(text(R.id.text_download_speed)) > 1000000);
        assertTrue(mbps(text(R.id.text_upload_speed)) > 1000000);
        assertEquals(main.getString(R.string.test_again), text(R.id.button_test));
        // A finished test shows the remove-ads button and the test-again label, and hides the live
        // speed readout and the progress bar.
        assertEquals(View.VISIBLE, visibility(R.id.button_remove_ads));
        assertEquals(View.GONE, visibility(R.id.layout_speed));
        assertEquals(View.GONE, visibility(R.id.progress_bar));
        // speedAd loaded, so it takes the dial's place
        assertEquals(View.GONE, visibility(R.id.speedometer));
        assertEquals(View.VISIBLE, visibility(R.id.layout_ad_speed));
    }

    @Test
    public void progressIsScaledRoundedAndTruncated() throws Exception {
        RemoteValues.activate("{\"down_normalize\": \"1000000\", \"up_normalize\": \"2000000\"}");
        start();
        // On start-up the content container holds TestFragment, as MainActivityTest also checks.
        TestFragment fragment = (TestFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        // The callback is called directly from the test thread; the idle after it runs the UI
        // update that the fragment posts.
        fragment.onDownloadProgress(57.9f, report(12345678));
        shadowOf(Looper.getMainLooper()).idle();
        // (12345678 + 1000000) / 1000000 = 13.345678, rounded to two places gives 13.35.
        assertEquals("13.35\nMbps", text(R.id.text_speed));
        // The percentage 57.9 is truncated, not rounded, to 57.
        assertEquals(57, ((ProgressBar) main.findViewById(R.id.progress_bar)).getProgress());

        fragment.onUploadProgress(10f, report(1000000));
        shadowOf(Looper.getMainLooper()).idle();
        // (1000000 + 2000000) / 1000000 = 3, shown as 3.0.
        assertEquals("3.0\nMbps", text(R.id.text_speed));
    }

    @Test
    public void offlineStartShowsTheToastAndRunsNothing() {
        start();
        // The network is dropped only after start-up, so only the Start tap sees the offline
        // state.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.button_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.layout_button));
        assertEquals(View.GONE, visibility(R.id.layout_speed));
    }

    @Test
    public void serverDownShowsTheToastAndResetsTheScreen() throws Exception {
        // The server is stopped before Start, so the download fails. runTest still ends because
        // the error path brings the buttons back.
        TestDebitServer.stop();
        start();
        runTest();
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // A failed test resets everything: 0.00 Mbps, the start label, no remove-ads button, and
        // the dial shown again.
        assertEquals("0.00 Mbps", text(R.id.text_download_speed));
        assertEquals(main.getString(R.string.start_test), text(R.id.button_test));
        assertEquals(View.GONE, visibility(R.id.button_remove_ads));
        assertEquals(View.GONE, visibility(R.id.layout_speed));
        assertEquals(View.VISIBLE, visibility(R.id.speedometer));
    }
}
