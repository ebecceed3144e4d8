/*
 * Starts UserNoteDetailsActivity for one note when its row is tapped, passing the note's id and
 * text and the owning user's id as extras; the row's own itemView supplies the context, so the
 * clicked view v is not read.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.dratatia.miratia.ui.user.UserNoteDetailsActivity;
import com.miratia.api.data.Note;

/**
 * Opens a note row for editing in UserNoteDetailsActivity.
 */
public final class NoteClickListener implements View.OnClickListener {
    public final View itemView;
    public final int userId;
    public final Note note;
    public final int kind;

    public NoteClickListener(View itemView, int userId, Note note, int kind) {
        this.itemView = itemView;
        this.userId = userId;
        this.note = note;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(itemView.getContext(), UserNoteDetailsActivity.class);
        // The note is read at tap time, so whatever the same Note object holds then is what gets
        // sent.
        intent.putExtra("EXTRA_NOTEID", note.getNoteId());
        intent.putExtra("EXTRA_USERID", userId);
        intent.putExtra("EXTRA_TEXT", note.getNote());
        itemView.getContext().startActivity(intent);
    }
}
