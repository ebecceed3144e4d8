/*
 * A long press on a note row opens a confirmation dialog. Its OK starts a delete request on an IO
 * thread and receives the result on the main thread. Success broadcasts the note update so the
 * notes screen reloads, and failure shows the network error. The observer is kept in the screen's
 * disposables, so the request can be disposed along with the screen.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserNotesActivity;
import com.miratia.api.data.Note;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Long press on a note row: after confirmation the note is deleted, and the note update broadcast
 * makes the notes screen reload.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final UserNotesActivity activity;
    public final int kind;
    public final Note note;

    public LongClickHandler(UserNotesActivity activity, int kind, Note note) {
        this.activity = activity;
        this.kind = kind;
        this.note = note;
    }

    @Override
    public final boolean onLongClick(View v) {
        final UserNotesActivity activity = this.activity;
        AppUiUtils.createConfirmDialog(activity, activity.getString(R.string.app_name),
                activity.getString(R.string.delete_note_msg), (dialog, which) -> {
                    // The dialog hands this listener to both buttons: only OK deletes.
                    if (which != DialogInterface.BUTTON_POSITIVE) return;
                    // LambdaObserver takes onNext, onError and onComplete in that order;
                    // completion does nothing.
                    LambdaObserver observer = new LambdaObserver(
                            (Consumer<Object>) status -> {
                                Intent intent = new Intent("com.dratatia.miratia.action.NOTEUPDATE");
                                // Setting the package keeps the broadcast inside this app.
                                intent.setPackage("com.dratatia.miratia");
                                activity.sendBroadcast(intent);
                            },
                            (Consumer<Object>) error -> activity.showNetworkError(),
                            Functions.EMPTY_ACTION);
                    activity.storeOwner.api.deleteNote(note.getNoteId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                    activity.disposables.add(observer);
                }).show();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
