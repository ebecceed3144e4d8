/*
 * Loads a bitmap on a background thread through IconCallback, using the first string argument.
 * Back on the main thread it sets that bitmap as the builder's large icon and re-posts the
 * notification under the stored id. If the load returns null or throws, the notification stays
 * unchanged.
 */
package com.meetme.broadcast.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationIconTask extends AsyncTask<String, Void, Bitmap> {
    private Context mContext;
    private NotificationCompat.Builder mBuilder;
    private int mNotificationId = -1;

    private NotificationIconTask.IconCallback mCallback;

    public NotificationIconTask(Context context, NotificationCompat.Builder builder, NotificationIconTask.IconCallback cb, int notificationId) {
        // The application context keeps the task from holding on to an Activity.
        mContext = context.getApplicationContext();
        mBuilder = builder;
        mNotificationId = notificationId;
        mCallback = cb;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        Bitmap b = null;
        // Any exception from the callback is swallowed, which leaves b null.
        if (strings != null && strings.length > 0 && mCallback != null) {
            try {
                b = mCallback.loadBitmap(mContext, strings[0]);
            }
            catch (Exception e) {}
        }

        return b;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The default id of -1 means no notification is posted.
        if (bitmap != null && mContext != null && mBuilder != null && mNotificationId > -1) {
            mBuilder.setLargeIcon(bitmap);
            NotificationManagerCompat.from(mContext).notify(mNotificationId, mBuilder.build());
        }

        // The references are cleared so the finished task holds none of them.
        mBuilder = null;
        mContext = null;
        mCallback = null;
    }

    public interface IconCallback {
        Bitmap loadBitmap(Context context, String url);
    }
}
