/*
 * Lists saved notes from the NotesContract content provider, newest first, and opens
 * NoteDetailActivity to add or edit one. loadNotes queries the provider and refills one shared
 * ArrayList. It then either creates the adapter over that list or tells the existing adapter to
 * redraw. onCreate registers a NotesObserver on the notes URI before the first load, and onDestroy
 * unregisters it. A tap passes the note's id and text to the editor, a long press confirms
 * deletion through DeleteNoteCallback, and the add menu item opens an empty editor.
 */
package com.dratatia.miratia.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import java.util.ArrayList;

import app.core.DeleteNoteCallback;
import app.core.Note;
import com.dratatia.miratia.adaptor.NotesAdaptor;
import app.core.NotesContract;
import app.core.NotesObserver;
import app.core.InsetsPaddingListener;
import androidx.core.view.ViewCompat;

import com.dratatia.miratia.R;
import app.core.AppUiUtils;

public class NotesActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {
    public NotesAdaptor adapter;
    /**
     * Raw list of Note that the adapter holds; loadNotes clears and refills this same instance so
     * that notifyDataSetChanged shows the new rows.
     */
    public ArrayList notes;
    public NotesObserver observer;

    public final void loadNotes() {
        ContentResolver resolver = this.getContentResolver();
        // A null cursor leaves the notes list and the view as they were.
        Cursor cursor = resolver.query(NotesContract.CONTENT_URI, null, null, null, "timestamp DESC");
        if (cursor != null) {
            if (this.notes == null) {
                this.notes = new ArrayList();
            } else {
                this.notes.clear();
            }

            // On an empty cursor isAfterLast is true at once, so no rows are added and the list
            // ends up empty.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Note note = new Note(cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("text")),
                        cursor.getLong(cursor.getColumnIndex("timestamp")));
                this.notes.add(note);
            }

            cursor.close();
        }

        // Stays null only if the very first query returned no cursor, in which case no adapter is
        // set.
        if (this.notes != null) {
            ListView list = (ListView) this.findViewById(android.R.id.list);
            if (this.adapter == null) {
                NotesAdaptor notesAdapter = new NotesAdaptor(this, this.notes);
                this.adapter = notesAdapter;
                list.setAdapter(notesAdapter);
            } else {
                this.adapter.notifyDataSetChanged();
            }

            // The insets listener is set again on every load.
            ViewCompat.setOnApplyWindowInsetsListener(list, new InsetsPaddingListener(1));
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notes);
        this.setupToolbar(this.getString(R.string.notes));
        ContentResolver resolver = this.getContentResolver();
        // The Handler is created on the main thread in onCreate, so the observer's callbacks are
        // posted there.
        NotesObserver notesObserver = new NotesObserver(this, new Handler(), 4);
        this.observer = notesObserver;
        // Passing true also delivers changes for URIs below CONTENT_URI.
        resolver.registerContentObserver(NotesContract.CONTENT_URI, true, notesObserver);
        ListView list = (ListView) this.findViewById(android.R.id.list);
        // The empty view shows whenever the adapter has no rows.
        list.setEmptyView(this.findViewById(android.R.id.empty));
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        // loadNotes runs synchronously on the main thread between showing and hiding the loading
        // view.
        this.showLoadingView();
        this.loadNotes();
        this.hideLoadingView();
        this.showTooltip(5, this.getString(R.string.delete_single_note_tooltip_message), "Notes_Tip1");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ContentResolver resolver = this.getContentResolver();
        NotesObserver notesObserver = this.observer;
        if (notesObserver != null) {
            resolver.unregisterContentObserver(notesObserver);
            this.observer = null;
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes notes directly; the shown code adds no header or footer rows to this
        // list.
        Note note = (Note) this.notes.get(position);
        Intent intent = new Intent(this, NoteDetailActivity.class);
        // With EXTRA_NOTEID set, a save in NoteDetailActivity updates this row rather than
        // inserting a new one.
        intent.putExtra("EXTRA_NOTEID", note.getNoteId());
        intent.putExtra("EXTRA_TEXT", note.getNote());
        this.startActivity(intent);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int noteId = ((Note) this.notes.get(position)).getNoteId();
        // The callback receives only the note id and is attached to the confirmation dialog.
        DeleteNoteCallback callback = new DeleteNoteCallback(this, noteId);
        AppUiUtils.createConfirmDialog(this, this.getString(R.string.app_name), this.getString(R.string.delete_note_msg), callback).show();
        // Returning true keeps the long press from also firing onItemClick.
        return true;
    }

    public void onNewClick(View view) {
        // Started with no extras, so NoteDetailActivity leaves noteId null and saves by inserting.
        this.startActivity(new Intent(this, NoteDetailActivity.class));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            this.onNewClick(item.getActionView());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
