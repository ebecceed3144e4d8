package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratatia.miratia.ui.user.UserNoteDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Private notes about a member, against the stand-in API: saving one, and a note too long to save. */
@RunWith(RobolectricTestRunner.class)
public class NotesJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    private Activity writeNote(int about, String text) throws Exception {
        Activity edit = Robolectric.buildActivity(UserNoteDetailsActivity.class,
                new Intent(s.app, UserNoteDetailsActivity.class).putExtra("EXTRA_USERID", about)).setup().get();
        ((EditText) edit.findViewById(R.id.note)).setText(text);
        shadowOf(edit).clickMenuItem(R.id.save);
        return edit;
    }

    @Test
    public void savedNoteReachesTheServer() throws Exception {
        int dale = s.memberId("Dale");
        Activity edit = writeNote(dale, "  Met at the picnic ");
        assertTrue(waitFor(edit::isFinishing));
        String held = s.call("getNotes?userID=" + dale, s.userId);
        assertTrue(held, held.contains("\"Note\":\"Met at the picnic\""));
    }

    @Test
    public void noteOverTwoThousandCharactersIsRefused() throws Exception {
        int dale = s.memberId("Dale");
        Activity edit = writeNote(dale, "x".repeat(2001));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(edit.isFinishing());
        assertFalse(s.call("getNotes?userID=" + dale, s.userId).contains("xxx"));
    }
}
