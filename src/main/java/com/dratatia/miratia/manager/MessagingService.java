/*
 * Turns each incoming push into one notification. The data payload's "type" picks a MessageType;
 * the notification is posted on that type's channel, and the type together with the sender or blog
 * id picks the screen a tap opens. On Android O and up a channel with that id must already exist,
 * for example one built by createChannel, or the notification does not show.
 */
package com.dratatia.miratia.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BlogGetActivity;
import com.dratatia.miratia.ui.ChatActivity;
import com.dratatia.miratia.ui.MeetsActivity;
import com.dratatia.miratia.util.ProfileHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.core.VideoCallIntents;

import java.util.Map;

/**
 * Receives the push messages and shows each as a notification on the channel of its type; the
 * notification tag is the type text, so screens can cancel the notifications of their type. Each
 * push then asks MiratiaService to check for messages (CHECKMESSAGES).
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * Each type pairs the text a push carries in its "type" field with the channel id its
     * notifications go to.
     */
    public enum MessageType {
        MESSAGE("message", "com.dratatia.miratia.message"),
        SHOUT("shout", "com.dratatia.miratia.shouts"),
        LIKE("like", "com.dratatia.miratia.likes"),
        MEET("meet", "com.dratatia.meet.requests"),
        VIDEO_CALL("videocall", "com.dratatia.miratia.video.call"),
        OTHER("other", "com.dratatia.miratia.others");

        public final String typeText;
        public final String channelId;

        MessageType(String typeText, String channelId) {
            this.typeText = typeText;
            this.channelId = channelId;
        }

        /**
         * Matching ignores case, so "Like" and "LIKE" both give LIKE; a null, missing or unknown
         * type gives OTHER.
         */
        static MessageType from(String typeText) {
            for (MessageType type : values()) {
                if (type.typeText.equalsIgnoreCase(typeText)) {
                    return type;
                }
            }
            return OTHER;
        }
    }

    /** Id of the last meet notification shown, for cancelling it. */
    public static int lastMeetNotificationId;

    /**
     * Builds a high-importance channel; the sound is set only when a URI is given, otherwise the
     * channel keeps the system default sound.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createChannel(Uri soundUri, String id, String name, String description) {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(description);
        if (soundUri != null) {
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
        return channel;
    }

    @Override
    public void onNewToken(String token) {
        ProfileHelper.setRegistrationId(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        MessageType type = MessageType.from(data.get("type"));
        String title = data.get("title");
        String body = data.get("message");
        // Data fields win; the notification payload only fills a title or body that the data left
        // out.
        if (remoteMessage.getNotification() != null) {
            if (title == null) title = remoteMessage.getNotification().getTitle();
            if (body == null) body = remoteMessage.getNotification().getBody();
        }
        // Missing or non-numeric ids become 0, which the branches below read as no id.
        int fromUserId = parseInt(data.get("fromUserId"));
        int blogId = parseInt(data.get("blogId"));
        // Keeps the low 31 bits of the clock so the id is never negative; two pushes of one type
        // in the same millisecond share an id, and the second replaces the first.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        // Each type opens its screen with the extras it reads; likes and meets keep the ids their
        // screens cancel them by.
        Intent launch;
        if (type == MessageType.MESSAGE && fromUserId != 0) {
            launch = new Intent(this, ChatActivity.class).putExtra("EXTRA_ID_FROM_NOTIFICATION", fromUserId);
        } else if (type == MessageType.LIKE && blogId != 0) {
            // A like's id is the sum of the sender and blog ids: user 12 liking blog 30 gives 42,
            // so a repeat like from the same pair replaces the earlier notification instead of
            // adding one.
            id = fromUserId + blogId;
            launch = new Intent(this, BlogGetActivity.class).putExtra("EXTRA_BLOGID_FROM_NOTIFICATION", blogId)
                    .putExtra("fromUserId", fromUserId);
        } else if (type == MessageType.VIDEO_CALL && fromUserId != 0) {
            // The ringing call, from the caller, answered on the call screen.
            launch = VideoCallIntents.newIntent(this, String.valueOf(fromUserId), data.get("callId"));
        } else if (type == MessageType.MEET) {
            // A later meet push overwrites this, so only the newest meet notification can be found
            // through it.
            lastMeetNotificationId = id;
            launch = new Intent(this, MeetsActivity.class);
        } else {
            // Every other case, including a message or call with no sender id, opens the app's
            // launcher screen; this can be null, which leaves the notification without a tap
            // action.
            launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, type.channelId)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        if (launch != null) {
            launch.putExtra("OPEN_NOTIFICATION_EXTRA", type.typeText);
            // The notification id doubles as the request code, so separate notifications keep
            // separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras of one with
            // the same code and intent.
            builder.setContentIntent(PendingIntent.getActivity(this, id, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag and the id together identify the notification, so cancelling it needs both the
        // type text and the id.
        manager.notify(type.typeText, id, builder.build());
        // MiratiaService pings at once: the ping brings the new messages and the follower, like,
        // meet and unread counts (NewNotificationManager's badge counters) and shows server alerts.
        sendBroadcast(new Intent("com.dratatia.miratia.firebasereceiver.action.CHECKMESSAGES").setPackage(getPackageName()));
    }

    private static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
