/*
 * For task 16, fetches a thumbnail image over the network and shows it in a ThumbnailView. In this
 * run method, any other taskId falls through and does nothing.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.widget.ThumbnailView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

// Runs one of several small tasks, chosen by taskId, on its three captured arguments. Kind 16 is here; the
// other kinds are in TaskRunnableRest until what they call is in the build.
public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public TaskRunnable(Object firstArg, Object secondArg, Object thirdArg, int taskId) {
        this.taskId = taskId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 16: {
                UserActivity activity = (UserActivity) firstArg;
                String thumbFileName = (String) secondArg;
                ThumbnailView thumbnailView = (ThumbnailView) thirdArg;
                // The URL is the saved "VideoRoot" preference with the file name appended, so a
                // root ending in a slash plus "a.jpg" gives the image path. If the preference is
                // missing, the text starts with "null" and the bad URL throws
                // MalformedURLException, which is an IOException and so is caught below.
                // Try-with-resources closes the stream on both paths.
                try (InputStream stream = ((URLConnection) FirebasePerfUrlConnection.instrument(new URL(activity.settingsManager.prefs.getString("VideoRoot", null) + thumbFileName).openConnection())).getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    // The download runs on whatever thread calls run, but the view is only changed
                    // on the UI thread.
                    activity.runOnUiThread(() -> thumbnailView.setImageBitmap(bitmap));
                    return;
                } catch (IOException ignored) {
                    return;
                }
            }
        }
    }
}
