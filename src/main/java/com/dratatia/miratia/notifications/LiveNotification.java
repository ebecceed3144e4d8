package com.dratatia.miratia.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dratatia.miratia.R;
import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.meetme.util.Strings;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;

public class LiveNotification {

    /**
     * Show live notification.
     */
    public static void show(Context context, String titleText, String body, String broadcaster,
                            String broadcastId, String source, int streamer) {

        // Reads the channel and small icon from the shared app specifics so every live alert uses
        // the same channel; on Android 8+ the channel must already exist or the notification is
        // dropped.
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SnsAppSpecifics appSpecifics = DependencyRegistry.getSnsAppSpecifics();
        String channelId = appSpecifics.getNotificationChannelId();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(Strings.isEmpty(titleText) ?
                        context.getString(R.string.app_name) :
                        titleText)
                .setContentText(body)
                .setTicker(body)
                .setSmallIcon(appSpecifics.getNotificationAppIcon())
                .setWhen(System.currentTimeMillis())
                .setLights(0xFFCE5C00, 1000, 1000)
                .setGroup("Alerts")
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));

        Intent i = new LiveBroadcastIntentBuilder(
                context,
                appSpecifics
        ).broadcaster(broadcaster).broadcast(broadcastId).source(source).create();

        // Clear any activities stacked on top of the target activity
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is built from the streamer value and broadcast id, so alerts for
        // different broadcasts get separate PendingIntents, while a repeat for the same broadcast
        // reuses the slot; FLAG_ONE_SHOT lets it fire once only.
        int requestCode = 31 * streamer + String.valueOf(broadcastId).hashCode();
        PendingIntent launchIntent =
                PendingIntent.getActivity(context, requestCode, i, PendingIntent.FLAG_ONE_SHOT);

        builder.setContentIntent(launchIntent);

        // The id is the current time cut to 32 bits, so each alert gets its own entry rather than
        // replacing an earlier one; two alerts in the same millisecond would share an id.
        mgr.notify(Long.valueOf(System.currentTimeMillis()).intValue(), builder.build());
    }
}
