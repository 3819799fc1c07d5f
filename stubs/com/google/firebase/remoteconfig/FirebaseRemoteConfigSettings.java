package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings and their builder; they hold nothing.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
