/*
 * Tests the streamer tools sheet on the live feed and the screens it opens, against the local
 * REST, Parse and gateway servers that StubSession runs. openTools records a gift so the tools
 * button shows, then taps the button and waits for the sheet. tools searches fragment managers
 * recursively for the sheet. open taps a row until a screen Intent appears and then builds that
 * activity, and started builds the activity an earlier click launched. Each test seeds server
 * state through StubSession calls before opening the screen that reads it.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratatia.miratia.ui.LiveBroadcastActivity;
import com.dratatia.miratia.ui.LiveFeedActivity;
import com.dratatia.miratia.ui.LiveFollowersActivity;
import com.google.gson.JsonObject;
import com.miratia.stub.GatewayStubServer;

import io.wondrous.sns.blockedusers.BlockedUsersActivity;
import io.wondrous.sns.bonus.StreamerBonusActivity;
import io.wondrous.sns.bonus.StreamerBonusScreenType;
import io.wondrous.sns.bouncers.BouncersActivity;
import io.wondrous.sns.bouncers.BouncersFragment;
import io.wondrous.sns.streamhistory.StreamHistoryActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The streamer's tools menu (the live feed's tools button) opens the stream history and the monthly bonus, which list what the stand-ins hold. */
@RunWith(RobolectricTestRunner.class)
public class StreamerToolsJobTest {

    @Rule
    public final StubSession s = new StubSession("Dale").live();

