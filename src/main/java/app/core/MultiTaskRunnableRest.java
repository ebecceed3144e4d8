/*
 * Runs one deferred action, chosen by taskId, against a payload whose concrete type that id fixes.
 * The actions are: saving a string queue to SharedPreferences, showing billing-unavailable errors,
 * advancing a side-sheet settle, detaching a view, flushing changed report user-id or key data,
 * finishing a timed-out intent task, or registering an adapter on an event source. Both fields are
 * set once in the constructor, so an instance can be built on one thread and handed to a handler
 * or executor that calls run() later. Each branch casts the payload, does its work and returns;
 * nothing is reported back to the creator.
 */
package app.core;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.SettingsActivity;
import com.dratatia.miratia.ui.ShoutActivity;
import com.dratatia.miratia.ui.VenuesActivity;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;
import com.dratatia.miratia.ui.user.UserActivity;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import org.webrtc.VideoFileRenderer;
import io.reactivex.internal.functions.Functions;

/**
 * The kinds of MultiTaskRunnable whose payloads are not in the build yet (this file is listed in
 * build/excludes.txt); kinds 0 (settings), 9 (the profile's thumbnail), 12 and 13 (venues) stay in MultiTaskRunnable.
 *
 * Runs one of several small deferred tasks, selected by {@code taskId}, against {@code payload}.
 */
public final class MultiTaskRunnableRest implements Runnable {
    /**
     * Selects the branch in run(); any value not matched by cases 0 to 15 falls to the default
     * branch, so it must agree with the type of payload that branch casts to.
     */
    public final int taskId;
    /**
     * Cast to a different concrete type in each branch, so a payload that does not match its
     * taskId fails with ClassCastException when run() executes.
     */
    public final Object payload;

