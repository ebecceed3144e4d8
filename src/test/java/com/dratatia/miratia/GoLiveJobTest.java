/*
 * Drives the go-live flow under Robolectric, from the feed's button through to the Parse server's
 * SNSVideo rows. tapGoLive opens the live feed, confirms the first dialog and grants the camera
 * and microphone request. goLive then builds the broadcast screen from the intent the feed
 * started, taps Start, and polls the server until an active, visible broadcast exists, leaving its
 * objectId in the caller's one-element array. Each test starts from those helpers and then checks
 * both the screen and the server's rows, waiting through waitFor polling between steps.
 * GuestJobTest holds an instance of this class and shares its session rule.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dratatia.miratia.ui.LiveBroadcastActivity;
import com.dratatia.miratia.ui.LiveFeedActivity;

import io.wondrous.sns.core.R;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Going live from the live feed's go-live button, against the Parse server stand-in: Dale broadcasts, Bruno (on his
 * own phone, here his calls to the Parse server) finds the broadcast, watches it and writes in its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveJobTest {

    /**
     * Signs in the member named "Dale" with the live features on. GuestJobTest exposes this same
     * field as its own rule, so either class gets one session per test.
     */
    @Rule
    public final StubSession s = new StubSession("Dale").live();

    /** The dialog shown under fm (at any depth), or null. */
    static AlertDialog dialog(FragmentManager fm) {
        // Searches depth first, looking at a fragment before its children, and returns the first
        // showing AlertDialog it meets. If two are showing, the one under the earlier fragment in
        // getFragments order wins.
        for (Fragment f : fm.getFragments()) {
            // A DialogFragment whose dialog is hidden or is not an AlertDialog is passed over, but
            // its child fragments are still searched.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() instanceof AlertDialog
                    && ((DialogFragment) f).getDialog().isShowing()) return (AlertDialog) ((DialogFragment) f).getDialog();
            AlertDialog inner = dialog(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** Dale taps the feed's go-live button, goes on over a metered network and allows the camera and microphone. */
    LiveFeedActivity tapGoLive() throws Exception {
        shadowOf(s.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        LiveFeedActivity feed = s.openLiveFeed();
        View goLive = feed.findViewById(R.id.sns_fab_go_live);
        // The click is only made once the button is visible, because the button may appear some
        // time after the feed opens.
        assertTrue(waitFor(() -> goLive.getVisibility() == View.VISIBLE));
        goLive.performClick();
        assertTrue(waitFor(() -> dialog(feed.getSupportFragmentManager()) != null));
        // The first dialog to appear after the tap is the metered-network prompt; its positive
        // button goes on.
        dialog(feed.getSupportFragmentManager()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The one-element array lets the lambda, which may only capture effectively final locals,
        // hand the request back out. The assignment inside the condition both stores the request
        // and tests it.
        ShadowActivity.PermissionsRequest[] asked = new ShadowActivity.PermissionsRequest[1];
        assertTrue(waitFor(() -> (asked[0] = shadowOf(feed).getLastRequestedPermission()) != null));
        // The system's permission dialog pauses the feed while Dale allows them.
        s.feedController.pause();
        shadowOf(s.app).grantPermissions(asked[0].requestedPermissions);
        // new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED for every requested
        // permission. This matches the grant recorded on the shadow application just above.
        feed.onRequestPermissionsResult(asked[0].requestCode, asked[0].requestedPermissions, new int[asked[0].requestedPermissions.length]);
        // Resuming only after the result has been delivered mirrors the order of a real return
        // from the system dialog.
        s.feedController.resume();
        return feed;
    }

    /** Dale goes live: the broadcast screen the feed opens, after Start; the broadcast's id is in id[0]. */
    LiveBroadcastActivity goLive(String[] id) throws Exception {
        // Passes a null title, so the description controls are never touched.
        return goLive(id, null);
    }

    /** Dale goes live, with that title if not null. */
    LiveBroadcastActivity goLive(String[] id, String title) throws Exception {
        LiveFeedActivity feed = tapGoLive();
        Intent[] opened = new Intent[1];
        // Robolectric records started activities but does not launch them, so the feed's intent is
        // captured here and the activity is built from it by hand below.
        assertTrue(waitFor(() -> (opened[0] = screenOpened(feed)) != null));
        s.serveVideoService();
        LiveBroadcastActivity live = Robolectric.buildActivity(LiveBroadcastActivity.class, opened[0]).setup().get();
        // findViewById can still return null while the screen is setting up, so the null check
        // comes before isShown.
        assertTrue(waitFor(() -> live.findViewById(R.id.sns_startBtn) != null && live.findViewById(R.id.sns_startBtn).isShown()));
        if (title != null) {
            // Dale taps "add a description" and types the title into the box that opens.
            assertTrue(waitFor(() -> live.findViewById(R.id.stream_description_view_label).isShown()));
            live.findViewById(R.id.stream_description_view_label).performClick();
            ((EditText) live.findViewById(R.id.stream_description_edit_text)).setText(title);
        }
        // Start is tapped only after any title has been typed, so the description is sent with the
        // broadcast.
        live.findViewById(R.id.sns_startBtn).performClick();
        // The broadcast is live once its video joined the channel: the server then shows it in the feeds.
        assertTrue(waitFor(() -> (id[0] = broadcast("{\"isActive\":true,\"isHidden\":false}")) != null));
        return live;
    }

    /** The app's screen the activity started last (the system's permission screen aside), or null. */
    static Intent screenOpened(Activity activity) {
        // Drains Robolectric's queue of started intents and skips those with no component, such as
        // the implicit permission request. It returns the first explicit intent; intents after it
        // stay queued, and intents it skipped are gone, so a second call will not see the same
        // screen again.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            if (next.getComponent() != null) return next;
        return null;
    }

    /** The id of Dale's broadcast that the Parse server holds with those fields, or null. */
    static String broadcast(String where) {
        try {
            // The where clause is JSON, URL-encoded, for example
            // {"isActive":true,"isHidden":false}, and it is sent with no session. Only the first
            // result's objectId is returned, so "{}" matches any broadcast at all.
            JSONArray found = StubSession.parse("GET", "classes/SNSVideo?where=" + URLEncoder.encode(where, "UTF-8"), null, null).getJSONArray("results");
            return found.length() == 0 ? null : found.getJSONObject(0).getString("objectId");
        } catch (Exception e) {
            // Checked exceptions are rethrown as AssertionError so the method can be called inside
            // waitFor lambdas and still fail the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Collects every text under the window's decor view into a fresh list, so chat lines and
     * end-screen labels can be found by their string.
     */
    static List<String> shown(LiveBroadcastActivity live) {
        return texts(live.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void memberGoesLiveAndAnotherWatchesAndChats() throws Exception {
        String[] id = new String[1];
        LiveBroadcastActivity live = goLive(id, "Morning coffee on the roof");
        // The second member's session token. The calls below are made with it, as that member's
        // phone would make them.
        String bruno = s.parseSession("Bruno");
        // The broadcast is in Bruno's feed, with the title Dale typed; he watches it: Dale's viewers list shows him.
        JSONArray feed = StubSession.parse("POST", "functions/sns-video:getTrendingBroadcasts", bruno, new JSONObject().put("pageSize", 20))
                .getJSONObject("result").getJSONArray("broadcasts");
        // The only live broadcast is this one, so it is expected first on the page of 20.
        assertEquals(id[0], feed.getJSONObject(0).getString("objectId"));
        assertEquals("Morning coffee on the roof", feed.getJSONObject(0).getString("streamDescription"));
        StubSession.parse("POST", "functions/sns-video:viewBroadcast", bruno, new JSONObject().put("broadcastId", id[0]));
        // The viewers list is opened only after the viewBroadcast call, so it loads with the
        // viewer already counted.
        live.findViewById(R.id.viewerViewsAndLikesLayout).performClick();
        assertTrue(waitFor(() -> live.getSupportFragmentManager().findFragmentByTag("fragments:fans") != null
                && texts(live.getSupportFragmentManager().findFragmentByTag("fragments:fans").getView(), new ArrayList<>()).contains("Bruno")));
        // Bruno writes in the broadcast's chat: Dale's screen shows it.
        StubSession.parse("POST", "functions/sns-chat:sendText", bruno, new JSONObject().put("groupName", id[0]).put("message", "Hi Dale"));
        assertTrue(waitFor(() -> shown(live).contains("Hi Dale")));

        // Dale taps Bruno in the list and blocks him from his mini profile: the server takes Bruno out of the
        // broadcast for good (his screen hears it from his viewer row), and his coming back is refused.
        View row = StubSession.find(live.getSupportFragmentManager().findFragmentByTag("fragments:fans").getView(), "Bruno");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        DialogFragment[] mini = new DialogFragment[1];
        // Waits until the mini profile's dialog exists, its action button is shown, and that
        // button reads the block string. This ensures the click lands on Block and not on another
        // label the same button can carry.
        assertTrue(waitFor(() -> (mini[0] = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("MiniProfileDialogFragment")) != null
                && mini[0].getDialog() != null && mini[0].getDialog().findViewById(R.id.sns_mini_profile_report_block_admin_ban_btn).isShown()
                && live.getString(R.string.common_block).contentEquals(((android.widget.TextView) mini[0].getDialog().findViewById(R.id.sns_mini_profile_report_block_admin_ban_btn)).getText())));
        mini[0].getDialog().findViewById(R.id.sns_mini_profile_report_block_admin_ban_btn).performClick();
        assertTrue(waitFor(() -> dialog(mini[0].getChildFragmentManager()) != null));
        // The block confirmation is shown under the mini profile's own child fragments, so the
        // search starts from that manager and not from the activity's.
        dialog(mini[0].getChildFragmentManager()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject brunoUser = s.details("Bruno").getJSONObject("user");
        // Exactly one viewer row for that user must be both blocked and inactive.
        assertTrue(waitFor(() -> WatchBroadcastJobTest.count("SNSVideoViewer", "user", brunoUser, "isBlocked", true, "isActive", false) == 1));
        // StubSession.parse reports a server refusal as IllegalStateException, and its message
        // carries the response body. The check below looks for the error code in that message.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () ->
                StubSession.parse("POST", "functions/sns-video:viewBroadcast", bruno, new JSONObject().put("broadcastId", id[0])));
        assertTrue(refused.getMessage(), refused.getMessage().contains("\"code\":119"));
    }

    @Test
    public void memberWhoseBroadcastTheModeratorsEndAcceptsTheirWarning() throws Exception {
        String[] id = new String[1];
        LiveBroadcastActivity live = goLive(id);
        // The network's moderators warn Dale and end his broadcast: his screen ends it and shows the warning.
        StubSession.parse("POST", "classes/SNSUserWarning", null, new JSONObject().put("user", s.details("Dale").getJSONObject("user"))
                .put("warningId", 7).put("type", "warning").put("title", "Content warning").put("body", "Keep it friendly")
                .put("source", "moderation").put("referenceId", id[0]));
        // (His screen subscribes to the broadcast's live query in the background: an end saved before that goes unheard,
        // so the end is saved again every few seconds until his screen shows it.)
        long[] ended = {0};
        // ended[0] starts at 0, so the first poll saves the end at once. After that it is saved
        // again at most once per 3000 ms: with polls at 0 s, 1 s and 3.5 s, the second save
        // happens at 3.5 s.
        AlertDialog[] warning = new AlertDialog[1];
        assertTrue(waitFor(() -> {
            if (System.currentTimeMillis() - ended[0] > 3000) {
                ended[0] = System.currentTimeMillis();
                try {
                    StubSession.parse("PUT", "classes/SNSVideo/" + id[0], null, new JSONObject().put("isActive", false));
                } catch (Exception e) {
                    // BooleanSupplier cannot throw checked exceptions, so the failure is wrapped
                    // unchecked and ends the wait.
                    throw new IllegalStateException(e);
                }
            }
            // All three must hold together: the fragment with that tag exists, its dialog has been
            // created, and the dialog shows the warning's body text.
            return live.getSupportFragmentManager().findFragmentByTag("dialog_user_warning") != null
                    && (warning[0] = (AlertDialog) ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag("dialog_user_warning")).getDialog()) != null
                    && texts(warning[0].getWindow().getDecorView(), new ArrayList<>()).contains("Keep it friendly");
        }));
        // He accepts it: the server holds it acknowledged, and it is no longer pending.
        warning[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Looks up the row by warningId 7 and checks that the acknowledgement timestamp field has
        // been set.
        assertTrue(waitFor(() -> WatchBroadcastJobTest.objects("SNSUserWarning", "warningId", 7).optJSONObject(0).has("acknowledgedAt")));
    }

    @Test
    public void memberEndsTheBroadcastAndSeesItsFigures() throws Exception {
        String[] id = new String[1];
        LiveBroadcastActivity live = goLive(id);
        // The one viewer is registered before the time jump, so the end screen counts them.
        StubSession.parse("POST", "functions/sns-video:viewBroadcast", s.parseSession("Bruno"), new JSONObject().put("broadcastId", id[0]));
        // Half a minute live: the screen's heartbeat reached the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // A streamedSeconds value above 0 proves at least one heartbeat was saved.
        assertTrue(waitFor(() -> broadcast("{\"streamedSeconds\":{\"$gt\":0}}") != null));
        // Back, then End broadcast: the server ends it and Dale sees the end screen with its one viewer.
        live.onBackPressed();
        // Pressing back on a live broadcast asks for confirmation; the positive button ends the
        // broadcast.
        assertTrue(waitFor(() -> dialog(live.getSupportFragmentManager()) != null));
        dialog(live.getSupportFragmentManager()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> shown(live).contains(live.getString(R.string.sns_the_broadcast_has_ended))));
        assertTrue(waitFor(() -> broadcast("{\"isActive\":false}") != null));
        List<String> end = texts(live.findViewById(R.id.containerBroadcastEnd), new ArrayList<>());
        // The count comes just before the viewers label in the collected texts, for example [...,
        // "1", "Viewers", ...]. That is why the index is one less than the label's.
        assertEquals("1", end.get(end.indexOf(live.getString(R.string.sns_viewers)) - 1));
    }

    @Test
    public void memberTheServerKeepsFromBroadcastingIsToldSoAndDoesNotGoLive() throws Exception {
        // The network's moderators suspended Dale's broadcasting for a day.
        StubSession.parse("PUT", "classes/SNSUserDetails/" + s.details("Dale").getString("objectId"), null, new JSONObject()
                .put("broadcastBannedUntil", new JSONObject().put("__type", "Date").put("iso", java.time.Instant.now().plus(Duration.ofDays(1)).toString())));
        // The same taps as going live, so the refusal has to come from the server's ban.
        LiveFeedActivity feed = tapGoLive();
        assertTrue(waitFor(() -> dialog(feed.getSupportFragmentManager()) != null));
        List<String> told = texts(dialog(feed.getSupportFragmentManager()).getWindow().getDecorView(), new ArrayList<>());
        assertTrue(told.toString(), told.contains(feed.getString(R.string.sns_guidelines_cooldown_dialog_title)));
        // Neither a broadcast screen was started nor any SNSVideo row created; "{}" matches any
        // row.
        assertNull(screenOpened(feed));
        assertNull(broadcast("{}"));
    }
}
