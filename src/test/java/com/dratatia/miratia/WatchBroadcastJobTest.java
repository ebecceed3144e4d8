/*
 * Drives watching a live broadcast against a Parse-style server reached through StubSession. Each
 * test seeds a broadcast, opens it from the live feed with watch, and checks both the screen and
 * the objects the server stores. watch returns the activity controller so a test can take the
 * screen through its teardown. count and objects query a class with a where filter built from
 * alternating keys and values, while saysUntilShown resends a chat line until it appears and shown
 * searches fragments and their dialogs for a text. Other members act through StubSession.parse
 * with their own Parse sessions.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.LiveBroadcastActivity;
import com.dratatia.miratia.ui.LiveFeedActivity;

import io.wondrous.sns.ui.SnsDiamondInfoViewersHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Watching a broadcast, opened from the live feed, against the Parse server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchBroadcastJobTest {

    /**
     * Bruno's session with live() applied; the feed and broadcast screens in every test run under
     * it.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno").live();

    /** The signed-in member opens the live feed and taps the broadcast of the member of that name in it. */
    static ActivityController<LiveBroadcastActivity> watch(StubSession s, String name) throws Exception {
        // Shared with other tests through its static form, taking the session as a parameter.
        LiveFeedActivity feed = s.openLiveFeed();
        View root = feed.getWindow().getDecorView();
        // find returns null until the feed lists the name, so the wait comes before the lookup.
        assertTrue(waitFor(() -> find(root, name) != null));
        // Climbing to the RecyclerView's direct child gives the cell that takes the click.
        View cell = find(root, name);
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        cell.performClick();
        // The feed asked for the notification permission first (a system dialog); the tap opens the broadcast.
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(feed).getNextStartedActivity();
            // Intents with no component are passed over; the first that names an activity is kept,
            // and later polls do not replace it.
            if (next != null && next.getComponent() != null) opened[0] = next;
            return opened[0] != null;
        });
        Intent intent = opened[0];
        assertEquals(LiveBroadcastActivity.class.getName(), intent.getComponent().getClassName());
        // Called just before the broadcast screen is built.
        s.serveVideoService();
        // setup() runs create, start and resume; the controller is returned so callers can pause,
        // stop and destroy the screen later.
        return Robolectric.buildActivity(LiveBroadcastActivity.class, intent).setup();
    }

    /** The active viewers (SNSVideoViewer) the Parse server holds for the broadcast. */
    static int viewers(String video) {
        // Matches the broadcast by a Parse pointer to SNSVideo with this id, and only viewers with
        // isActive true count.
        return count("SNSVideoViewer", "broadcast", new JSONObject(java.util.Map.of("__type", "Pointer", "className", "SNSVideo", "objectId", video)), "isActive", true);
    }

    /** How many objects of the class, with these keys' values, the Parse server holds. */
    static int count(String className, Object... keysAndValues) {
        return objects(className, keysAndValues).length();
    }

    /** The objects of the class, with these keys' values, that the Parse server holds. */
    static JSONArray objects(String className, Object... keysAndValues) {
        try {
            JSONObject where = new JSONObject();
            // Index i is a String key and i+1 its value, so an odd count runs off the end; for
            // example follower, bruno, followee, dale gives a where of two pointer matches.
            for (int i = 0; i < keysAndValues.length; i += 2) where.put((String) keysAndValues[i], keysAndValues[i + 1]);
            // The where JSON is URL-encoded into the query and sent with no session and no body;
            // results holds the matching objects.
            return StubSession.parse("GET", "classes/" + className + "?where=" + java.net.URLEncoder.encode(where.toString(), "UTF-8"), null, null)
                    .getJSONArray("results");
        } catch (Exception e) {
            // Failures become an AssertionError, which callers need not declare.
            throw new AssertionError(e);
        }
    }

    /** A pointer to the Parse user of the seeded member. */
    JSONObject user(String name) throws Exception {
        // The member's details hold the user pointer used in where filters.
        return s.details(name).getJSONObject("user");
    }

    @Test
    public void watchingJoinsAsViewerAndShowsTheBroadcaster() throws Exception {
        // broadcast returns the new SNSVideo's objectId, used for viewer counts and pointers
        // below.
        String video = s.broadcast("Dale", "Morning coffee");
        ActivityController<LiveBroadcastActivity> screen = watch(s, "Dale");
        LiveBroadcastActivity watching = screen.get();
        View root = watching.getWindow().getDecorView();

        assertTrue(waitFor(() -> texts(root, new ArrayList<>()).contains("Dale")));
        // The server holds Bruno as a viewer of the broadcast (viewBroadcast).
        assertTrue(waitFor(() -> viewers(video) == 1));

        // Bruno follows Dale from the header: the server holds the follow, and counts it among the broadcast's new followers.
        watching.findViewById(io.wondrous.sns.core.R.id.followStar).performClick();
        JSONObject bruno = user("Bruno"), dale = user("Dale");
        assertTrue(waitFor(() -> count("SNSFollow", "follower", bruno, "followee", dale) == 1));
        // Matching on objectId and totalFollowers 1 together gives 1 only once the broadcast has
        // counted the follow.
        assertTrue(waitFor(() -> count("SNSVideo", "objectId", video, "totalFollowers", 1) == 1));
        // The header hears it (live query on SNSFavorite): Dale's followers, 1; and a rose from Bruno, through the
        // gateway (live query on SNSDiamond): Dale's diamonds, 5.
        TextView followers = watching.findViewById(io.wondrous.sns.core.R.id.favoriteCount);
        // contentEquals compares against the view's CharSequence without making a String.
        assertTrue(waitFor(() -> "1".contentEquals(followers.getText())));
        // The rose is worth 5 diamonds, which the header must show.
        s.gift("Bruno", "Dale", "rose");
        TextView diamonds = watching.findViewById(io.wondrous.sns.core.R.id.diamondCount);
        assertTrue(waitFor(() -> "5".contentEquals(diamonds.getText())));

        // Bruno taps the heart five times (once the video streams): the likes count on his viewer row and on the broadcast.
        View heart = watching.findViewById(io.wondrous.sns.core.R.id.heartViewBtn);
        // The first ACTION_UP is retried until dispatchTouchEvent returns true, which happens only
        // once the video streams; the next four are sent once each, five in all.
        assertTrue(waitFor(() -> heart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0))));
        for (int i = 0; i < 4; i++) heart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Both the broadcast's totalLikes and Bruno's viewer row must reach 5.
        assertTrue(waitFor(() -> count("SNSVideo", "objectId", video, "totalLikes", 5) == 1
                && count("SNSVideoViewer", "user", bruno, "totalLikes", 5) == 1));
        // Marco, another viewer, likes it three times and leaves: Bruno's header hears it (live query on SNSLike) and
        // shows the broadcast's likes that the server holds, 8.
        String marco = s.parseSession("Marco");
        // Marco joins as a viewer first; the result is his viewer id, which likeBroadcast needs.
        String marcoViewer = StubSession.parse("POST", "functions/sns-video:viewBroadcast", marco, new JSONObject().put("broadcastId", video)).getString("result");
        StubSession.parse("POST", "functions/sns-video:likeBroadcast", marco, new JSONObject().put("broadcastId", video).put("viewerId", marcoViewer).put("numLikes", 3));
        // He leaves after liking; his 3 likes stay on the broadcast, so Bruno's 5 plus 3 gives the
        // 8 awaited below.
        StubSession.parse("POST", "functions/sns-video:endViewBroadcast", marco, new JSONObject().put("broadcastId", video));
        TextView likes = watching.findViewById(io.wondrous.sns.core.R.id.viewerLikesCount);
        assertTrue(waitFor(() -> "8".contentEquals(likes.getText())));

        // The star again unfollows: the server no longer holds the follow, and the header's followers count drops to 0.
        watching.findViewById(io.wondrous.sns.core.R.id.followStar).performClick();
        // A second tap on the star removes the follow.
        assertTrue(waitFor(() -> count("SNSFollow", "follower", bruno, "followee", dale) == 0));
        assertTrue(waitFor(() -> "0".contentEquals(followers.getText())));

        // Bruno leaves (back closes the screen): the view ends (endViewBroadcast).
        watching.onBackPressed();
        // onBackPressed only marks the screen finishing; the controller's pause, stop and destroy
        // then run the teardown that ends the view.
        assertTrue(watching.isFinishing());
        screen.pause().stop().destroy();
        assertTrue(waitFor(() -> viewers(video) == 0));
    }

    @Test
    public void chatShowsOtherViewersLinesAndSendsTheUsers() throws Exception {
        String video = s.broadcast("Dale", "Morning coffee");
        LiveBroadcastActivity watching = watch(s, "Dale").get();
        View root = watching.getWindow().getDecorView();
        // The chat opens with its notices.
        assertTrue(waitFor(() -> find(root, watching.getString(io.wondrous.sns.core.R.string.sns_broadcast_chat_msg_modbot_watching)) != null));

        // Marco, another viewer, says something in the broadcast's chat: it reaches Bruno's screen (live query). The
        // chat hears only what is said once its live subscription stands, which the screen does not show: Marco
        // says it again every two seconds until it arrives.
        assertTrue(saysUntilShown(root, s.parseSession("Marco"), video, "Hi Dale"));

        // Bruno types a line and sends it: the server holds it, and it shows.
        TextView input = root.findViewById(io.wondrous.sns.core.R.id.snsMsgInput);
        input.setText("Nice view");
        root.findViewById(io.wondrous.sns.core.R.id.snsSendButton).performClick();
        // The input clears and the line shows; both must hold in the same check.
        assertTrue(waitFor(() -> input.length() == 0 && find(root, "Nice view") != null));
        // senderNetworkUserId is Bruno's app user id as a string, not his Parse id.
        assertEquals(1, count("SNSChatMessage", "chatName", video, "text", "Nice view", "senderNetworkUserId", String.valueOf(s.userId)));
    }

    /** The member of that Parse session says the line in the broadcast's chat every two seconds until root shows it. */
    static boolean saysUntilShown(View root, String session, String video, String line) throws Exception {
        // said[0] holds when the line was last sent; starting at 0 makes the first check send at
        // once, then every 2000 ms after.
        long[] said = {0};
        return waitFor(() -> {
            // Checked before sending, so nothing is sent once the line is shown.
            if (find(root, line) != null) return true;
            if (System.currentTimeMillis() - said[0] > 2000) {
                said[0] = System.currentTimeMillis();
                try {
                    // The chat's groupName is the broadcast's id.
                    StubSession.parse("POST", "functions/sns-chat:sendText", session, new JSONObject().put("groupName", video).put("message", line));
                } catch (Exception e) {
                    // Send failures end the wait as a failed test.
                    throw new AssertionError(e);
                }
            }
            return false;
        });
    }

    @Test
    public void chatGoesOnAfterALineWhoseSenderLeftTheChat() throws Exception {
        String video = s.broadcast("Dale", "Morning coffee");
        LiveBroadcastActivity watching = watch(s, "Dale").get();
        View root = watching.getWindow().getDecorView();
        String marco = s.parseSession("Marco");
        assertTrue(saysUntilShown(root, marco, video, "Hi Dale"));

        // A line comes whose sender's chat participant is gone from the server (he left the chat): it can't be loaded.
        JSONObject chat = StubSession.parse("POST", "functions/sns-chat:getChatByName", marco, new JSONObject().put("groupName", video)).getJSONObject("result");
        // Written straight into SNSChatMessage with a participant pointer to the id
        // goneParticipant, which no chat participant has, and public read access.
        StubSession.parse("POST", "classes/SNSChatMessage", null, new JSONObject()
                .put("chat", StubSession.pointer("SNSChat", chat.getString("objectId"))).put("chatName", video)
                .put("participant", StubSession.pointer("SNSChatParticipant", "goneParticipant")).put("text", "Bye all").put("type", "message")
                .put("ACL", new JSONObject().put("*", new JSONObject().put("read", true))));

        // Marco's next line still reaches Bruno's screen.
        assertTrue(saysUntilShown(root, marco, video, "Still here"));
    }

    @Test
    public void viewersListShowsTheTopFansAndOpensAViewersMiniProfile() throws Exception {
        // Dale's broadcast of yesterday earned him 20 diamonds; in today's, Bruno gives him a rose (5 diamonds).
        String yesterday = s.broadcast("Dale", "Evening walk");
        // Yesterday's broadcast is made inactive with 20 diamonds, so they count only in totals
        // over all broadcasts.
        StubSession.parse("PUT", "classes/SNSVideo/" + yesterday, null, new JSONObject().put("isActive", false).put("totalDiamonds", 20));
        String video = s.broadcast("Dale", "Morning coffee");
        // The rose adds 5 diamonds to today's broadcast, making 25 over both.
        s.gift("Bruno", "Dale", "rose");
        // Marco watches too.
        StubSession.parse("POST", "functions/sns-video:viewBroadcast", s.parseSession("Marco"), new JSONObject().put("broadcastId", video));
        LiveBroadcastActivity watching = watch(s, "Dale").get();
        // Bruno and Marco: two active viewers.
        assertTrue(waitFor(() -> viewers(video) == 2));

        // Bruno reports Dale from the screen's menu: the server holds the report, and Bruno is told it was sent.
        androidx.appcompat.widget.ActionMenuView menu = watching.findViewById(io.wondrous.sns.core.R.id.optionsMenu);
        // The report item may exist before it is visible, so both are awaited.
        assertTrue(waitFor(() -> menu.getMenu().findItem(io.wondrous.sns.core.R.id.btn_report) != null
                && menu.getMenu().findItem(io.wondrous.sns.core.R.id.btn_report).isVisible()));
        // Runs the report item as if it were chosen from the menu.
        menu.getMenu().performIdentifierAction(io.wondrous.sns.core.R.id.btn_report, 0);
        JSONObject broadcast = StubSession.pointer("SNSVideo", video);
        // The report must be stored with kind broadcaster for this broadcast, and the
        // report_success dialog must be present.
        assertTrue(waitFor(() -> count("SNSReport", "kind", "broadcaster", "broadcast", broadcast) == 1
                && watching.getSupportFragmentManager().findFragmentByTag("report_success") != null));
        ((DialogFragment) watching.getSupportFragmentManager().findFragmentByTag("report_success")).dismissNow();

        // A tap on the viewer count lists the broadcast's fans, its viewers by diamonds given; the all-time tab
        // (after this broadcast's and this week's) counts Dale's diamonds over all his broadcasts.
        watching.findViewById(io.wondrous.sns.core.R.id.viewerViewsAndLikesLayout).performClick();
        FragmentManager screens = watching.getSupportFragmentManager();
        // The fans screen and its view may not exist yet; getStatCount(2) reads the third tab,
        // all-time, where 20 plus 5 gives 25.
        assertTrue(waitFor(() -> {
            Fragment fans = screens.findFragmentByTag("fragments:fans");
            View header = fans == null || fans.getView() == null ? null : fans.getView().findViewById(io.wondrous.sns.core.R.id.sns_fans_tab_header);
            return header != null && ((SnsDiamondInfoViewersHeaderView) header).getStatCount(2) == 25;
        }));
        // row[0] carries the found view out of the lambda.
        View[] row = {null};
        assertTrue(waitFor(() -> {
            row[0] = shown(screens, "Marco");
            while (row[0] != null && !(row[0].getParent() instanceof RecyclerView)) row[0] = (View) row[0].getParent();
            // The row counts only once the RecyclerView has bound it to an adapter position.
            return row[0] != null && ((RecyclerView) row[0].getParent()).getChildAdapterPosition(row[0]) != RecyclerView.NO_POSITION;
        }));

        // A tap on Marco opens his mini profile, with his name, age and city.
        row[0].performClick();
        // His entry shows the city Chicago and a text starting with his name and a comma, so the
        // age itself is not compared.
        assertTrue(waitFor(() -> {
            DialogFragment mini = (DialogFragment) screens.findFragmentByTag("MiniProfileDialogFragment");
            List<String> shown = mini == null || mini.getDialog() == null ? List.of() : texts(mini.getDialog().getWindow().getDecorView(), new ArrayList<>());
            return shown.contains("Chicago") && shown.stream().anyMatch(text -> text.startsWith("Marco, "));
        }));

        // His mini profile's Report button: the server holds Bruno's report of Marco in the broadcast.
        DialogFragment mini = (DialogFragment) screens.findFragmentByTag("MiniProfileDialogFragment");
        // One button can serve report, block or ban; its text must read the common report string
        // before the tap.
        View report = mini.getDialog().findViewById(io.wondrous.sns.core.R.id.sns_mini_profile_report_block_admin_ban_btn);
        assertTrue(waitFor(() -> report.isShown() && watching.getString(io.wondrous.sns.core.R.string.common_report).contentEquals(((TextView) report).getText())));
        report.performClick();
        JSONObject marco = user("Marco");
        // Stored with kind chatParticipant, this broadcast and Marco's user pointer.
        assertTrue(waitFor(() -> count("SNSReport", "kind", "chatParticipant", "broadcast", broadcast, "reportedUser", marco) == 1));

        // Dale blocks Bruno (his call to the Parse server): Bruno's screen hears it from his viewer row and leaves the broadcast.
        StubSession.parse("POST", "functions/sns-video:removeUserFromBroadcast", s.parseSession("Dale"), new JSONObject()
                .put("broadcastId", video).put("userId", user("Bruno").getString("objectId")));
        // Dale's call removes Bruno from the broadcast, and Bruno's screen must finish.
        assertTrue(waitFor(watching::isFinishing));
    }

    /** The shown view with that text in the screens and dialogs of the fragments under the manager. */
    static View shown(FragmentManager fragments, String text) {
        // Depth-first: a dialog fragment is searched in its dialog's window and other fragments in
        // their views, then the children of added fragments, since a child manager cannot be had
        // before attach; the first hit wins and null means none.
        for (Fragment fragment : fragments.getFragments()) {
            View found = null;
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null)
                found = find(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
            else if (fragment.getView() != null) found = find(fragment.getView(), text);
            if (found == null && fragment.isAdded()) found = shown(fragment.getChildFragmentManager(), text);
            if (found != null) return found;
        }
        return null;
    }
}