    /**
     * Holds the pair until run() executes; nothing here ties taskId to the payload's type, and the
     * same instance may be run more than once.
     */
    public MultiTaskRunnableRest(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * A second run of the same instance repeats its branch. For cases 10 and 11 that writes
     * nothing more, because the first run cleared the mark that gates each write.
     */
    @Override
    public final void run() {
        Map map = null;
        String str = null;
        // Every branch returns on its own; map and str are declared once and only set by cases 10
        // and 11.
        switch (this.taskId) {
            // Case 1 flattens the holder's ArrayDeque of strings into one separator-terminated
            // string and stores it under the holder's key, replacing any earlier value. An empty
            // queue still writes the key, just with no items in it.
            case 1: {
                StateHolder2 stateStore = (StateHolder2) this.payload;
                // Locks the queue so that no other writer changes it while it is joined and saved.
                synchronized (stateStore.queue) {
                    SharedPreferences.Editor commit = ((SharedPreferences) stateStore.preferences).edit();
                    String str2 = (String) stateStore.key;
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each item is followed by the separator, so the saved string ends with one;
                    // items "a" and "b" with separator "," give "a,b,".
                    for (String item : (ArrayDeque<String>) stateStore.queue) {
                        stringBuilder.append(item).append((String) stateStore.separator);
                    }
                    // commit() writes synchronously, so this runs while the lock is still held and
                    // saves exactly the queue that was read.
                    commit.putString(str2, stringBuilder.toString()).commit();
                }
                return;
            }
            case 2: {
                // The payload is an InputPayload whose target must be a ShoutActivity. The dialog
                // is shown first, then progress is hidden and the purchase button is disabled, so
                // no further purchase can be started from that screen.
                ShoutActivity activity = (ShoutActivity) ((InputPayload) this.payload).target;
                activity.showErrorDialog(activity.getString(R.string.dialog_title), activity.getString(R.string.billing_not_supported_message));
                activity.hideProgress();
                activity.purchaseButton.setEnabled(false);
                return;
            }
            case 3: {
                // Case 3 is one step of a repeating settle. Each run advances the drag helper
                // once, and the next step is requested only from inside this branch.
                SheetHolder dragValue = (SheetHolder) this.payload;
                // Cleared first, so that settleSheet below can schedule this task again while the
                // drag helper keeps settling.
                dragValue.pending = false;
                SideSheetBehavior behavior = (SideSheetBehavior) dragValue.behavior;
                // A null drag helper skips settling and goes straight to the state check below.
                DragHelper dragHelper = behavior.A;
                // Keeps settling for as long as the drag helper reports motion; when settling ends
                // and the state field is 2, x is called once on the sheet.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    dragValue.settleSheet(dragValue.sheet);
                    return;
                } else if (behavior.z == 2) {
                    behavior.x(dragValue.sheet);
                    return;
                } else {
                    return;
                }
            }
            // Case 4 sends a billing-unavailable broadcast from the fragment's host context.
            // setPackage limits delivery to receivers in the named package.
            case 4: {
                ((SubscriptionInterstitialFragment) this.payload).hostContext().sendBroadcast(new Intent("com.dratatia.miratia.billing.BILLING_UNAVAILABLE").setPackage("com.dratatia.miratia"));
                return;
            }
            case 5: {
                // Case 5 mirrors case 2 for the subscriptions screen. Instead of disabling a
                // button, it hides the binding's message text with visibility 8 (View.GONE).
                SubscriptionsActivity provider = (SubscriptionsActivity) this.payload;
                provider.showErrorDialog(provider.getString(R.string.dialog_title), provider.getString(R.string.billing_not_supported_message));
                provider.hideProgress();
                SubscriptionBinding layoutUpuiSubscriptionsBinding = provider.binding;
                if (layoutUpuiSubscriptionsBinding != null) {
                    ((TextView) layoutUpuiSubscriptionsBinding.messageText).setVisibility(8);
                    return;
                }
                // A null binding raises an uninitialized-property error. If throwUninitialized
                // ever returned, throw null would raise NullPointerException, so this path never
                // completes normally.
                PropertyChecks.throwUninitialized("binding");
                throw null;
            }
            case 7: {
                // Case 7 detaches the payload's view from its parent. After removeView,
                // getParent() returns null, so a second run of the same task does nothing.
                View view = ((ViewEntry) this.payload).view;
                ViewParent parent = view.getParent();
                // A view with no parent, or with a parent that is not a ViewGroup, is left as it
                // is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                    return;
                }
                return;
            }
            case 8: {
                ((TextInputLayout) this.payload).w.requestLayout();
                return;
            }
            case 10: {
                // Case 10 flushes a changed user id. The reference's mark means "changed since the
                // last write", and str carries the captured value past the lock to the write
                // below.
                ReportHolder holder = (ReportHolder) this.payload;
                boolean changed = false;
                String filename;
                // The marked check, the read and the clearing of the mark happen under one lock,
                // so each change is written once even when tasks run at the same time.
                synchronized ((AtomicMarkableReference<String>) holder.userId) {
                    if (((AtomicMarkableReference) holder.userId).isMarked()) {
                        filename = str = (String) ((AtomicMarkableReference) holder.userId).getReference();
                        changed = true;
                        ((AtomicMarkableReference) holder.userId).set(filename, false);
                    }
                }
                // The write happens outside the lock, using the value that was captured inside it.
                if (changed) {
                    ((ReportSubmitter) holder.store).writeUserId((String) holder.sessionId, str);
                    return;
                }
                return;
            }
            case 11: {
                // Case 11 flushes the custom-key map. pendingWrite is set to null before the mark
                // is read. The collector and the truncator are then locked in that order, so the
                // copy written matches the entries at the moment the mark was cleared.
                ReportCollector collector = (ReportCollector) this.payload;
                ((AtomicReference) collector.pendingWrite).set(null);
                synchronized (collector) {
                    if (((AtomicMarkableReference) collector.keys).isMarked()) {
                        StringTruncator reference = (StringTruncator) ((AtomicMarkableReference) collector.keys).getReference();
                        synchronized (reference) {
                            // Copies the entries while holding the truncator's own lock; the
                            // unmodifiable copy stays fixed while it is written.
                            map = Collections.unmodifiableMap(new HashMap<>(reference.entries));
                        }
                        ((AtomicMarkableReference) collector.keys).set((StringTruncator) ((AtomicMarkableReference) collector.keys).getReference(), false);
                    }
                }
                // map stays null unless the mark was set, so nothing is written when no keys
                // changed.
                if (map != null) {
                    // The session id and submitter come from the collector's metadata, the same
                    // ReportHolder type that case 10 uses, and isInternal is passed through
                    // unchanged.
                    ReportHolder holder = (ReportHolder) collector.metadata;
                    ((ReportSubmitter) holder.store).writeKeys((String) holder.sessionId, map, collector.isInternal);
                    return;
                }
                return;
            }
            case 14: {
                VideoFileRenderer.c((VideoFileRenderer) this.payload);
                return;
            }
            case 15: {
                // Case 15 is the timeout path for a service intent. The warning names the intent's
                // action; string concatenation prints a null action as "null" rather than
                // throwing.
                ServiceIntentTask task = (ServiceIntentTask) this.payload;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.getAction() + " finishing.");
                // Completes the task with null after only logging a warning, so whoever waits on
                // it continues even though the intent was not finished.
                task.taskSource.complete(null);
                return;
            }
            default: {
                // Any taskId not matched above, including 0, 6, 9, 12 and 13, lands here and
                // expects a ConsentDialog. Every run builds and registers a new DelegatingAdapter
                // in mode 15 wrapping that dialog.
                ConsentDialog dialog = (ConsentDialog) this.payload;
                ((EventSource) dialog.source).register(new DelegatingAdapter(15, dialog));
                return;
            }
        }
    }
}
