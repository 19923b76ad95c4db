/*
 * Calls the two Firebase services directly. A data message must become exactly one posted
 * notification, whose title, text and tap target are checked. A token refresh must be sent to the
 * backend, which has to store the token only once even when the same token is refreshed twice. The
 * network work happens off the test thread, so its results are polled with waitUntil.
 */
package com.ralrarex.www.kkkt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.ralrarex.www.kkkt.navigationItem.MadukaFirebaseService;
import com.ralrarex.www.kkkt.navigationItem.MadukaInstanceIdService;
import com.ralrarex.www.kkkt.navigationItem.shops.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The push message and the device token. */
public class FirebaseTest extends BackendTestCase {

    @Test
    public void aPushMessageBecomesANotificationThatOpensHome() {
        // The message carries only the data keys pastor_title and pastor_message, and the
        // notification's title and text are expected to come from them.
        Robolectric.setupService(MadukaFirebaseService.class).onMessageReceived(new RemoteMessage(
                Map.of("pastor_title", "Neno la Wiki", "pastor_message", "Mpendane kama nilivyowapenda ninyi.")));
        Context app = RuntimeEnvironment.getApplication();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification note = posted.get(0);
        assertEquals("Neno la Wiki", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Mpendane kama nilivyowapenda ninyi.", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content PendingIntent must hold an intent for MainActivity that
        // builds without error.
        HomeTest.open(shadowOf(note.contentIntent).getSavedIntent(), MainActivity.class);
    }

    @Test
    public void aRefreshedTokenIsStoredOnce() {
        MadukaInstanceIdService service = Robolectric.setupService(MadukaInstanceIdService.class);
        service.onTokenRefresh();
        waitUntil(() -> backend.rows("tokens").size() == 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.rows("tokens").get(0).get("token"));

        service.onTokenRefresh();   // the same token again: the backend answers that it is known
        // A log entry under this tag is the only sign that the second reply came back; checking
        // the row count any earlier could pass before the request was answered.
        waitUntil(() -> !ShadowLog.getLogsForTag("respose firebase exist").isEmpty());
        assertEquals(1, backend.rows("tokens").size());
    }
}
