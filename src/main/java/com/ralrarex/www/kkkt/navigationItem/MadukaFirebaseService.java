/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived reads
 * the pastor_title and pastor_message data fields and passes them to showMessage. showMessage
 * builds the notification with the default notification sound and a tap action that opens
 * MainActivity. Every notification is posted with id 0, so a new message replaces one that is
 * still showing rather than adding another.
 */
package com.ralrarex.www.kkkt.navigationItem;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.shops.MainActivity;

public class MadukaFirebaseService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only the data payload is read; a message without these keys gives a null title or text.
        String title=remoteMessage.getData().get("pastor_title");
        String message=remoteMessage.getData().get("pastor_message");
             showMessage(title,message);
    }
    public void showMessage(String title,String message){
        Uri soundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent openNotification = new Intent(getApplicationContext(),MainActivity.class);
        openNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it in
        // place. CLEAR_TOP brings an existing MainActivity forward instead of stacking another
        // copy.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(),0,openNotification,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.chuc);
        builder.setContentIntent(intent);
        builder.setContentText(message);
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0,builder.build());
    }
}
