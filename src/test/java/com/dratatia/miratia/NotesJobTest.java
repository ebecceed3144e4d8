/*
 * Covers member notes and device notes under Robolectric. writeNote opens the note editor for a
 * member id, types the text and presses save. The tests then check whether the editor finishes,
 * what the server's getNotes reply holds, what the member's note list shows, and what the cancel
 * button of the delete confirmation leaves in place. The last test uses the local Notes screen,
 * which is fed by inserting a row through the NotesContract content provider rather than through
 * the server.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.NotesActivity;
import com.dratatia.miratia.ui.user.UserNoteDetailsActivity;
import com.dratatia.miratia.ui.user.UserNotesActivity;

import app.core.NotesContract;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Private notes about a member, against the stand-in API: saving one (the open list shows it), a note too long to
 * save, and the delete confirmation cancelled on the member's list and on the Notes screen's device notes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesJobTest {

    /**
     * Each test gets a fresh session signed in as Bruno.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno");

    /**
     * Returns the editor so callers can check whether it finished. The text is set as given, so
     * any trimming is done by the app.
     */
    private Activity writeNote(int about, String text) throws Exception {
        // The member the note is about goes in the EXTRA_USERID extra.
        Activity edit = Robolectric.buildActivity(UserNoteDetailsActivity.class,
                new Intent(s.app, UserNoteDetailsActivity.class).putExtra("EXTRA_USERID", about)).setup().get();
        ((EditText) edit.findViewById(R.id.note)).setText(text);
        shadowOf(edit).clickMenuItem(R.id.save);
        return edit;
    }

    @Test
    public void savedNoteReachesTheServerAndTheOpenList() throws Exception {
        int dale = s.memberId("Dale");
        // The list is opened before the note is written, so it has to pick up the new note while
        // it stays open.
        UserNotesActivity notes = Robolectric.buildActivity(UserNotesActivity.class,
                new Intent(s.app, UserNotesActivity.class).putExtra("EXTRA_USERID", dale)).setup().get();
        // The list's own (empty) load is done before the note is written.
        assertTrue(waitFor(() -> notes.findViewById(R.id.loading).getVisibility() != View.VISIBLE));
        // The leading and trailing spaces let the server's copy show them stripped.
        Activity edit = writeNote(dale, "  Met at the picnic ");
        assertTrue(waitFor(edit::isFinishing));
        String held = s.call("getNotes?userID=" + dale, s.userId);
        // held is the assertion message, so a failure prints the server's reply.
        assertTrue(held, held.contains("\"Note\":\"Met at the picnic\""));
        // The save's note update broadcast reloads the list that stayed open.
        assertTrue(waitFor(() -> find(notes.getWindow().getDecorView(), "Met at the picnic") != null));
    }

    @Test
    public void noteOverTwoThousandCharactersIsRefused() throws Exception {
        int dale = s.memberId("Dale");
        // 2001 characters is one past the 2000 in the test's name.
        Activity edit = writeNote(dale, "x".repeat(2001));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // A refused save leaves the editor open, and nothing of the note reaches the server.
        assertFalse(edit.isFinishing());
        assertFalse(s.call("getNotes?userID=" + dale, s.userId).contains("xxx"));
    }

    @Test
    public void noteShortenedAfterTheRefusalIsSaved() throws Exception {
        int dale = s.memberId("Dale");
        Activity edit = Robolectric.buildActivity(UserNoteDetailsActivity.class,
                new Intent(s.app, UserNoteDetailsActivity.class).putExtra("EXTRA_USERID", dale)).setup().get();
        EditText note = edit.findViewById(R.id.note);
        // Pressed through the toolbar's own menu, so the save item keeps its state between presses.
        Menu menu = ((Toolbar) edit.findViewById(R.id.title_container)).getMenu();
        // The long text is refused first, leaving the same editor open for the second try.
        note.setText("x".repeat(2001));
        // performIdentifierAction runs the save item's action with no flags, just as a press
        // would.
        menu.performIdentifierAction(R.id.save, 0);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        note.setText("Met at the picnic");
        menu.performIdentifierAction(R.id.save, 0);
        // The second save, with the shorter text, closes the editor.
        assertTrue(waitFor(edit::isFinishing));
        String held = s.call("getNotes?userID=" + dale, s.userId);
        assertTrue(held, held.contains("\"Note\":\"Met at the picnic\""));
    }

    @Test
    public void listedNoteIsDatedAndKeptWhenItsDeleteIsCancelled() throws Exception {
        int dale = s.memberId("Dale");
        // The space is URL-encoded as %20, and the note exists before the list opens, so the
        // list's first load shows it.
        s.call("addnote?userId=" + dale + "&Note=Bring%20snacks", s.userId);
        UserNotesActivity notes = Robolectric.buildActivity(UserNotesActivity.class,
                new Intent(s.app, UserNotesActivity.class).putExtra("EXTRA_USERID", dale)).setup().get();
        View root = notes.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "Bring snacks") != null));
        // The loop climbs from the note's text view to the list row, which holds both the
        // timestamp view and the long-click.
        View row = find(root, "Bring snacks");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Dated when it was written (this year), not at the epoch.
        String date = ((TextView) row.findViewById(R.id.noteTimestampView)).getText().toString();
        // Only the current year is checked, so the date's exact format does not matter.
        assertTrue(date, date.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        row.performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A deletion would reach the server within the wait.
        assertFalse(waitFor(() -> {
            try {
                return !s.call("getNotes?userID=" + dale, s.userId).contains("Bring snacks");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void notesScreenKeepsANoteWhenItsDeleteIsCancelled() throws Exception {
        ContentValues note = new ContentValues();
        note.put("text", "Call the vet");
        // The timestamp is in milliseconds since the epoch.
        note.put("timestamp", System.currentTimeMillis());
        s.app.getContentResolver().insert(NotesContract.CONTENT_URI, note);
        ListView list = Robolectric.buildActivity(NotesActivity.class).setup().get().findViewById(android.R.id.list);
        // The long-click listener is called directly on row 0, the only note, with no row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getItemIdAtPosition(0));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
        // A count of 1 shows the note survived the cancelled delete.
        assertEquals(1, s.app.getContentResolver().query(NotesContract.CONTENT_URI, null, null, null, null).getCount());
    }
}
