/*
 * Checks the leaderboards tab of the live feed. Two broadcasts are created and given one gift
 * each; then the test clicks the leaderboard tab, checks that the broadcaster named "Dale" ranks
 * above "Ian", and checks the diamond figure beside each name. It then switches to the "now" board
 * and taps "Dale", expecting the feed to start LiveBroadcastActivity. row climbs from a text to
 * its list row so the click reaches the row's handler.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatia.miratia.ui.LiveBroadcastActivity;
import com.dratatia.miratia.ui.LiveFeedActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leaderboards tab of the live feed ranks the broadcasters by the diamonds that their gifts earned (gateway and Parse stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardsJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno").live();

    @Test
    public void leaderboardsListTheBroadcastersRankedByDiamonds() throws Exception {
        s.broadcast("Ian", "Tea time");
        s.broadcast("Dale", "Morning coffee");
        // gift returns the server's JSON; a status of 200 means the gift was taken.
        assertEquals(200, s.gift("Bruno", "Ian", "rose").getInt("status"));
        assertEquals(200, s.gift("Bruno", "Dale", "teddy").getInt("status"));
        LiveFeedActivity feed = s.openLiveFeed();
        View root = feed.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, s.app.getString(R.string.sns_leaderboard_activity_title)) != null));
        View tab = find(root, s.app.getString(R.string.sns_leaderboard_activity_title));
        while (!(tab instanceof TabLayout.TabView)) tab = (View) tab.getParent();
        tab.performClick();

        // Waiting for "Ian" in the list shows that the board has loaded.
        assertTrue(waitFor(() -> root.findViewById(R.id.snsLeaderboardView) != null
                && texts(root.findViewById(R.id.snsLeaderboardView), new ArrayList<>()).contains("Ian")));
        List<String> board = texts(root.findViewById(R.id.snsLeaderboardView), new ArrayList<>());
        // A smaller index means higher in the list; the list's texts are included in the failure
        // message.
        assertTrue(board.toString(), board.indexOf("Dale") < board.indexOf("Ian"));
        // Each diamond figure is the text directly after its name.
        assertEquals("25", board.get(board.indexOf("Dale") + 1));
        assertEquals("5", board.get(board.indexOf("Ian") + 1));

        String now = feed.getString(R.string.sns_leaderboard_slice_now);
        assertTrue(waitFor(() -> find(root, now) != null));
        row(root, now).performClick();

        // The "now" board (shown once loaded) ranks Dale, live: a tap on him opens his broadcast.
        assertTrue(waitFor(() -> root.findViewById(R.id.snsLeaderboardView).isShown()
                && find(root.findViewById(R.id.snsLeaderboardView), "Dale") != null));
        row(root.findViewById(R.id.snsLeaderboardView), "Dale").performClick();
        Intent[] opened = new Intent[1];
        // screenOpened drains the feed's started intents and returns the first one that names a
        // component.
        assertTrue(waitFor(() -> (opened[0] = GoLiveJobTest.screenOpened(feed)) != null));
        assertEquals(LiveBroadcastActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    /** The row (a child of its list) of the shown view with that text under root. */
    static View row(View root, String text) {
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }
}
