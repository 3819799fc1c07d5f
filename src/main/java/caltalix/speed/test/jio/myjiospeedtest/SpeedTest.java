/*
 * Application startup that runs once per process, before any activity. It initializes Firebase and
 * turns on database disk persistence only when an app instance exists. It then prepares the
 * preferences store and the remote config defaults that the activities read.
 */
package caltalix.speed.test.jio.myjiospeedtest;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

import caltalix.speed.test.jio.myjiospeedtest.config.RemoteConfig;
import caltalix.speed.test.jio.myjiospeedtest.util.PrefsStore;

public class SpeedTest extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);
        // Persistence is switched on only when initialization produced an app, and it has to be
        // set before any other database use.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            FirebaseDatabase.getInstance()
                    .setPersistenceEnabled(true);
        }
        // Must run before any activity reads or writes the resume counter, because PrefsStore has
        // no preferences until init.
        PrefsStore.getInstance().init(this);
        RemoteConfig.getInstance().applyDefaults();
    }

}
