/*
 * Forwards callbacks from several listener interfaces to one target object, with an integer kind
 * fixed at construction deciding the target's type. accept, onResult and apply switch on kind,
 * cast target to that type and pass the argument through unchanged; onLocationFailure, onStarted,
 * run and commitContent ignore kind and each expect one fixed target type. A kind paired with a
 * target of the wrong type fails with ClassCastException at the cast, not when the object is
 * built.
 */
package app.core;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dratatia.miratia.manager.MiratiaWorker;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.ChatActivity;
import com.dratatia.miratia.ui.EventsActivity;
import com.dratatia.miratia.ui.GalleryActivity;
import com.dratatia.miratia.ui.GrowlsActivity;
import com.dratatia.miratia.ui.GuestsActivity;
import com.dratatia.miratia.ui.MeetTypeActivity;

public final class DispatchListener implements LocationCallback, ResultListener2, Consumer2,
        ErrorListener, Action2, ValueMapper
{
    /**
     * Picks the branch in accept, onResult and apply; a value with no case of its own goes to that
     * method's default branch.
     */
    public final int kind;

    /**
     * Receives every forwarded call; its required type depends on both kind and the method
     * invoked.
     */
    public final Object target;

    @Override
    public void accept(
        Object obj
    ) {
        // the static field reads keep the activities' class initialization
        switch (this.kind)
        {
            case 0:
            {
                EventsCallback eventsCallback = (EventsCallback) this.target;
                int mode = EventsActivity.DEFAULT_MODE;
                eventsCallback.invoke(
                    obj
                );

                return;
            }

            // Kinds 3 and 4 behave identically, both forwarding obj to the gallery callback.
            case 3:
            {
                GalleryCallback galleryCallback = (GalleryCallback) this.target;
                int id = GalleryActivity.EMPTY_ID;
                galleryCallback.invoke(
                    obj
                );

                return;
            }

            case 4:
            {
                GalleryCallback galleryCallback = (GalleryCallback) this.target;
                int id = GalleryActivity.EMPTY_ID;
                galleryCallback.invoke(
                    obj
                );

                return;
            }

            // Kinds 5 and 7 both forward to the worker callback, as onResult does for any kind but
            // 1.
            case 5:
                ((WorkerCallback) this.target).invoke(
                    obj
                );

                return;

            case 6:
                ((NotifyAction) this.target).invoke(
                    obj
                );

                return;

            case 7:
                ((WorkerCallback) this.target).invoke(
                    obj
                );

                return;

            case 8:
                ((SimpleCallback) this.target).invoke(
                    obj
                );

                return;

            // Kinds 11, 12 and 14 forward to the growls callback, while 13 sends obj to a plain
            // callback after the same static read.
            case 11:
            {
                GrowlsCallback growlsCallback = (GrowlsCallback) this.target;
                ChatActivity chatActivity = GrowlsActivity.chatActivity;
                growlsCallback.invoke(
                    obj
                );

                return;
            }

            case 12:
            {
                GrowlsCallback growlsCallback = (GrowlsCallback) this.target;
                ChatActivity chatActivity = GrowlsActivity.chatActivity;
                growlsCallback.invoke(
                    obj
                );

                return;
            }

            case 13:
            {
                SimpleCallback simpleCallback = (SimpleCallback) this.target;
                ChatActivity chatActivity = GrowlsActivity.chatActivity;
                simpleCallback.invoke(
                    obj
                );

                return;
            }

            case 14:
            {
                GrowlsCallback growlsCallback = (GrowlsCallback) this.target;
                ChatActivity chatActivity = GrowlsActivity.chatActivity;
                growlsCallback.invoke(
                    obj
                );

                return;
            }

            // Kinds 15 and 16 behave identically.
            case 15:
            {
                GuestsCallback guestsCallback = (GuestsCallback) this.target;
                int state = GuestsActivity.DEFAULT_STATE;
                guestsCallback.invoke(
                    obj
                );

                return;
            }

            case 16:
            {
                GuestsCallback guestsCallback = (GuestsCallback) this.target;
                int state = GuestsActivity.DEFAULT_STATE;
                guestsCallback.invoke(
                    obj
                );

                return;
            }

            case 19:
                ((ItemCallback) this.target).invoke(
                    obj
                );

                return;

            case 20:
                ((ActionHandler) this.target).invoke(
                    obj
                );

                return;

            // Every kind not handled above lands here, such as 1, 2, 9, 10, 17, 18 or anything
            // above 20; obj must be a Throwable or the cast throws, and the referenced activity
            // must be a MeetTypeActivity.
            default:
            {
                ActivityRef activityRef = (ActivityRef) this.target;
                Throwable error = (Throwable) obj;
                ((MeetTypeActivity) activityRef.activity).handleError();

                return;
            }
        }
    }

    @Override
    public void onLocationFailure(
        Exception exception
    ) {
        // Ignores kind; the stored UserLocation preference is removed with apply(), which writes
        // asynchronously, before a new location request goes out.
        Context context = ((MiratiaWorker) this.target).context;
        PreferenceManager.getDefaultSharedPreferences(
            context
        ).edit().remove(
            "UserLocation"
        ).apply();

        Intent intent = new Intent(
            "com.dratatia.miratia.growlrservice.action.REQUEST_LOCATION_UPDATES"
        );
        // Restricting the intent to one package keeps the broadcast from reaching receivers in
        // other apps.
        intent.setPackage(
            "com.dratatia.miratia"
        );

        context.sendBroadcast(
            intent
        );

        return;
    }

    @Override
    public void onResult(
        Object result
    ) {
        switch (this.kind)
        {
            // Kind 1 expects the messaging instance as target and the topic sync helper as result.
            case 1:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TopicSync topicSync = (TopicSync) result;
                // Sync is considered only when the messaging check passes and the store has a
                // queued operation, signalled by a non-null nextOperation.
                if (firebaseMessaging.e.j() && topicSync.store.nextOperation() != null)
                {
                    boolean syncing;
                    // The syncing flag is read while holding the helper's monitor, and the lock is
                    // released before any scheduling call.
                    synchronized (topicSync)
                    {
                        syncing = topicSync.syncing;
                    }

                    if (!syncing)
                    {
                        topicSync.scheduleSync(0L);
                    }
                }

                return;

            default:
                ((WorkerCallback) this.target).invoke(
                    result
                );

                return;
        }
    }

    @Override
    public void onStarted()
    {
        // Ignores kind; the loading flag is cleared before loadGallery is called.
        GalleryActivity galleryActivity = (GalleryActivity) this.target;
        galleryActivity.loadingInProgress = false;
        galleryActivity.loadGallery();
    }

    @Override
    public void run()
    {
        // Ignores kind; target must be a GuestsActivity even though it is held in a BaseActivity
        // variable.
        BaseActivity activity = (GuestsActivity) this.target;
        int state = GuestsActivity.DEFAULT_STATE;
        activity.refreshContent();
    }

    public boolean commitContent(
               InputPayload inputPayload,
               int             flags,
        Bundle bundle
    ) {
        AppCompatEditText editText = (AppCompatEditText) this.target;
        // On API 25 or later with the lowest flag bit set, permission is requested first and
        // content info is added to the extras; otherwise the caller's bundle is used as is.
        if (Build.VERSION.SDK_INT >= 25 &&
                                       (flags & 1)
                    != 0)
        {
            // A failed permission request is logged and rejects the content with false before any
            // clip is built.
            try {
                ((ContentSource2) inputPayload.content).requestPermission();
            }
            catch (Exception e) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                );

                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentSource2) inputPayload.content).getContentInfo();
            // Copying the bundle, or creating one when it is null, leaves the caller's bundle
            // without the added entry.
            Bundle bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle2.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                parcelable
            );

            bundle = bundle2;
        }

        // The clip holds the content description and one item with the content URI.
        ClipData clipData = new ClipData(
            ((ContentSource2) inputPayload.content).getDescription(),
            new ClipData.Item(
                ((ContentSource2) inputPayload.content).getContentUri()
            )
            );

        ContentBuilder contentBuilder;
        // From API 31 a MultiTypeHolder wraps the clip; older versions fill a
        // CompatContentBuilder's clip and source fields directly, both using source value 2.
        if (Build.VERSION.SDK_INT >= 31)
        {
            contentBuilder = new MultiTypeHolder(clipData, 2);
        }
        else
        {
            CompatContentBuilder compatBuilder = new CompatContentBuilder();
            contentBuilder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }

        // Link URI and extras go to whichever builder was chosen, so both paths carry the same
        // data.
        contentBuilder.setLinkUri(((ContentSource2) inputPayload.content).getLinkUri());
        contentBuilder.setExtras(bundle);

        // Returns true only when ViewSupport.receiveContent hands back null for the built payload.
        return ViewSupport.receiveContent(editText, contentBuilder.build()) == null;
    }

    @Override
    public Object apply(
        Object obj
    ) {
        // Kind 24 uses ResponseMapper, 25 and 28 StateMapper, 26 and 27 EntryMapper; 23 and every
        // other kind, such as 0, use ResultMapper.
        switch (this.kind)
        {
            case 23:
                ResultMapper resultMapper = (ResultMapper) this.target;
                return resultMapper.invoke(
                    obj
                );

            case 24:
                ResponseMapper responseMapper = (ResponseMapper) this.target;
                return responseMapper.invoke(
                    obj
                );

            case 25:
                StateMapper stateMapper = (StateMapper) this.target;
                return stateMapper.invoke(
                    obj
                );

            case 26:
            case 27:
                EntryMapper entryMapper = (EntryMapper) this.target;
                return entryMapper.invoke(
                    obj
                );

            case 28:
                StateMapper stateMapper2 = (StateMapper) this.target;
                return stateMapper2.invoke(
                    obj
                );

            default:
                ResultMapper resultMapper2 = (ResultMapper) this.target;
                return resultMapper2.invoke(
                    obj
                );
        }
    }

    /**
     * Stores kind and target without checking that they fit together; a mismatch shows up only
     * when a callback casts target.
     */
    public DispatchListener(
            int kind,
        Object obj
    ) {
        this.kind = kind;
        this.target = obj;
    }
}
