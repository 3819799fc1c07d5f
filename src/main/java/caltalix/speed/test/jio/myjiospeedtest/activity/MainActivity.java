/*
 * Main screen that swaps the test and apps fragments under a bottom bar and wraps navigation in
 * ads. onCreate starts the remote config fetch, restores count and exitRequested, resets the
 * resume counter and starts loading the video ad and the AdMob interstitial, plus the exit
 * interstitial when remote config allows it; then it wires the tabs. Each resume advances the
 * counter kept in PrefsStore, and bannerAd is shown on every third one. A back press shows an exit
 * ad only after a tab other than test was chosen. Closing bannerAd either reloads it or, during an
 * exit, leads to the confirm dialog.
 */
package caltalix.speed.test.jio.myjiospeedtest.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.core.callbacks.OnAdClosed;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import caltalix.speed.test.jio.myjiospeedtest.R;
import caltalix.speed.test.jio.myjiospeedtest.config.RemoteConfig;
import caltalix.speed.test.jio.myjiospeedtest.fragment.AppsFragment;
import caltalix.speed.test.jio.myjiospeedtest.fragment.TestFragment;
import caltalix.speed.test.jio.myjiospeedtest.util.AppLauncher;
import caltalix.speed.test.jio.myjiospeedtest.util.NotificationData;
import caltalix.speed.test.jio.myjiospeedtest.util.NotificationParser;
import caltalix.speed.test.jio.myjiospeedtest.util.PrefsStore;

public class MainActivity extends AppCompatActivity {

