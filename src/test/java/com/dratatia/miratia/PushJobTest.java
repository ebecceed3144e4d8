/*
 * Hands Firebase pushes straight to MessagingService.onMessageReceived and follows what the app
 * does with them. The message test first sends a real message through the server, so the fetch
 * that the push prompts has something to find. It then starts the NewNotificationManager services
 * by hand, since Robolectric only records startService, until the chat tab gains its badge.
 * Finally it checks the stored unread count and the content-provider row. The call test places a
 * call over HTTP as another member, replays the push the server recorded for the user, and opens
 * the notification's activity.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;

import com.dratatia.miratia.manager.MessagingService;
import com.dratatia.miratia.manager.MiratiaService;
import com.dratatia.miratia.manager.NewNotificationManager;
import com.dratatia.miratia.provider.MiratiaContract;
import com.dratatia.miratia.ui.VideoCallActivity;
import com.dratatia.miratia.ui.bears.BearsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * A push about a new message, with the home screen open and MiratiaService running (as the home
 * screen binds it): the notification shows, and the ping it asks for stores the message and puts
 * the unread badge on the chat tab. A video call's push opens the ringing call, to be accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void messagePushShowsTheNotificationStoresTheMessageAndBadgesTheChatTab() throws Exception {
        int dale = s.memberId("Dale");
        // Sent as Dale to this user, so the server holds the message before the push arrives.
        s.call("sendmessage?toID=" + s.userId + "&message=Hi%20Bruno", dale);
        // The last fix, as the app stores it, and the channels the launcher creates.
        PreferenceManager.getDefaultSharedPreferences(s.app).edit().putString("UserLocation", "37.7749:-122.4194:10").commit();
        NotificationManager notifications = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before the push is handled, so the notification has a channel to
        // be posted on.
        notifications.createNotificationChannel(MessagingService.createChannel(null, "com.dratatia.miratia.message", "Messages", ""));
        BearsActivity home = Robolectric.buildActivity(BearsActivity.class).setup().get();
        // The service is created here and destroyed in the finally block, so it never outlives the
        // test, even when an assertion fails.
        ServiceController<MiratiaService> service = Robolectric.buildService(MiratiaService.class).create();
        try {
            // setupService builds the service and runs onCreate. The data keys are the fields the
            // push handler reads.
            Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage.Builder("miratia")
                    .addData("type", "message").addData("title", "Dale").addData("message", "Hi Bruno")
                    .addData("fromUserId", String.valueOf(dale)).build());

            StatusBarNotification[] shown = notifications.getActiveNotifications();
            // Exactly one notification, tagged "message", carrying the message text.
            assertEquals(1, shown.length);
            assertEquals("message", shown[0].getTag());
            assertEquals("Hi Bruno", shown[0].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            ViewGroup chatTab = home.bottomNavigation.findViewById(R.id.page_2);
            // Each poll drains every recorded service start and runs only the
            // NewNotificationManager ones, with start flags 0 and start id 1. The tab counts as
            // badged once its view group has more than two children.
            assertTrue(waitFor(() -> {
                // The system starts the services the app asks for.
                for (Intent started; (started = shadowOf(s.app).getNextStartedService()) != null; )
                    if (NewNotificationManager.class.getName().equals(started.getComponent().getClassName()))
                        Robolectric.buildService(NewNotificationManager.class, started).create().startCommand(0, 1);
                return chatTab.getChildCount() > 2;
            }));
            // NumMessages is the stored unread count, which must be exactly one.
            assertEquals(1, PreferenceManager.getDefaultSharedPreferences(s.app).getInt("NumMessages", 0));
            // The stored row is matched on sender id and text. try-with-resources closes the
            // cursor.
            try (Cursor c = s.app.getContentResolver().query(MiratiaContract.ChatMessageTable.CONTENT_URI,
                    null, "withId = ? AND message = ?", new String[]{String.valueOf(dale), "Hi Bruno"}, null)) {
                assertEquals(1, c.getCount());
            }
        } finally {
            service.destroy();
        }
    }

    @Test
    public void videoCallPushOpensTheRingingCallWithAccept() throws Exception {
        int dale = s.memberId("Dale");
        // Dale's app calls Bruno (the call stand-in's POST calls), which pushes the call to Bruno.
        HttpURLConnection post = (HttpURLConnection) new URL(s.root + "calls").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("UserID", String.valueOf(dale));
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("CalleeId=" + s.userId).getBytes());
        }
        assertEquals(200, post.getResponseCode());
        // Bruno's device gets the push the server sent him.
        JSONObject data = new JSONArray(s.call("pushes", s.userId)).getJSONObject(0);
        RemoteMessage.Builder push = new RemoteMessage.Builder("miratia");
        // Each recorded field is copied into the push's data as a string, which is the only kind
        // of value RemoteMessage data holds.
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            push.addData(key, data.getString(key));
        }
        NotificationManager notifications = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.createNotificationChannel(MessagingService.createChannel(null, "com.dratatia.miratia.video.call", "Video calls", ""));
        Robolectric.setupService(MessagingService.class).onMessageReceived(push.build());

        // Its notification opens the call screen on Dale's ringing call, which shows Accept.
        StatusBarNotification[] shown = notifications.getActiveNotifications();
        // Assumes the call's notification is the first one shown.
        assertEquals("videocall", shown[0].getTag());
        // The shadow of the PendingIntent gives back the intent it would start.
        Intent opens = shadowOf(shown[0].getNotification().contentIntent).getSavedIntent();
        assertEquals(VideoCallActivity.class.getName(), opens.getComponent().getClassName());
        // With the permissions granted, the activity goes on to the call without asking for them.
        shadowOf(s.app).grantPermissions(VideoCallActivity.REQUIRED_PERMISSIONS);
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, opens).setup().get();
        // Accept appears only once the call has loaded as ringing, so this waits for it.
        assertTrue(waitFor(() -> call.call.acceptButton.getVisibility() == View.VISIBLE));
    }
}
