/*
 * Shows a notification for a broadcast being watched, with a leave action and a tap target that
 * reopens it. notify() checks the video, its user details and the foreground-service permission,
 * builds the notification with build(), makes sure its channel exists, gets an id from
 * BroadcastService and posts under that id, then starts a NotificationIconTask that loads the
 * profile picture through SnsImageLoader for the same builder and id. ensureChannel() creates the
 * channel on API 26 and later.
 */
package io.wondrous.sns.broadcast;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.ui.NotificationIconTask;
import com.meetme.util.Strings;
import com.meetme.util.android.PermissionUtils;

import io.wondrous.sns.LiveNotificationReceiver;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

import java.io.IOException;

public class LiveBroadcastNotification {
    private static final String TAG = LiveBroadcastNotification.class.getSimpleName();

    /**
     * Build a notification for the broadcast, with a leave action and a content intent
     * that reopens the broadcast.
     */
    public static NotificationCompat.Builder build(Activity activity, SnsAppSpecifics appSpecifics, SnsVideo video) {
        // The user's first name is read without a null check; notify() filters out videos lacking
        // user details first, so other callers must do the same.
        final SnsUserDetails userDetails = video.getUserDetails();

        TypedValue typedValue = new TypedValue();
        // With resolveRefs true a theme reference is followed to its final value, so data holds
        // the colour itself rather than a resource id.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int color = typedValue.data;

        String channelId = appSpecifics.getNotificationChannelId();
        CharSequence title = activity.getString(R.string.sns_broadcast_notif_title, appSpecifics.getAppDefinition().getAppName());
        CharSequence text = activity.getString(R.string.sns_broadcast_notif_body, userDetails.getFirstName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(text))
                .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(),
                        appSpecifics.getNotificationAppIcon()))
                .setSmallIcon(appSpecifics.getNotificationAppIcon())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(color);

        // message 1 tells the receiver to leave the broadcast
        Intent leaveIntent = LiveNotificationReceiver.createMessageIntent(1);
        // FLAG_ONE_SHOT lets the leave intent be sent once only.
        PendingIntent pendingLeaveIntent = PendingIntent.getBroadcast(activity, 0, leaveIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.addAction(R.drawable.ic_bc_close, activity.getString(R.string.sns_broadcast_leave), pendingLeaveIntent);


        // Only a broadcast id is set, with no source, score or filters, so the source checks in
        // create() cannot throw.
        Intent clickIntent = new LiveBroadcastIntentBuilder(activity, appSpecifics)
                .broadcast(video)
                .create();

        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent already held by the
        // system, so a tap opens the most recently notified broadcast rather than an older one.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, clickIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        return builder;
    }

    public static void notify(AppCompatActivity activity, BroadcastService broadcastService, SnsAppSpecifics appSpecifics, SnsImageLoader imageLoader, SnsVideo video) {
        // Each guard returns quietly; the log line appears only when appSpecifics reports
        // debugging.
        if (video == null || !video.isActive() || video.getUserDetails() == null) {
            if (appSpecifics.isDebugging()) {
                Log.e(TAG, "Error retrieving current broadcast");
            }
            return;
        }

        if (!PermissionUtils.hasForegroundServicePermission(activity)) {
            if (appSpecifics.isDebugging()) {
                Log.e(TAG, "App does not have foreground services permission");
            }
            return;
        }

        final SnsUserDetails userDetails = video.getUserDetails();
        // Without both a square profile picture and a first name nothing is posted and nothing is
        // logged.
        if (!Strings.isEmpty(userDetails.getProfilePicSquare())
                && !Strings.isEmpty(userDetails.getFirstName())) {

            NotificationCompat.Builder builder = LiveBroadcastNotification.build(activity, appSpecifics, video);
            Notification notification = builder.build();
            // On API 26 and later the channel has to exist before posting, so this runs before the
            // service and manager calls.
            LiveBroadcastNotification.ensureChannel(activity, notification, R.string.sns_live_broadcasts);

            BroadcastService service = broadcastService;

            // The id from the service is reused for the manager's notify() and for the icon task,
            // so all three address one notification.
            final int id = service.onAppVisibilityChange(true, notification);
            NotificationManagerCompat.from(activity).notify(id, notification);

            // Runs the blocking image load; an IOException yields a null bitmap, logged only when
            // debugging is on.
            NotificationIconTask task = new NotificationIconTask(activity, builder, (context, url) -> {
                Bitmap bitmap = null;
                try {
                    bitmap = imageLoader.getImageBlocking(url);
                } catch (IOException e) {
                    if (appSpecifics.isDebugging()) {
                        Log.e(TAG, "Error loading notification bitmap", e);
                    }
                }
                return bitmap;
            }, id);
            task.execute(userDetails.getProfilePicSquare());
        }
    }

    /**
     * Does nothing below API 26 or for an empty channel id. The channel gets IMPORTANCE_LOW; the
     * platform accepts re-creating an existing id, so calling this on every notify() does not
     * fail.
     */
    public static void ensureChannel(Context context, Notification notification, @StringRes int nameRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = notification.getChannelId();
            if (!Strings.isEmpty(channelId)) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    String name = context.getString(nameRes);
                    NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
                    manager.createNotificationChannel(channel);
                }
            }
        }
    }
}
