/*
 * Drives the live feed screen under Robolectric against broadcasts seeded through the session
 * rule. The tests check that each tab lists the seeded broadcasters and that Following lists only
 * the one Bruno follows. They also check that an ar-EG default locale still loads the feed, and
 * that a name search lists the matching broadcaster, whose row opens the broadcast screen. Every
 * check polls with waitFor, because the loads finish after the calls that start them. page() reads
 * the texts of one page, picked by its fragment class among the feed's child fragments.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.dratatia.miratia.ui.LiveBroadcastActivity;
import com.dratatia.miratia.ui.LiveFeedActivity;
import com.google.android.material.tabs.TabLayout;

import io.wondrous.sns.feed2.LiveFeedFavoriteFragment;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNewFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.StreamerSearchFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live feed, opened as the app's glue opens it after a sign-in, shows per tab the broadcasts
 * that the Parse server stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFeedJobTest {

    /**
     * Every test gets a fresh session for Bruno, put through live() before use.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno").live();

    /** The texts of the feed tab's page (its fragment among the feed's pages), empty while it has none. */
    private static List<String> page(LiveFeedActivity feed, Class<?> tab) {
        // The tab pages are the child fragments of the fragment held in content_main. A page is
        // read only once its view exists, so a page that is not built yet reads as empty and
        // waitFor keeps polling.
        for (Fragment f : feed.getSupportFragmentManager().findFragmentById(R.id.content_main).getChildFragmentManager().getFragments())
            if (tab.isInstance(f) && f.getView() != null) return texts(f.getView(), new ArrayList<>());
        // No page of that class has a view yet, for example before its tab is selected.
        return new ArrayList<>();
    }

    @Test
    public void eachTabShowsTheBroadcastsTheServerHolds() throws Exception {
        s.broadcast("Dale", "Morning coffee");
        s.broadcast("Marco", "Lakefront");
        // Bruno follows Dale, not Marco.
        StubSession.parse("POST", "functions/sns-follow:follow", s.parseSession("Bruno"), new JSONObject()
                .put("followee", s.details("Dale").getJSONObject("user").getString("objectId")).put("type", "SNSVideo"));
        // The feed opens only after both broadcasts and the follow exist, so its first load
        // already sees them.
        LiveFeedActivity feed = s.openLiveFeed();
        View root = feed.getWindow().getDecorView();
        TabLayout tabs = root.findViewById(android.R.id.tabs);
        // The tabs the gateway's config orders: trending, nearby, new, following, leaderboards.
        assertTrue(waitFor(() -> tabs.getTabCount() == 5));

        // Each tab is selected before its page is read, and page() matches by class, so each index
        // here must pair with the fragment class the config puts at that position.
        tabs.getTabAt(0).select();
        assertTrue(waitFor(() -> page(feed, LiveFeedTrendingFragment.class).containsAll(List.of("Dale", "Marco"))));
        tabs.getTabAt(1).select();
        assertTrue(waitFor(() -> page(feed, LiveFeedNearbyFragment.class).containsAll(List.of("Dale", "Marco"))));
        tabs.getTabAt(2).select();
        assertTrue(waitFor(() -> page(feed, LiveFeedNewFragment.class).containsAll(List.of("Dale", "Marco"))));
        // Following: the broadcasts of those Bruno follows.
        tabs.getTabAt(3).select();
        // Marco's absence is checked only after Dale appears, so it is judged on a loaded page and
        // not on an empty one.
        assertTrue(waitFor(() -> page(feed, LiveFeedFavoriteFragment.class).contains("Dale")));
        assertFalse(page(feed, LiveFeedFavoriteFragment.class).contains("Marco"));
    }

    @Test
    public void aPhoneWithArabicDigitsStillListsTheBroadcasts() throws Exception {
        s.broadcast("Dale", "Morning coffee");
        // A phone set to Egyptian Arabic writes dates in Arabic-Indic digits; the signed requests
        // (sign-in, the gateway that orders the tabs) still go out.
        Locale before = Locale.getDefault();
        // The default locale is process-wide, so it is restored in finally. That way later tests
        // never run under ar-EG, even when an assertion here fails.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            LiveFeedActivity feed = s.openLiveFeed();
            TabLayout tabs = feed.getWindow().getDecorView().findViewById(android.R.id.tabs);
            assertTrue(waitFor(() -> tabs.getTabCount() == 5));
            tabs.getTabAt(0).select();
            // Trending is enough here: any listed broadcast shows the sign-in and the tab config
            // requests went through.
            assertTrue(waitFor(() -> page(feed, LiveFeedTrendingFragment.class).contains("Dale")));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void searchListsTheBroadcastersOfThatNameAndATapOpensTheLiveOne() throws Exception {
        s.broadcast("Dale", "Morning coffee");
        s.broadcast("Marco", "Lakefront");
        LiveFeedActivity feed = s.openLiveFeed();
        View root = feed.getWindow().getDecorView();
        View searchButton = root.findViewById(R.id.sns_search_btn);
        // The search button is clicked only once shown, after the feed has laid out its toolbar.
        assertTrue(waitFor(searchButton::isShown));
        searchButton.performClick();
        // findViewById returns null until the search view is inflated, hence the null check inside
        // the poll.
        assertTrue(waitFor(() -> root.findViewById(R.id.search_view) != null && root.findViewById(R.id.search_view).isShown()));
        ((SearchView) root.findViewById(R.id.search_view)).setQuery("da", true);

        // The server's broadcasters of that name: Dale, not Marco.
        assertTrue(waitFor(() -> page(feed, StreamerSearchFragment.class).contains("Dale")));
        // Checked after Dale appears, so the result list has loaded.
        assertFalse(page(feed, StreamerSearchFragment.class).contains("Marco"));
        // Dale is live: a tap opens his broadcast.
        View cell = null;
        // Only the search fragment's own view is searched, so a "Dale" on a feed page behind it
        // cannot be picked. If several search fragments existed, the last one in the list would
        // win.
        for (Fragment f : feed.getSupportFragmentManager().findFragmentById(R.id.content_main).getChildFragmentManager().getFragments())
            if (f instanceof StreamerSearchFragment) cell = StubSession.find(f.getView(), "Dale");
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        // As in the chat, the row that holds the name is clicked, not the name's text view.
        cell.performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        assertTrue(waitFor(() -> (opened[0] = GoLiveJobTest.screenOpened(feed)) != null));
        // The intent that ended the wait must target the broadcast screen.
        assertEquals(LiveBroadcastActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}
