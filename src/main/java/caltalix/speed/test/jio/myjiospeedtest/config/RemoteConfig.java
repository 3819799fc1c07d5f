/*
 * Holds one FirebaseRemoteConfig behind a lazily created singleton and exposes each remote value
 * through a getter that passes a fixed key string. getInstance() must run before any other method,
 * because applyDefaults() and every getter read the static firebaseConfig that it sets. The ad
 * unit ids and the two normalize values read here are used by AppsFragment and TestFragment.
 */
package caltalix.speed.test.jio.myjiospeedtest.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import caltalix.speed.test.jio.myjiospeedtest.R;

public class RemoteConfig {

    /**
     * Both statics are set together on the first getInstance() call and never reset, so all
     * callers share one wrapper and one config object.
     */
    private static RemoteConfig instance;
    private static FirebaseRemoteConfig firebaseConfig;

    /**
     * The objects are created only while both statics are null; every later call returns the
     * stored instance.
     */
    public static RemoteConfig getInstance() {
        if (instance == null && firebaseConfig == null) {
            instance = new RemoteConfig();
            firebaseConfig = FirebaseRemoteConfig.a();
        }
        return instance;
    }

    /**
     * Passes a settings object built with the builder's defaults, then the R.xml.remote_config
     * resource, to the shared config.
     */
    public void applyDefaults() {

        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        firebaseConfig.a(remoteConfigSettings);
        firebaseConfig.a(R.xml.remote_config);
    }

    /**
     * Numeric keys go through a(), text keys through b() and the two exit flags through c(); each
     * getter differs only in its key.
     */
    public long getVersionCode() {
        return firebaseConfig.a("version_code");
    }

    public String getUrl() {
        return firebaseConfig.b("url");
    }

    /**
     * TestFragment adds this value to each download bit rate before dividing by 1,000,000.
     */
    public long getDownNormalize() {
        return firebaseConfig.a("down_normalize");
    }

    public long getUpNormalize() {
        return firebaseConfig.a("up_normalize");
    }

    public boolean isAdmobExit() {
        return firebaseConfig.c("is_admob_exit");
    }

    public boolean isAnExit() {
        return firebaseConfig.c("is_an_exit");
    }

    public String getAdmobInterEnter() {
        return firebaseConfig.b("admob_inter_enter");
    }

    public String getAppnextExit() {
        return firebaseConfig.b("appnext_exit");
    }

    public String getAppnextVideo() {
        return firebaseConfig.b("appnext_video");
    }

    public String getAdmobInter() {
        return firebaseConfig.b("admob_inter");
    }

    public String getAdmobList() {
        return firebaseConfig.b("admob_list");
    }

    public String getSpeedApp() {
        return firebaseConfig.b("speed_app");
    }

    public String getSpeedNe() {
        return firebaseConfig.b("speed_ne");
    }
}
