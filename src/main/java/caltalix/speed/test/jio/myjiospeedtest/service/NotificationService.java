/*
 * Receives Firebase Cloud Messaging messages and passes each one to the base service's handling,
 * adding nothing of its own.
 */
package caltalix.speed.test.jio.myjiospeedtest.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class NotificationService extends FirebaseMessagingService {

		@Override
		public void onMessageReceived( RemoteMessage remoteMessage ) {
			super.onMessageReceived( remoteMessage );
		}


}
