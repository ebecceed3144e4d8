/*
 * Opens the events list, taps the first of the two future events, reads its details screen and
 * ticks attending, then checks the server's RSVPs. Each screen loads asynchronously, so the test
 * polls for the rows, the title and the confirmation toast before asserting.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.EventDetailsActivity;
import com.dratatia.miratia.ui.EventsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Events against the stand-in API: a listed event opens with its details, and attending it reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class EventsJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void eventOpensWithItsDetailsAndAttendingIsSent() throws Exception {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.futureEventsView);
        // Two future events are expected, so the test waits until both rows are bound.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(0).performClick();

        // The tap starts the details screen, and its intent carries the event's id, which is read
        // again below.
        Intent open = shadowOf(events).getNextStartedActivity();
        EventDetailsActivity event = Robolectric.buildActivity(EventDetailsActivity.class, open).setup().get();
        // The screen sets its bar (with the event's name) once the event has come.
        assertTrue(waitFor(() -> event.getSupportActionBar() != null && "Bay Bear Picnic".contentEquals(event.getSupportActionBar().getTitle())));
        List<String> shown = texts(event.findViewById(android.R.id.content), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Bring food to share.")
                && shown.stream().anyMatch(t -> t.startsWith("Dolores Park, San Francisco")));

        CheckBox attending = event.findViewById(R.id.attendingBox);
        // Ticking the box sends the RSVP, and the attending_event_msg toast marks the server's
        // answer.
        attending.performClick();
        assertTrue(waitFor(() -> event.getString(R.string.attending_event_msg).equals(ShadowToast.getTextOfLatestToast())));
        int id = open.getIntExtra(EventDetailsActivity.EXTRA_EVENTID, 0);
        // The event's RSVPs must include the signed-in member's id, and the box stays checked
        // afterwards.
        assertTrue(s.call("rsvps?id=" + id, s.userId).contains("\"UserID\":" + s.userId));
        assertEquals(true, attending.isChecked());
    }
}
