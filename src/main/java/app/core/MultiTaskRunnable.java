/*
 * Runs one small unit of work, chosen by an integer id, against a payload whose type depends on
 * that id. run() casts the payload to the type for its branch and acts once. Case 0 starts an
 * asynchronous save and registers it with the activity's disposables. Case 9 downloads an image on
 * the calling thread and posts the view update to the UI thread. The other cases release a latch
 * or update venue screens directly.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ListView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import com.dratatia.miratia.ui.SettingsActivity;
import com.dratatia.miratia.ui.VenuesActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.miratia.api.data.user.UserDetails;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.util.extensions.ViewExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several small deferred tasks, selected by {@code taskId}, against {@code payload}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 leaves SettingsActivity (storing its changed details), 6 counts
     * down a CountDownLatch, 9 loads the member's picture into UserActivity's thumbnail, 12 refreshes
     * VenuesActivity, 13 shows a VenueSearchThread's results. The other kinds are in
     * MultiTaskRunnableRest until their payloads build.
     */
    public final int taskId;
    /**
     * Cast in run() to the type its taskId expects, so a mismatched pair fails there with a
     * ClassCastException.
     */
    public final Object payload;

    public MultiTaskRunnable(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any id other than 0, 6, 9, 12 or 13 matches no case, so run() does nothing.
        switch (this.taskId) {
            case 0: {
                SettingsActivity activity = (SettingsActivity) this.payload;
                Observable observableSource;
                // Leaves the screen when no setting changed; the store call below only runs
                // once a current user is present.
                if (!activity.settingsChanged) {
                    activity.finish();
                } else if (activity.currentUser != null) {
                    ClientSettings clientSettings = activity.binding;
                    File filesDir;

                    if (clientSettings != null) {
                        // Shows the loading overlay before the save is subscribed, so it appears
                        // while the save runs.
                        ViewExtensionsKt.setVisible(clientSettings.loading.getRoot(), true);
                        // The work runs on the IO scheduler and results arrive on the main thread.
                        // This lets the handlers touch views.
                        observableSource = activity.storeOwner.saveUserDetails(activity.currentUser, filesDir = activity.getFilesDir(), !activity.settingsManager.isReceiveShoutsEnabled()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        // Two SettingsUpdateHandler instances, with codes 8 and 9, take the
                        // observer's callbacks, and the empty action fills the remaining slot.
                        LambdaObserver observer = new LambdaObserver(new SettingsUpdateHandler(activity, 8)::invoke, new SettingsUpdateHandler(activity, 9)::invoke, Functions.EMPTY_ACTION);
                        observableSource.subscribe(observer);
                        // Holding the observer in the activity's disposables lets the subscription
                        // be disposed together with the activity's others.
                        activity.disposables.add(observer);
                    } else {
                        // A missing binding raises an uninitialized-property exception here, and
                        // nothing is saved.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
            case 6: {
                ((CountDownLatch) this.payload).countDown();
                return;
            }
            case 9: {
                UserActivity userActivity = (UserActivity) this.payload;
                String imageUrl = null;
                try {
                    String picRoot = userActivity.settingsManager.getProfilePicRoot();
                    UserDetails user = userActivity.getUserModel();
                    if (user != null) {
                        // With no user model, imageUrl stays null, and string concatenation turns the
                        // URL into the picture root followed by "null".
                        imageUrl = user.getImageUrl();
                    }
                    // The download and decode run on whatever thread calls run(). decodeStream
                    // returns null for data it cannot decode, which then clears the thumbnail.
                    Bitmap bitmap = BitmapFactory.decodeStream(((URLConnection) FirebasePerfUrlConnection.instrument(new URL(picRoot + imageUrl).openConnection())).getInputStream());
                    // Only the view update is posted to the UI thread, because views may only be
                    // changed there.
                    userActivity.runOnUiThread(() -> userActivity.binding.userThumbnailView.setImageBitmap(bitmap));
                    return;
                } catch (IOException ignored) {
                    // A failed connection or read is dropped, and the thumbnail keeps its current
                    // image.
                    return;
                }
            }
            case 12: {
                ((VenuesActivity) this.payload).refresh();
                return;
            }
            case 13: {
                VenueSearchThread searchThread = (VenueSearchThread) this.payload;
                VenuesActivity activity = searchThread.activity;
                // The loading view is hidden before the checks, so it goes away even when there
                // are no venues or no list view.
                activity.hideLoadingView();
                ArrayList list = activity.venues;
                if (list != null) {
                    ListView listView = (ListView) activity.findViewById(android.R.id.list);
                    if (listView != null) {
                        // A new adapter is built on each run, replacing whatever the list showed
                        // before.
                        listView.setAdapter(new VenueAdapter(activity, list));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