    /**
     * Searches this manager and, depth first, every child manager for a DialogFragment tagged
     * LiveToolsDialogFragment; it returns null when none is found, which the callers' waits treat
     * as not open yet.
     */
    static DialogFragment tools(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Requiring a view skips a tagged sheet whose view has not been created yet, so
            // callers can read getView() right away.
            if (f instanceof DialogFragment && "LiveToolsDialogFragment".equals(f.getTag()) && f.getView() != null) return (DialogFragment) f;
            DialogFragment inner = tools(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** Taps the row of the tools menu with that title; the screen it opens, started. */
    static Activity open(LiveFeedActivity feed, String title) throws Exception {
        View row = find(tools(feed.getSupportFragmentManager()).getView(), title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The Block row does nothing until the tools' config has come: a tap a second goes again, as a user would tap. The
        // feed may have asked for the notification permission first (a system dialog, no screen of the app's).
        View tapped = row;
        // Single-element arrays let the lambda update the last tap time and keep the found Intent,
        // because captured locals must be effectively final.
        long[] last = {0};
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> {
            // Taps at most once per 1000 ms, and the first poll taps at once because last starts
            // at 0.
            if (System.currentTimeMillis() - last[0] > 1000) {
                last[0] = System.currentTimeMillis();
                tapped.performClick();
            }
            // GoLiveJobTest.screenOpened decides which Intent counts as an opened screen; the wait
            // ends as soon as it returns one.
            return (next[0] = GoLiveJobTest.screenOpened(feed)) != null;
        }));
        // The class is loaded and initialized with the feed's class loader, and the activity is
        // built with the Intent so it sees the same extras.
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName(), true, feed.getClassLoader()).asSubclass(Activity.class), next[0]).setup().get();
    }

    /** The screen the activity started last, started. */
    static Activity started(Activity from) throws Exception {
        // Takes the oldest unread Intent from the shadow's queue of started activities, so an
        // earlier Intent that nobody read would come first.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName(), true, from.getClassLoader()).asSubclass(Activity.class), next).setup().get();
    }

    /** Dale opens the live feed and its streamer tools, shown once his broadcasts earned 25 diamonds (Bruno's teddy bear), past the config's 20. */
    LiveFeedActivity openTools() throws Exception {
        // The gift is made before the feed opens so the earned diamonds already pass the threshold
        // when the feed loads; status 200 means the server accepted it.
        assertEquals(200, s.gift("Bruno", "Dale", "teddy").getInt("status"));
        LiveFeedActivity feed = s.openLiveFeed();
        View tools = feed.getWindow().getDecorView().findViewById(R.id.sns_fab_tools_container);
        // The tools container stays hidden until the streamer qualifies, so it is waited for
        // before the click.
        assertTrue(waitFor(() -> tools.getVisibility() == View.VISIBLE));
        tools.performClick();
        // Waiting for the Monthly bonus row, not just the sheet, makes sure the sheet's list has
        // filled before open searches it.
        assertTrue(waitFor(() -> tools(feed.getSupportFragmentManager()) != null
                && find(tools(feed.getSupportFragmentManager()).getView(), "Monthly bonus") != null));
        return feed;
    }

    @Test
    public void historyAndBonusShowTheStreamersEndedBroadcast() throws Exception {
        String broadcast = s.broadcast("Dale", "Morning coffee");
        // Bruno watches, follows Dale and gives him a teddy bear; Dale ends the broadcast.
        String bruno = s.parseSession("Bruno");
        // Called as Bruno through the Parse functions: the view and the follow give the broadcast
        // one viewer and one new fan, both Bruno.
        StubSession.parse("POST", "functions/sns-video:viewBroadcast", bruno, new JSONObject().put("broadcastId", broadcast));
        StubSession.parse("POST", "functions/sns-follow:follow", bruno, new JSONObject().put("followee", s.details("Dale").getJSONObject("user").getString("objectId")));
        LiveFeedActivity feed = openTools();
        // Ended after the tools open and before the history is built, so the history loads an
        // ended broadcast.
        StubSession.parse("POST", "functions/sns-video:endBroadcast", s.parseSession("Dale"), new JSONObject().put("broadcastId", broadcast));

        Activity history = open(feed, "Stream history");
        assertTrue(history instanceof StreamHistoryActivity);
        View historyRoot = history.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(historyRoot, new ArrayList<>()).contains("Morning coffee")));
        // The message is the full list of texts, so a failure shows what the row held; 25 is the
        // teddy bear's diamonds.
        assertTrue(texts(historyRoot, new ArrayList<>()).toString(), texts(historyRoot, new ArrayList<>()).contains("25"));
        // The row's viewers, new fans and diamonds open the broadcast's viewers, new fans and top gifters: Bruno in each.
        Fragment rows = ((FragmentActivity) history).getSupportFragmentManager().findFragmentByTag("StreamHistoryFragment");
        int[] counts = {R.id.sns_stream_history_viewers_container, R.id.sns_stream_history_new_fans_container, R.id.sns_stream_history_diamonds_container};
        String[] sheets = {"StreamViewersFragment", "StreamNewFansFragment", "StreamTopGiftersFragment"};
        // counts[i] and sheets[i] pair up: clicking each container must open the sheet tagged at
        // the same index.
        for (int i = 0; i < counts.length; i++) {
            historyRoot.findViewById(counts[i]).performClick();
            // Copied to a local because the lambda cannot capture the changing loop index.
            String tag = sheets[i];
            assertTrue(tag, waitFor(() -> {
                DialogFragment sheet = (DialogFragment) rows.getChildFragmentManager().findFragmentByTag(tag);
                // Texts are read from the sheet dialog's own window, because the dialog is not
                // part of the history's view tree.
                return sheet != null && sheet.getDialog() != null && texts(sheet.getDialog().getWindow().getDecorView(), new ArrayList<>()).contains("Bruno");
            }));
        }

        Activity bonus = open(feed, "Monthly bonus");
        assertTrue(bonus instanceof StreamerBonusActivity);
        View diamonds = bonus.getWindow().getDecorView().findViewById(R.id.sns_streamer_bonus_diamonds_earned_value);
        // The value must be both shown and 25, the single teddy bear's diamonds.
        assertTrue(waitFor(() -> diamonds.isShown() && "25".contentEquals(((android.widget.TextView) diamonds).getText())));
    }

    @Test
    public void goLiveFromAnEmptyStreamHistoryOpensTheBroadcastScreen() throws Exception {
        // Dale's phone has a camera, and he allowed the camera and microphone before.
        shadowOf(s.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Set before the feed opens, so the go-live path finds the camera feature and these grants
        // already in place.
        shadowOf(s.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        LiveFeedActivity feed = openTools();
        Activity history = open(feed, "Stream history");
        // Dale has no ended broadcast: once the history has loaded, it is empty and offers to go live.
        assertTrue(waitFor(() -> history.findViewById(R.id.sns_stream_history_go_live) != null
                && history.findViewById(R.id.sns_stream_history_go_live).isShown()
                && history.findViewById(R.id.sns_stream_history_go_live).hasOnClickListeners()));
        history.findViewById(R.id.sns_stream_history_go_live).performClick();
        // Over a metered network he is told so once, and goes on. The server allows him to stream: the broadcast
        // screen opens over the history, which stays.
        Intent[] opened = new Intent[1];
        // Each pass confirms any alert that GoLiveJobTest.dialog finds and then checks for a
        // started screen, so the metered-network warning, whenever it shows, does not stall the
        // wait.
        assertTrue(waitFor(() -> {
            AlertDialog alert = GoLiveJobTest.dialog(((FragmentActivity) history).getSupportFragmentManager());
            if (alert != null) alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return (opened[0] = GoLiveJobTest.screenOpened(history)) != null;
        }));
        assertEquals(LiveBroadcastActivity.class.getName(), opened[0].getComponent().getClassName());
        // The history not finishing shows the broadcast screen was opened over it, not in its
        // place.
        assertFalse(history.isFinishing());
    }

    @Test
    public void fansAndBouncersListWhoTheServerHoldsAndABouncerIsRemoved() throws Exception {
        String broadcast = s.broadcast("Dale", "Morning coffee");
        assertEquals(200, s.gift("Bruno", "Dale", "teddy").getInt("status"));
        // Writing isActive false straight to the SNSVideo object with no session ends the
        // broadcast without the endBroadcast function.
        StubSession.parse("PUT", "classes/SNSVideo/" + broadcast, null, new JSONObject().put("isActive", false));
        // Bruno follows Dale, Dale follows Ian, and Marco is Dale's bouncer.
        JSONObject dale = s.details("Dale").getJSONObject("user"), marco = s.details("Marco").getJSONObject("user");
        StubSession.parse("POST", "functions/sns-follow:follow", s.parseSession("Bruno"), new JSONObject().put("followee", dale.getString("objectId")));
        StubSession.parse("POST", "functions/sns-follow:follow", s.parseSession("Dale"), new JSONObject()
                .put("followee", s.details("Ian").getJSONObject("user").getString("objectId")));
        // The bouncer object carries both members' full user JSON and a public read ACL, so the
        // list can read it when it loads.
        StubSession.parse("POST", "classes/SNSBouncer", null, new JSONObject().put("broadcaster", dale)
                .put("bouncer", marco).put("type", "SNSVideo").put("ACL", new JSONObject().put("*", new JSONObject().put("read", true))));
        LiveFeedActivity feed = s.openLiveFeed();
        View tools = feed.getWindow().getDecorView().findViewById(R.id.sns_fab_tools_container);
        assertTrue(waitFor(() -> tools.getVisibility() == View.VISIBLE));
        tools.performClick();
        assertTrue(waitFor(() -> tools(feed.getSupportFragmentManager()) != null
                && find(tools(feed.getSupportFragmentManager()).getView(), "Bouncer") != null));

        // The fans count (Bruno's follow on the Parse server) opens the fans screen: its followers tab lists Bruno, its following tab Ian.
        io.wondrous.sns.ui.views.SnsStreamStatsView fansCount = tools(feed.getSupportFragmentManager()).getView().findViewById(R.id.sns_menu_favorites_count_label);
        // The count arrives from the server after the sheet opens, so the wait must see 1, Bruno's
        // follow, before the click.
        assertTrue(waitFor(() -> fansCount.getStatCount() == 1));
        fansCount.performClick();
        // This click starts LiveFollowersActivity directly rather than through a tools row, so
        // started reads the queued Intent instead of using open.
        Activity fans = started(feed);
        assertTrue(fans instanceof LiveFollowersActivity);
        View fansRoot = fans.getWindow().getDecorView();
        assertTrue(texts(fansRoot, new ArrayList<>()).toString(), waitFor(() -> texts(fansRoot, new ArrayList<>()).contains("Bruno")));
        ViewPager pager = fansRoot.findViewById(R.id.sns_pager);
        // The tabs' titles carry the counts.
        String followers = fans.getString(R.string.sns_tab_followers_count, 1), following = fans.getString(R.string.sns_tab_following_count, 1);
        // Page 0 is titled with the following count and page 1 with the followers count, each 1:
        // Ian and Bruno.
        assertTrue(waitFor(() -> List.of(following, followers).equals(
                List.of(String.valueOf(pager.getAdapter().getPageTitle(0)), String.valueOf(pager.getAdapter().getPageTitle(1))))));
        // Page 0 is the following tab, so selecting it brings Ian's row into view.
        pager.setCurrentItem(0);
        assertTrue(waitFor(() -> texts(fansRoot, new ArrayList<>()).contains("Ian")));

        // Bouncers lists Marco; Dale selects him (long press), removes him and confirms: the server no longer holds him as bouncer.
        Activity bouncers = open(feed, "Bouncer");
        assertTrue(bouncers instanceof BouncersActivity);
        View bouncersRoot = bouncers.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(bouncersRoot, "Marco") != null));
        View row = find(bouncersRoot, "Marco");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The long press starts the selection; the remove action is then fired straight on the
        // fragment with a RoboMenuItem carrying the remove id and a null ActionMode.
        row.performLongClick();
        BouncersFragment list = (BouncersFragment) ((androidx.fragment.app.FragmentActivity) bouncers).getSupportFragmentManager().findFragmentByTag("bouncers");
        list.onActionItemClicked(null, new RoboMenuItem(R.id.sns_menu_remove_bouncer));
        FragmentManager screens = ((androidx.fragment.app.FragmentActivity) bouncers).getSupportFragmentManager();
        // The confirmation appears asynchronously, so it is waited for and then fetched again for
        // its positive button.
        assertTrue(waitFor(() -> GoLiveJobTest.dialog(screens) != null));
        GoLiveJobTest.dialog(screens).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal is checked on the server: the first SNSBouncer object with Marco as bouncer
        // must gain a deletedAt field.
        assertTrue(waitFor(() -> WatchBroadcastJobTest.objects("SNSBouncer", "bouncer", marco).optJSONObject(0).has("deletedAt")));
    }

    @Test
    public void blockedUsersListsTheMembersTheStreamerBlocked() throws Exception {
        // Dale blocked Bruno (as the app's block of a member, MiratiaLiveImpl.blockUser, does through the gateway).
        assertEquals(200, s.gateway("Dale", "PUT", "relations/blocked?userIds=" + s.memberId("Bruno"), null).getInt("status"));
        LiveFeedActivity feed = openTools();

        Activity list = open(feed, "Block");
        assertTrue(list instanceof BlockedUsersActivity);
        View root = list.getWindow().getDecorView();
        // The blocked list loads from the gateway, so Bruno's name is waited for rather than read
        // once.
        assertTrue(waitFor(() -> find(root, "Bruno") != null));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bonusHistoryMonthCardNamesTheAwardsMonthWestOfUtc() throws Exception {
        // The default zone is saved and restored in finally, so later tests in the same JVM keep
        // their zone even if this one fails.
        TimeZone zone = TimeZone.getDefault();
        // A device in New York: the award month (its first day, 00:00 UTC) is the evening before there.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            LiveFeedActivity feed = openTools();
            // Bruno's teddy bear dated mid last month (UTC): the gateway stand-in's order time (GatewayStubServer.orders, "ts").
            LocalDate lastMonth = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).minusMonths(1);
            // Reflection reaches the gateway object's private orders map, and every order's ts is
            // rewritten in place before the bonus screen loads.
            Field orders = GatewayStubServer.class.getDeclaredField("orders");
            orders.setAccessible(true);
            for (JsonObject order : ((Map<String, JsonObject>) orders.get(s.gateway)).values())
                order.addProperty("ts", lastMonth.withDayOfMonth(15).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());

            // Monthly bonus, then its menu's "Bonus history" (the menu comes once the config enables the history: a tap a second).
            FragmentActivity bonus = (FragmentActivity) open(feed, "Monthly bonus");
            long[] last = {0};
            // Done as soon as the fragment tagged StreamerBonusScreenType.HISTORY exists; until
            // then the menu item is clicked at most once a second.
            assertTrue(waitFor(() -> {
                if (bonus.getSupportFragmentManager().findFragmentByTag(StreamerBonusScreenType.HISTORY.getTag()) != null) return true;
                if (System.currentTimeMillis() - last[0] > 1000) {
                    last[0] = System.currentTimeMillis();
                    shadowOf(bonus).clickMenuItem(R.id.menu_bonus_history);
                }
                return false;
            }));
            // The one month card names last month (the award's month in UTC), not the month before.
            SimpleDateFormat monthName = new SimpleDateFormat("MMM", Locale.getDefault());
            monthName.setTimeZone(TimeZone.getTimeZone("UTC"));
            String expected = monthName.format(Date.from(lastMonth.atStartOfDay(ZoneOffset.UTC).toInstant()));
            View root = bonus.getWindow().getDecorView();
            assertTrue(waitFor(() -> root.findViewById(R.id.sns_award_month) != null && root.findViewById(R.id.sns_award_month).isShown()));
            assertEquals(expected, ((android.widget.TextView) root.findViewById(R.id.sns_award_month)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
