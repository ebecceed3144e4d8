/*
 * Dialog click listener whose kind selects one of six actions, casting owner and payload to the
 * types that action needs. Kind 0 opens an announcement's URL, and kind 1 removes a blog entry
 * from its adapter. Kind 2 handles a meet type choice, kind 3 calls hideMeet for a meet's id, and
 * kind 4 calls meet with a meet's user id and no type. Any other kind requests permissions. The
 * API calls run on the io scheduler, report back on the main thread and register their observer
 * with the owning activity's CompositeDisposable.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.MeetTypeActivity;
import com.dratatia.miratia.ui.MeetsReceivedActivity;
import com.dratatia.miratia.ui.MeetsSentActivity;
import com.dratatia.miratia.ui.SearchEmailActivity;
import com.miratia.api.data.BlogMessage;
import com.miratia.api.data.Meet;
import com.miratia.api.data.MeetType;

import java.util.ArrayList;
import androidx.core.app.ActivityCompat;
import core.MeetTypeCallback;
import io.reactivex.internal.functions.Functions;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object owner;

    /**
     * Shortcut for kind 0: the payload is the announcement and the context starts the viewer.
     */
    public DialogClickHandler(Announcement announcement, Context context) {
        this.kind = 0;
        this.payload = announcement;
        this.owner = context;
    }

    /**
     * The owner and payload must match the casts of the chosen kind, or onClick throws
     * ClassCastException.
     */
    public DialogClickHandler(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                // ACTION_VIEW lets the system pick an app for the URL; startActivity throws
                // ActivityNotFoundException if none can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((Announcement) this.payload).getUrl()));
                ((Context) this.owner).startActivity(intent);
                return;
            case 1:
                BlogMessage entry = (BlogMessage) this.payload;
                BlogAdapter entryAdapter = (BlogAdapter) this.owner;
                // Only a confirmed press removes the entry, but the dialog is dismissed either way.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The listener hears the entry's blog id before the entry leaves the list, and
                    // a null listener is skipped.
                    StateListener entryListener = entryAdapter.listener;
                    if (entryListener != null) {
                        entryListener.onStateChanged(entry.getBlogId());
                    }
                    entryAdapter.items.remove(entry);
                    entryAdapter.notifyDataSetChanged();
                }
                dialogInterface.dismiss();
                return;
            case 2:
                MeetType meetTypeItem = (MeetType) this.payload;
                MeetTypeActivity meetTypeActivity = (MeetTypeActivity) this.owner;
                // The negative button clears the selection and disables the clear button if it is
                // shown.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // The clear button is greyed out only when visible, but the adapter's picRoot
                    // is cleared and the list redrawn in both cases.
                    if (meetTypeActivity.clearButton.getVisibility() == View.VISIBLE) {
                        meetTypeActivity.clearButton.setEnabled(false);
                        meetTypeActivity.clearButton.setBackgroundColor(meetTypeActivity.getResources().getColor(R.color.miratia_grey));
                    }
                    ListRowAdapter meetTypeAdapter = meetTypeActivity.adapter;
                    meetTypeAdapter.picRoot = null;
                    meetTypeAdapter.notifyDataSetChanged();
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Broadcasts the chosen description for requestId, then sends the same choice
                    // through the API using the type's id.
                    Intent meetForIntent = new Intent("com.dratatia.miratia.MeetTypeActivity.action.MEETFORUPDATE");
                    meetForIntent.putExtra("EXTRA_USERID", meetTypeActivity.requestId);
                    meetForIntent.putExtra("EXTRA_MEETFOR", meetTypeItem.getDescription());
                    // setPackage limits delivery to receivers in that package.
                    meetForIntent.setPackage("com.dratatia.miratia");
                    meetTypeActivity.sendBroadcast(meetForIntent);
                    CompositeDisposable disposables = meetTypeActivity.disposables;
                    StoreOwner storeOwner = meetTypeActivity.storeOwner;
                    int requestId = meetTypeActivity.requestId;
                    Integer code = meetTypeItem.getMeetTypeId();
                    Observable request = storeOwner.api.meet(requestId, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // Adding the observer to the activity's CompositeDisposable means disposing
                    // that container also disposes this request.
                    LambdaObserver observer = new LambdaObserver(new MeetTypeCallback(meetTypeActivity, 2), new MeetTypeCallback(meetTypeActivity, 1), Functions.EMPTY_ACTION);
                    request.subscribe(observer);
                    disposables.add(observer);
                }
                dialogInterface.dismiss();
                return;
            case 3:
                // Only the positive button acts here, and unlike kinds 1 and 2 this branch does
                // not call dismiss.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    MeetsReceivedActivity meetsReceivedActivity = (MeetsReceivedActivity) this.owner;
                    Meet meet = (Meet) this.payload;
                    CompositeDisposable disposables = meetsReceivedActivity.disposables;
                    StoreOwner storeOwner = meetsReceivedActivity.storeOwner;
                    int meetId = meet.getMeetId();
                    Observable request = storeOwner.api.hideMeet(meetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    LambdaObserver observer = new LambdaObserver(new MeetsReceivedCallback(meetsReceivedActivity, 1), new MeetsReceivedCallback(meetsReceivedActivity, 2), Functions.EMPTY_ACTION);
                    request.subscribe(observer);
                    disposables.add(observer);
                    return;
                }
                return;
            case 4:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    MeetsSentActivity meetsSentActivity = (MeetsSentActivity) this.owner;
                    Meet meet = (Meet) this.payload;
                    CompositeDisposable disposables = meetsSentActivity.disposables;
                    StoreOwner storeOwner = meetsSentActivity.storeOwner;
                    int userId = meet.getUserId();
                    // Same API call as kind 2's positive button, but keyed by the meet's user id
                    // with a null type code.
                    Observable request = storeOwner.api.meet(userId, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    LambdaObserver observer = new LambdaObserver(new MeetsSentCallback(meetsSentActivity, 0), new MeetsSentCallback(meetsSentActivity, 1), Functions.EMPTY_ACTION);
                    request.subscribe(observer);
                    disposables.add(observer);
                    return;
                }
                return;
            default:
                // Permissions are requested from the parent of the SearchEmailActivity, and the
                // result arrives in that parent's onRequestPermissionsResult with request code
                // 124.
                Activity activity = ((SearchEmailActivity) this.owner).getParent();
                ArrayList permissions = (ArrayList) this.payload;
                // An element that is not a String makes toArray throw ArrayStoreException.
                ActivityCompat.requestPermissions(activity, (String[]) permissions.toArray(new String[permissions.size()]), 124);
                return;
        }
    }
}
