/*
 * Deletes one row of NotesContract.CONTENT_URI through the content resolver, selecting it by its
 * _id.
 */
package app.core;

import android.content.DialogInterface;

import com.dratatia.miratia.ui.NotesActivity;

/**
 * Confirm button of the delete-note dialog: removes the note's row; the screen's NotesObserver
 * then reloads the list.
 */
public final class DeleteNoteCallback implements DialogInterface.OnClickListener {
    public final NotesActivity activity;
    public final int noteId;

    public DeleteNoteCallback(NotesActivity activity, int noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog hands this listener to both buttons: only OK deletes.
        if (which != DialogInterface.BUTTON_POSITIVE) return;
        // noteId fills the single ? placeholder as a selection argument rather than being written
        // into the clause.
        activity.getContentResolver().delete(NotesContract.CONTENT_URI, "_id = ?", new String[]{String.valueOf(noteId)});
    }
}
