package app.core;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BlogGetActivity;
import com.dratatia.miratia.ui.MeetTypeActivity;

import io.reactivex.internal.functions.Functions;

/**
 * The kinds of DialogClickHandler whose screens are not in the build yet (this file is listed in
 * build/excludes.txt): 1 removes a blog entry, 2 sets the meet type. kind selects the action, and
 * payload and owner are cast to the types that branch expects.
 */
public final class DialogClickHandlerRest implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object owner;

    public DialogClickHandlerRest(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 1:
                Entry entry = (Entry) this.payload;
                EntryAdapter entryAdapter = (EntryAdapter) this.owner;
                // -1 is DialogInterface.BUTTON_POSITIVE; only a confirmed press removes the entry,
                // but the dialog is dismissed either way.
                if (i == -1) {
                    EntryListener entryListener = entryAdapter.listener;
                    if (entryListener != null) {
                        entryListener.onRemove(entry.getKey());
                    }
                    entryAdapter.items.remove(entry);
                    // While the flag is set the list is changed without notifying the adapter.
                    if (!BlogGetActivity.fromNotification) {
                        entryAdapter.notifyDataSetChanged();
                    }
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
