/*
 * Runs a network speed test in a download phase and then an upload phase, and shows it on a
 * speedometer dial, two result texts and a progress bar, with two ad views whose unit ids come
 * from RemoteConfig. Each phase is an AsyncTask whose background step creates a tester, sets a
 * 10,000 ms socket timeout, registers this fragment as the listener and starts the transfer. The
 * listener callbacks post their view work to the host activity with runOnUiThread. Shown rates are
 * the report's bit rate plus a remote normalize value, in Mbps. Null checks and dropped exceptions
 * in the callbacks let them run after unbind has cleared the view fields.
 */
package caltalix.speed.test.jio.myjiospeedtest.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.math.BigDecimal;
import java.math.RoundingMode;

import caltalix.speed.test.jio.myjiospeedtest.R;
import caltalix.speed.test.jio.myjiospeedtest.activity.MainActivity;
import caltalix.speed.test.jio.myjiospeedtest.config.RemoteConfig;
import caltalix.speed.test.jio.myjiospeedtest.util.AppLauncher;

/**
 * Runs a test in two phases. startTest starts DownloadTask, onDownloadFinished starts UploadTask,
 * and onUploadFinished ends the run. Either error callback, or onInterruption, resets the screen.
 */
public class TestFragment extends Fragment implements a.a.b.a.a_2 {

    @BindView(R.id.speedometer)
    SpeedometerGauge speedometer;

    @BindView(R.id.button_test)
    Button buttonTest;

    @BindView(R.id.button_remove_ads)
    Button buttonRemoveAds;

    @BindView(R.id.text_download_speed)
    TextView textDownload;

    @BindView(R.id.text_upload_speed)
    TextView textUpload;

