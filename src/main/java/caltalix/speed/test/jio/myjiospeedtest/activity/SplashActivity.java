/*
 * Launch screen that loads an AdMob interstitial and moves on to MainActivity once loading ends.
 * With no network it shows a retry message and button instead, and retry repeats the same check.
 * When the ad loads, or fails while the network is up, openMainActivity starts MainActivity, shows
 * the ad over it and finishes the splash.
 */
package caltalix.speed.test.jio.myjiospeedtest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import caltalix.speed.test.jio.myjiospeedtest.R;
import caltalix.speed.test.jio.myjiospeedtest.config.RemoteConfig;
import caltalix.speed.test.jio.myjiospeedtest.util.AppLauncher;

public class SplashActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    @BindView(R.id.text_notification)
    TextView textNotification;

    @BindView(R.id.button_retry)
    Button buttonRetry;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    private void showRetryState() {
        progressBar.setVisibility(View.GONE);
        textNotification.setVisibility(View.VISIBLE);
        buttonRetry.setVisibility(View.VISIBLE);
    }

    private void showLoadingState() {
        textNotification.setVisibility(View.GONE);
        buttonRetry.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a new ad on each call, so a retry starts a fresh request; the loading state hides
     * the retry views while it runs.
     */
    private void loadInterstitialAd() {
        showLoadingState();
        AdRequest adRequest = new AdRequest.Builder()
                .b("05646CC4CFEFE61A59D63CFFE04C89E3")
                .a();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(RemoteConfig.getInstance().getAdmobInter());
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                openMainActivity();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load with the network up still goes on to MainActivity; only a failure
                // with no network returns to the retry state.
                if (AppLauncher.isNetworkAvailable(SplashActivity.this)) {
                    openMainActivity();
                } else {
                    showRetryState();
                }
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * MainActivity is started before the ad is shown, so the ad appears over it; finish removes
     * the splash from the back stack.
     */
    private void openMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        interstitialAd.show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        if (AppLauncher.isNetworkAvailable(this)) {
            loadInterstitialAd();
        } else {
            showRetryState();
        }
    }

    /**
     * Clicks reach this method through the listener set in SplashActivity_ViewBinding on
     * button_retry, not through an id on this annotation.
     */
    @OnClick
    public void retry() {
        if (AppLauncher.isNetworkAvailable(this)) {
            loadInterstitialAd();
        } else {
            showRetryState();
        }
    }

}
