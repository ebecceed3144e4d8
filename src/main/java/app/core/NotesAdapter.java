/*
 * Lists a user's notes in a RecyclerView: each row shows the note text and its formatted
 * timestamp, reacts to a click and reports long clicks to the notes activity. onCreateViewHolder
 * checks that the row layout has all four required views before keeping the text and timestamp
 * views.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserNotesActivity;
import com.miratia.api.data.Note;

import java.util.ArrayList;
import java.util.List;

public final class NotesAdapter extends RecyclerView.Adapter {
  /**
   * The adapter keeps the caller's list itself, so setNotes changes that list in place.
   */
  public final ArrayList<Note> notes;
  public final int userId;
  public final UserNotesActivity listener;
  public NotesAdapter(ArrayList<Note> notes, UserNotesActivity activity, int userId, UserNotesActivity listener) {
    this.notes = notes;
    this.userId = userId;
    this.listener = listener;
  }
  /**
   * Replaces the rows with the given notes.
   */
  public final void setNotes(List<Note> newNotes) {
    this.notes.clear();
    this.notes.addAll(newNotes);
    notifyDataSetChanged();
  }
  @Override
  public int getItemCount() {
    return this.notes.size();
  }
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    NoteViewHolder noteViewHolder = (NoteViewHolder) viewHolder;
    Note note = this.notes.get(position);
    UserNotesActivity deleteListener = this.listener;
    View itemView = noteViewHolder.itemView;
    LayoutViews binding = noteViewHolder.binding;
    binding.messageView.setText(UserFormatter.formatTimestamp((long) note.getTimestamp()));
    binding.titleView.setText(note.getNote());
    // The click listener gets the row view, the user id and the note; the long-click handler gets
    // the activity passed as listener and the note.
    itemView.setOnClickListener(new NoteClickListener(itemView, this.userId, note, 1));
    itemView.setOnLongClickListener(new LongClickHandler(deleteListener, 2, note));
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_note_item, parent, false);
    // missingId tracks the view being checked, so the exception names the first one absent from
    // the layout; the more and noteIcon views are only checked, not kept in the binding.
    int missingId = R.id.more;
    if ((ImageView) Utf8Base.findChildView(view, R.id.more) != null) {
      missingId = R.id.noteIcon;
      if ((ImageView) Utf8Base.findChildView(view, R.id.noteIcon) != null) {
        missingId = R.id.noteTextView;
        TextView noteTextView = (TextView) Utf8Base.findChildView(view, R.id.noteTextView);
        if (noteTextView != null) {
          missingId = R.id.noteTimestampView;
          TextView timestampView = (TextView) Utf8Base.findChildView(view, R.id.noteTimestampView);
          if (timestampView != null) {
            LayoutViews binding = new LayoutViews((ConstraintLayout) view, noteTextView, timestampView);
            return new NoteViewHolder(binding);
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
