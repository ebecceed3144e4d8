/*
 * Drives the venue flow end to end under Robolectric. With a position set in preferences, it
 * builds VenuesActivity and waits for three venues, then narrows them by typing in the search
 * field. It opens the single match's detail screen from the intent the list recorded and taps
 * check-in. It then polls the server as that user until the check-ins name the venue. Only after
 * that does it build BarsActivity, whose one row must show the same name; every step waits with
 * waitFor because lists and server state fill in after the calls return.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.dratatia.miratia.model.Venue;
import com.dratatia.miratia.ui.BarsActivity;
import com.dratatia.miratia.ui.VenueDetailActivity;
import com.dratatia.miratia.ui.VenuesActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Venues against the places search stand-in and the REST stand-in: a venue found by name near the user is checked in
 * to, the server then holds the check-in, and the bars list shows the venue.
 */
@RunWith(RobolectricTestRunner.class)
public class VenuesJobTest {

    /**
     * A rule giving each test a session signed in as Bruno; its app, userId and call helper are
     * used below.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void venueFoundByNameIsCheckedInAndListedAsBar() throws Exception {
        StubSession.inSanFrancisco();
        // commit() writes synchronously, unlike apply(), so both values are stored before the
        // activity below is built.
        PreferenceManager.getDefaultSharedPreferences(s.app).edit().putString("internal.latitude", "37.7749")
                .putString("internal.longitude", "-122.4194").commit();

        VenuesActivity venues = Robolectric.buildActivity(VenuesActivity.class).setup().get();
        ListView list = venues.findViewById(android.R.id.list);
        // Nearest first, within reach (Chicago's venue is not).
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getCount() == 3));
        // venues.venues is the activity's backing list; index 0 must be the nearest entry.
        assertEquals("The Lone Star Saloon", ((Venue) venues.venues.get(0)).getName());

        ((EditText) venues.findViewById(R.id.venue_search)).setText("twin");
        // Typing twin leaves one of the three rows, and the match is the capitalised Twin Peaks
        // Tavern.
        assertTrue(waitFor(() -> list.getCount() == 1));
        assertEquals("Twin Peaks Tavern", ((Venue) venues.venues.get(0)).getName());
        // Position 0 of the filtered list, so the click opens Twin Peaks rather than the first of
        // the unfiltered three.
        list.performItemClick(list.getChildAt(0), 0, 0);

        // The started activity is not launched by Robolectric; its intent is taken from the shadow
        // and used to build the detail screen by hand.
        Intent detail = shadowOf(venues).getNextStartedActivity();
        VenueDetailActivity venue = Robolectric.buildActivity(VenueDetailActivity.class, detail).setup().get();
        venue.findViewById(R.id.checkin_button).performClick();
        assertTrue(waitFor(() -> {
            try {
                // Any failure counts as not yet, so waitFor keeps polling until the JSON holds the
                // venue's name.
                return s.call("usercheckins?id=" + s.userId, s.userId).contains("\"Name\":\"Twin Peaks Tavern\"");
            } catch (Exception e) {
                return false;
            }
        }));

        // Built only after the server holds the check-in, so its load can see it.
        BarsActivity bars = Robolectric.buildActivity(BarsActivity.class).setup().get();
        ListView barList = bars.findViewById(R.id.bars_list);
        assertTrue(waitFor(() -> barList.getAdapter() != null && barList.getCount() == 1));
        // The row view is made straight from the adapter, and texts gathers every text in it into
        // the list.
        assertTrue(texts(barList.getAdapter().getView(0, null, barList), new ArrayList<>()).contains("Twin Peaks Tavern"));
    }
}
