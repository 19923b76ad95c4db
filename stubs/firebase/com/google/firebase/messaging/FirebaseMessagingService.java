// Stand-in for Firebase Cloud Messaging's service, which is not served here: the system hands a push
// message to onMessageReceived; this plain Service only carries that one callback for the app to override.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
