/*
 * Creates or edits one note stored through the NotesContract content provider. onCreate fills the
 * editor from EXTRA_TEXT and keeps the id from EXTRA_NOTEID. The save menu item writes the text
 * with the current time, updating the row with that id or inserting a new row when there is no id,
 * then closes the screen.
 */
package com.dratatia.miratia.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import app.core.NotesContract;

import com.dratatia.miratia.R;

public class NoteDetailActivity extends BaseActivity {
    /**
     * Null only when the intent carried no extras at all.
     */
    public Integer noteId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.note_detail);
        EditText text = (EditText) this.findViewById(android.R.id.text1);
        text.setFocusable(true);
        text.requestFocus();
        Bundle extras = this.getIntent().getExtras();
        String noteText;
        if (extras != null) {
            noteText = extras.getString("EXTRA_TEXT");
        } else {
            noteText = null;
        }

        // getInt returns 0 for a missing key, so an intent with extras but no EXTRA_NOTEID yields
        // 0, and a later save updates where _id = 0 rather than inserting.
        this.noteId = extras != null ? Integer.valueOf(extras.getInt("EXTRA_NOTEID")) : null;

        String title = this.getString(R.string.add_note);
        // The title depends on whether text was passed, not on the id.
        if (noteText != null) {
            title = this.getString(R.string.edit_note);
            text.setText(noteText);
        }

        this.setupToolbar(title);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        item.setEnabled(true);
        if (itemId == R.id.save) {
            this.onSaveClick(item.getActionView());
            item.setEnabled(false);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onSaveClick(View view) {
        BaseActivity.analyticsTracker.logEvent("note_added", null);
        ContentResolver resolver = this.getContentResolver();
        EditText text = (EditText) this.findViewById(android.R.id.text1);
        ContentValues values = new ContentValues();
        values.put("text", text.getText().toString());
        // Milliseconds since the epoch; NotesActivity sorts on this column in descending order, so
        // a saved note moves to the top.
        values.put("timestamp", System.currentTimeMillis());
        Integer id = this.noteId;
        if (id != null) {
            resolver.update(NotesContract.CONTENT_URI, values, "_id = ?", new String[]{id.toString()});
        } else {
            resolver.insert(NotesContract.CONTENT_URI, values);
        }

        // Finishing right after the write returns to the calling screen.
        this.finish();
    }
}
