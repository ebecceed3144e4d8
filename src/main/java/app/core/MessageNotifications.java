/*
 * Cancels the shown notifications that carry one tag and leaves the app's others untouched.
 * getActiveNotifications lists only this app's notifications, so the loop never reaches another
 * app's.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/**
 * The chat message notifications: MessagingService tags each with its type text, "message".
 */
public final class MessageNotifications {
    public static final String TAG = "message";

    private MessageNotifications() {
    }

    /** Removes the shown chat message notifications, once their chat is open. */
    public static void cancel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (TAG.equals(notification.getTag())) {
                // Both tag and id are passed because the pair identifies a notification, so every
                // one posted with this tag is removed, whatever its id.
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }
}