    // non-zero once another tab was used; enables the exit ads on back press
    public static int count = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.bottom_bar)
    BottomBar bottomBar;

    private TestFragment testFragment;
    private AppsFragment appsFragment;
    FullScreenVideo fullScreenAd;
    Interstitial interstitialAd;
    /**
     * True from a back press that showed bannerAd until Cancel in the exit dialog. It decides
     * whether closing bannerAd opens the exit dialog or reloads the ad, and it is saved across
     * recreation.
     */
    private boolean exitRequested;
    /**
     * AdMob InterstitialAd created once in setupBanner and reused for both the every-third-resume
     * ad and the exit ad.
     */
    private InterstitialAd bannerAd;

    /**
     * Uses replace rather than add, so only one fragment sits in content_container at a time; the
     * tab listener passes cached instances.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_container, fragment);
        transaction.commit();
    }

    /**
     * Acts on notification extras: type 100 opens data as a link and type 200 opens the store
     * listing named by data. Other types, a non-positive type, or empty data do nothing. Example:
     * extras with type "100" and no data parse to type 100 and data "", so nothing opens.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            NotificationData data = NotificationParser.parse(bundle);
            if (data != null && data.type > 0) {
                switch (data.type) {
                    case 100:
                        if (!TextUtils.isEmpty(data.data)) {
                            AppLauncher.openLink(this, data.data);
                        }
                        break;
                    case 200:
                        if (!TextUtils.isEmpty(data.data)) {
                            AppLauncher.openStoreListing(MainActivity.this, data.data);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads the video ad from the RemoteConfig unit and reloads it whenever it closes without a
     * loaded ad, so the remove-ads tab can show it again. It then starts bannerAd, and the exit
     * interstitial with a static portrait creative only if isAnExit is true.
     */
    private void loadFullScreenAd() {
        fullScreenAd = new FullScreenVideo(this, RemoteConfig.getInstance().getAppnextVideo());
        fullScreenAd.loadAd();
        fullScreenAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                if (!fullScreenAd.isAdLoaded()) {
                    fullScreenAd.loadAd();
                }
            }
        });
        setupBanner();
        if (RemoteConfig.getInstance().isAnExit()) {

            InterstitialConfig interstitialConfig = new InterstitialConfig();
            interstitialConfig.buttonColor = "#009688";
            interstitialConfig.autoPlay = false;
            interstitialConfig.creativeType = "static";
            interstitialConfig.orientation = "portrait";

            interstitialAd = new Interstitial(this, RemoteConfig.getInstance().getAppnextExit(), interstitialConfig);
            interstitialAd.loadAd();
        }
    }

    /**
     * Creates bannerAd and attaches its listener only on the first call, so the listener is never
     * attached twice; every call then requests a fresh ad.
     */
    private void setupBanner() {
        if (bannerAd == null) {
            bannerAd = new InterstitialAd(this);
            bannerAd.setAdUnitId(RemoteConfig.getInstance().getAdmobList());
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // During an exit, the dialog follows after 500 ms instead of a reload, and the
                    // dialog's Cancel does the reload. Otherwise the reload gives the next resume
                    // or back press a loaded ad.
                    if (exitRequested) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showExitDialog();
                            }
                        }, 500);
                    } else {
                        loadBannerAd();
                    }
                }
            });
        }
        loadBannerAd();
    }

    private void loadBannerAd() {
        // Skips the request if setupBanner has not created the ad yet.
        if (bannerAd != null) {
            AdRequest adRequest = new AdRequest.Builder().b("05646CC4CFEFE61A59D63CFFE04C89E3").a();
            bannerAd.loadAd(adRequest);
        }
    }

    /**
     * Not cancelable, so only OK (finishes the activity) or Cancel closes it. Cancel clears
     * exitRequested and requests a new ad, since the one just shown is used up.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.exit_app));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitRequested = false;
                loadBannerAd();
            }
        });
        builder.create().show();
    }

    /**
     * Not cancelable and has only OK, which opens this app's store listing; the button also
     * dismisses the dialog.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.update_app));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppLauncher.openStoreListing(MainActivity.this, getPackageName());
            }
        });
        builder.create().show();
    }

    /**
     * The listener runs when the task completes, so onCreate continues without waiting for the
     * fetch.
     */
    private void fetchRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.a();
        remoteConfig.c().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.a()) {
                    remoteConfig.b();
                }
            }
        });
    }

    /**
     * Does nothing until the video has loaded. After showing it, the counter is set to 1, so one
     * more resume raises it to 2 and the next shows bannerAd, instead of needing three resumes.
     */
    public void showFullScreenAd() {
        if (fullScreenAd != null && fullScreenAd.isAdLoaded()) {
            fullScreenAd.showAd();
            PrefsStore.getInstance().setInterThreshold(1);
        }
    }

    /**
     * Called on every resume. Below 2 the counter rises by one. At 2 or more, the ad is shown only
     * if bannerAd is loaded, and the counter resets to 0. From 0, resumes go 0→1, 1→2, and the
     * third resume shows the ad. If the ad is not ready, the counter stays at 2 and the next
     * resume tries again.
     */
    public void maybeShowBanner() {
        if (PrefsStore.getInstance().getInterThreshold() >= 2) {
            if (bannerAd != null && bannerAd.isLoaded()) {
                bannerAd.show();
                PrefsStore.getInstance().setInterThreshold(0);
            }
        } else {
            PrefsStore.getInstance().setInterThreshold(PrefsStore.getInstance().getInterThreshold() + 1);
        }
    }

    /**
     * Exit ads appear only when count is non-zero. The AdMob ad comes first when remote config
     * allows it and it is loaded; its close listener then opens the exit dialog. Otherwise the
     * exit interstitial is shown together with the dialog, or else back works normally.
     */
    @Override
    public void onBackPressed() {
        if (count > 0) {
            if (RemoteConfig.getInstance().isAdmobExit() && bannerAd != null && bannerAd.isLoaded()) {
                exitRequested = true;
                bannerAd.show();
            } else if (RemoteConfig.getInstance().isAnExit() && interstitialAd != null) {
                interstitialAd.showAd();
                showExitDialog();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so the window is built without an action bar,
        // which setSupportActionBar below requires.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);

        fetchRemoteConfig();

        // count is static and outlives the activity, so it is reset here and then read from saved
        // state: a recreated activity keeps exit ads on, while a fresh launch starts without them.
        count = 0;
        if (savedInstanceState != null) {
            exitRequested = savedInstanceState.getBoolean("is_exit");
            count = savedInstanceState.getInt("count");

        }

        // Restarts the resume cycle on each creation. The onResume that follows raises it to 1, so
        // bannerAd first appears on the third resume after creation.
        PrefsStore.getInstance().setInterThreshold(0);

        // The ad unit ids come from RemoteConfig, whose defaults were applied in the application's
        // onCreate.
        loadFullScreenAd();

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // This first TestFragment is not kept in testFragment, so the test tab creates its own
        // instance.
        // On recreation the fragment manager restores the shown fragment instead.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, new TestFragment()).commit();

        // Choosing apps, remove-ads or rate sets count to 1 and so enables the exit ads; the test
        // tab does not. Fragments are created on first selection and reused after that.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                if (tabId == R.id.tab_test) {
                    if (testFragment == null) {
                        testFragment = new TestFragment();
                    }
                    showFragment(testFragment);
                } else if (tabId == R.id.tab_apps) {
                    count = 1;
                    if (appsFragment == null) {
                        appsFragment = new AppsFragment();
                    }
                    showFragment(appsFragment);
                } else if (tabId == R.id.tab_remove_ads) {
                    count = 1;
                    showFullScreenAd();
                } else if (tabId == R.id.tab_rate) {
                    count = 1;
                    AppLauncher.rateApp(MainActivity.this);
                }
            }
        });
        // Reselecting remove-ads or rate repeats its action; reselecting test or apps does
        // nothing.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                if (tabId == R.id.tab_remove_ads) {
                    showFullScreenAd();
                } else if (tabId == R.id.tab_rate) {
                    AppLauncher.rateApp(MainActivity.this);
                }
            }
        });

        // The update dialog appears only when the installed version code is lower than the remote
        // one.
        if (AppLauncher.getVersionCode(this) < RemoteConfig.getInstance().getVersionCode()) {
            showUpdateDialog();
        }

        // Handles extras from the launching intent; later intents arrive through onNewIntent.
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item runs the same AppLauncher.rateApp call as the rate tab.
        if (id == R.id.action_share) {
            AppLauncher.rateApp(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from an ad, the store or a link, and each one
        // counts toward the next bannerAd.
        AppLauncher.onActivityResumed(this);
        maybeShowBanner();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the reads in onCreate.
        outState.putInt("count", count);
        outState.putBoolean("is_exit", exitRequested);
    }
}
