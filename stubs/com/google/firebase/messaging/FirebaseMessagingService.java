package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service: a com.google.firebase.MESSAGING_EVENT intent
 * reaches onMessageReceived as a RemoteMessage.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            // The message is always empty, whatever extras the intent carries.
            onMessageReceived(new RemoteMessage());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The default handling does nothing with the message. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
