/*
 * Calls loadNotes on the held NotesActivity on every onChange, self-caused or not; callbacks come
 * on the given Handler's thread, or on a binder thread when the handler is null.
 */
package app.core;

import android.database.ContentObserver;
import android.os.Handler;

import com.dratatia.miratia.ui.NotesActivity;

/**
 * Reloads the notes screen whenever the notes table changes.
 */
public final class NotesObserver extends ContentObserver {
    public final NotesActivity activity;
    public final int kind;

    public NotesObserver(NotesActivity activity, Handler handler, int kind) {
        super(handler);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.loadNotes();
    }
}