    @BindView(R.id.text_speed)
    TextView textSpeed;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.image_speed)
    ImageView imageSpeed;

    @BindView(R.id.layout_ad_speed)
    FrameLayout layoutAdSpeed;

    @BindView(R.id.layout_speedometer)
    FrameLayout layoutSpeedMeter;

    @BindView(R.id.layout_speed)
    LinearLayout layoutSpeed;

    @BindView(R.id.layout_button)
    LinearLayout layoutButton;

    @BindView(R.id.layout_ad)
    LinearLayout layoutAd;

    @BindView(R.id.layout_fragment_test)
    PercentRelativeLayout percentRelativeLayout;

    /**
     * Set only by speedAd's listener. onUploadFinished swaps the dial for speedAd only while this
     * is true.
     */
    private boolean adLoaded;

    /**
     * Kept so that onDestroyView can cancel them; each new run replaces the previous reference.
     */
    private DownloadTask downloadTask;
    private UploadTask uploadTask;

    private Unbinder unbinder;
    /**
     * bannerAd sits in layoutAd. speedAd sits in layoutAdSpeed, which is shown in place of the
     * dial after a run only if adLoaded is true.
     */
    AdView bannerAd;

    AdView speedAd;

    /**
     * activity must be set before setupAds, which builds both AdViews with it. Every callback
     * skips its work while activity is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_test, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);

        activity = (MainActivity) getActivity();
        setupAds();

        // Tick labels are values rounded to whole numbers, so 7.5 shows as 8 and 7.4 as 7.
        speedometer.setLabelConverter(new SpeedometerGauge.LabelConverter() {
            @Override
            public String getLabelFor(double value, double maxValue) {
                return String.valueOf((int) Math.round(value));
            }
        });

        speedometer.setLabelTextSize(28);

        // With a maximum of 30 and a major step of 3, major ticks fall every 3 units, with 2 minor
        // ticks between them.
        speedometer.setMaxSpeed(30);
        speedometer.setMajorTickStep(3);
        speedometer.setMinorTicks(2);

        speedometer.a(3.0, 10.0, Color.GREEN);
        speedometer.a(10.0, 20.0, Color.YELLOW);
        speedometer.a(20.0, 40.0, Color.RED);

        return view;
    }

    /**
     * The cast throws ClassCastException if the host activity is not a MainActivity.
     */
    MainActivity activity;

    /**
     * bannerAd is added to layoutAd at once. speedAd's listener only records whether it loaded;
     * DownloadTask hides its container, and onUploadFinished reveals it.
     */
    private void setupAds() {

        AdRequest bannerRequest = new AdRequest.Builder()
                .b("05646CC4CFEFE61A59D63CFFE04C89E3")
                .a();

        bannerAd = new AdView(activity);
        bannerAd.setAdUnitId(RemoteConfig.getInstance().getSpeedApp());
        bannerAd.setAdSize(new AdSize(-1, 100));
        bannerAd.a(bannerRequest);

        layoutAd.addView(bannerAd);

        AdRequest speedRequest = new AdRequest.Builder()
                .b("05646CC4CFEFE61A59D63CFFE04C89E3")
                .a();

        speedAd = new AdView(activity);
        speedAd.setAdUnitId(RemoteConfig.getInstance().getSpeedNe());
        speedAd.setAdSize(new AdSize(-1, 320));
        speedAd.a(speedRequest);
        speedAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoaded = false;
            }
        });

        layoutAdSpeed.addView(speedAd);
    }

    /**
     * Puts back the starting state: both results read 0.00 Mbps, the speed panel and speedAd's
     * container are hidden, the dial is visible, the test button gets the start label and
     * remove-ads is hidden. Nothing happens if activity is null, and exceptions are dropped.
     */
    private void showNetworkError() {

        if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();

                    textDownload.setText("0.00 Mbps");
                    textUpload.setText("0.00 Mbps");

                    if (layoutSpeed != null)
                        layoutSpeed.setVisibility(View.GONE);

                    if (layoutAdSpeed != null)
                        layoutAdSpeed.setVisibility(View.GONE);

                    if (speedometer != null) {
                        speedometer.setVisibility(View.VISIBLE);
                        speedometer.a(0, 500L, 300L);
                    }

                    if (layoutButton != null) {
                        layoutButton.setVisibility(View.VISIBLE);
                        buttonTest.setText(getString(R.string.start_test));
                        buttonRemoveAds.setVisibility(View.GONE);
                    }


                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Progress is cut to an int for the bar, so 42.9 becomes 42. Any exception, such as from a
     * null report or unbound views, skips that update silently.
     */
    private void updateDownloadProgress(final float progress, final SpeedTestReport result) {

        if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The bit rate plus down_normalize is divided by 1,000,000 and
                    // rounded half-up to two places. For example, 12,345,678 with normalize 0
                    // gives 12.35. Dividing by a power of ten always terminates, so divide without
                    // a scale cannot throw.
                    final double d = result.getTransferRateBit().add(new BigDecimal(RemoteConfig.getInstance().getDownNormalize()))
                            .divide(new BigDecimal(1000000)).setScale(2, RoundingMode.HALF_UP).doubleValue();

                    speedometer.a(d, 500L, 300L);
                    textSpeed.setText(d + "\nMbps");
                    progressBar.setProgress((int) progress);


                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Called from within onDownloadFinished's UI runnable, so it sets the text directly.
     * doubleValue drops trailing zeros: 8,500,000 with normalize 0 shows as "8.5 Mbps".
     */
    private void showDownloadResult(SpeedTestReport result) {

        try {
            final double d = result.getTransferRateBit().add(new BigDecimal(RemoteConfig.getInstance().getDownNormalize())).divide(new BigDecimal(1000000))
                    .setScale(2, RoundingMode.HALF_UP).doubleValue();

            textDownload.setText(d + " Mbps");
        } catch (Exception ignored) {
        }
    }

    /**
     * Same as the download update but adds up_normalize. For example, 2,004,999 with normalize 0
     * gives 2.004999, rounds to 2.00 and prints as "2.0\nMbps".
     */
    private void updateUploadProgress(final float progress, final SpeedTestReport result) {

        if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    final double d = result.getTransferRateBit().add(new BigDecimal(RemoteConfig.getInstance().getUpNormalize()))
                            .divide(new BigDecimal(1000000)).setScale(2, RoundingMode.HALF_UP).doubleValue();

                    speedometer.a(d, 500L, 300L);
                    textSpeed.setText(d + "\nMbps");
                    progressBar.setProgress((int) progress);

                } catch (Exception ignored) {
                }
            }
        });
    }

    private void showUploadResult(SpeedTestReport result) {

        try {
            // Same scaling as the upload progress, so 8,500,000 with normalize 0 gives 8.5.
            final double d = result.getTransferRateBit().add(new BigDecimal(RemoteConfig.getInstance().getUpNormalize()))
                    .divide(new BigDecimal(1000000)).setScale(2, RoundingMode.HALF_UP).doubleValue();

            textUpload.setText(d + " Mbps");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onInterruption() {
        showNetworkError();
    }

    /**
     * Forwards the raw percentage; the posting to the UI thread happens in updateDownloadProgress.
     */
    @Override
    public void onDownloadProgress(float v, SpeedTestReport result) {
        updateDownloadProgress(v, result);
    }

    /**
     * The upload task is created only in onDownloadFinished; the error callbacks only call
     * showNetworkError.
     */
    @Override
    public void onDownloadError(SpeedTestError error, String s) {
        showNetworkError();
    }

    /**
     * UploadTask is created and executed inside the UI runnable because AsyncTask.execute must be
     * called on the main thread, and its onPreExecute changes views.
     */
    @Override
    public void onDownloadFinished(final SpeedTestReport result) {
        if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDownloadResult(result);

                uploadTask = new UploadTask();
                uploadTask.execute();
            }
        });
    }

    @Override
    public void onUploadProgress(float v, SpeedTestReport result) {
        updateUploadProgress(v, result);
    }

    @Override
    public void onUploadError(SpeedTestError error, String s) {
        showNetworkError();
    }

    /**
     * Ends the run: the speed panel, the banner and the progress bar are hidden, and the buttons
     * come back with the test-again label and remove-ads visible. DownloadTask.onPreExecute shows
     * the banner again on the next run.
     */
    @Override
    public void onUploadFinished(final SpeedTestReport result) {
        if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showUploadResult(result);

                if (layoutSpeed != null)
                    layoutSpeed.setVisibility(View.GONE);

                if (layoutAd != null)
                    layoutAd.setVisibility(View.GONE);

                // If speedAd never loaded, or failed on its last load, the dial stays visible and
                // layoutAdSpeed stays hidden.
                if (adLoaded) {
                    if (layoutAdSpeed != null)
                        if (speedometer != null) {
                            speedometer.setVisibility(View.GONE);
                            layoutAdSpeed.setVisibility(View.VISIBLE);
                        }
                }

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (layoutButton != null) {
                    layoutButton.setVisibility(View.VISIBLE);
                    buttonTest.setText(getString(R.string.test_again));
                    buttonRemoveAds.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        Log.d("TestFragment", "onDestroyView ");

        // Tasks are cancelled with interruption. Any exception, including one from a repeated
        // unbind, is dropped so super.onDestroyView() always runs.
        try {

            if (downloadTask != null)
                downloadTask.cancel(true);

            if (uploadTask != null)
                uploadTask.cancel(true);

            unbinder.unbind();
        } catch (Exception e) {
        }

        super.onDestroyView();
    }

    /**
     * onPreExecute sets the testing layout on the UI thread before the background step runs.
     * doInBackground returns null once startDownload returns, so progress and results reach the
     * fragment only through the listener methods.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return runDownloadTest(voids);
        }

        @Override
        protected void onPreExecute() {
            textUpload.setText("0.00 Mbps");
            textDownload.setText("0.00 Mbps");

            // Brings back the banner that the previous onUploadFinished hid.
            if (layoutAd.getVisibility() != View.VISIBLE)
                layoutAd.setVisibility(View.VISIBLE);

            if (speedometer != null) {
                // Hides speedAd's container and shows the dial again, undoing the previous run's
                // swap.
                layoutAdSpeed.setVisibility(View.GONE);
                speedometer.setVisibility(View.VISIBLE);
                speedometer.a(0, 500L, 300L);
            }

            if (layoutSpeed != null) {
                layoutSpeed.setVisibility(View.VISIBLE);
                textSpeed.setText("0.00\nMbps");
                if (imageSpeed != null)
                    imageSpeed.setImageResource(R.drawable.ic_cloud_download_teal_24dp);
            }

            if (progressBar != null) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            // The buttons come back only in showNetworkError or onUploadFinished.
            if (layoutButton != null) {
                layoutButton.setVisibility(View.GONE);
            }
        }

        /**
         * A new tester is made for each run, so a cancelled earlier run's tester is not reused.
         * This fragment is its listener and receives the download callbacks above.
         */
        protected Void runDownloadTest(Void... params) {
            a.a.b.d tester = new a.a.b.d();
            tester.setSocketTimeout(10000);
            tester.addSpeedTestListener(TestFragment.this);
            tester.startDownload("2.testdebit.info", 80, "/fichiers/1Mo.dat");

            return null;
        }

    }

    /**
     * Started only from onDownloadFinished. Its onPreExecute only switches the icon and zeroes the
     * bar, because DownloadTask already set the rest of the testing layout.
     */
    private class UploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return runUploadTest(voids);
        }

        @Override
        protected void onPreExecute() {

            if (imageSpeed != null)
                imageSpeed.setImageResource(R.drawable.ic_cloud_upload_teal_24dp);

            if (progressBar != null)
                progressBar.setProgress(0);
        }

        protected Void runUploadTest(Void... params) {
            a.a.b.d tester = new a.a.b.d();
            tester.setSocketTimeout(10000);
            tester.addSpeedTestListener(TestFragment.this);
            tester.startUpload("2.testdebit.info", 80, "/", 1000000);
            return null;

        }
    }

    /**
     * activity is used without a null check; it is assigned in onCreateView, which runs before the
     * button exists.
     */
    @OnClick(R.id.button_remove_ads)
    public void removeAds() {
        MainActivity.count = 1;
        activity.showFullScreenAd();
    }

    /**
     * MainActivity.count is set to 1 whether or not a test starts. Each click with a network makes
     * a fresh DownloadTask, and the replaced reference can no longer be cancelled by
     * onDestroyView. Without a network, only a toast is shown.
     */
    @OnClick(R.id.button_test)
    public void startTest() {
        MainActivity.count = 1;
        if (AppLauncher.isNetworkAvailable(getActivity())) {
            downloadTask = new DownloadTask();
            downloadTask.execute();
        } else {
            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }
}
