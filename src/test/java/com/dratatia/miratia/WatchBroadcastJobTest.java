package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.LiveBroadcastActivity;
import com.dratatia.miratia.ui.LiveFeedActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Watching a broadcast, opened from the live feed, against the Parse server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchBroadcastJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno").live();

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Opens the live feed and taps the member's broadcast in it. */
    LiveBroadcastActivity watch(String name) throws Exception {
        return watchWith(s, name);
    }

    LiveBroadcastActivity watchWith(StubSession s, String name) throws Exception {
        LiveFeedActivity feed = s.openLiveFeed();
        View root = feed.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, name) != null));
        View cell = find(root, name);
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        cell.performClick();
        // The feed asked for the notification permission first (a system dialog); the tap opens the broadcast.
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(feed).getNextStartedActivity();
            if (next != null && next.getComponent() != null) opened[0] = next;
            return opened[0] != null;
        });
        Intent intent = opened[0];
        assertEquals(LiveBroadcastActivity.class.getName(), intent.getComponent().getClassName());
        s.serveVideoService();
        return Robolectric.buildActivity(LiveBroadcastActivity.class, intent).setup().get();
    }

    /** The active viewers (SNSVideoViewer) the Parse server holds for the broadcast. */
    static int viewers(String video) {
        try {
            return StubSession.parse("GET", "classes/SNSVideoViewer?where=" + java.net.URLEncoder.encode(new JSONObject()
                    .put("broadcast", StubSession.pointer("SNSVideo", video)).put("isActive", true).toString(), "UTF-8"), null, null)
                    .getJSONArray("results").length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void watchingJoinsAsViewerAndShowsTheBroadcaster() throws Exception {
        String video = s.broadcast("Dale", "Morning coffee");
        LiveBroadcastActivity watching = watch("Dale");
        View root = watching.getWindow().getDecorView();

        assertTrue(waitFor(() -> texts(root, new ArrayList<>()).contains("Dale")));
        // The server holds Bruno as a viewer of the broadcast (viewBroadcast).
        assertTrue(waitFor(() -> viewers(video) == 1));
    }

    @Test
    public void chatShowsOtherViewersLinesAndSendsTheUsers() throws Exception {
        String video = s.broadcast("Dale", "Morning coffee");
        LiveBroadcastActivity watching = watch("Dale");
        View root = watching.getWindow().getDecorView();
        // The chat opens with its notices.
        assertTrue(waitFor(() -> find(root, watching.getString(io.wondrous.sns.core.R.string.sns_broadcast_chat_msg_modbot_watching)) != null));

        // Marco, another viewer, says something in the broadcast's chat: it reaches Bruno's screen (live query). The
        // chat hears only what is said once its live subscription stands, which the screen does not show: Marco
        // says it again every two seconds until it arrives.
        String marco = s.parseSession("Marco");
        long[] said = {0};
        assertTrue(waitFor(() -> {
            if (find(root, "Hi Dale") != null) return true;
            if (System.currentTimeMillis() - said[0] > 2000) {
                said[0] = System.currentTimeMillis();
                try {
                    StubSession.parse("POST", "functions/sns-chat:sendText", marco, new JSONObject().put("groupName", video).put("message", "Hi Dale"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return false;
        }));

        // Bruno types a line and sends it: the server holds it, and it shows.
        TextView input = root.findViewById(io.wondrous.sns.core.R.id.snsMsgInput);
        input.setText("Nice view");
        root.findViewById(io.wondrous.sns.core.R.id.snsSendButton).performClick();
        assertTrue(waitFor(() -> input.length() == 0 && find(root, "Nice view") != null));
        JSONObject sent = StubSession.parse("GET", "classes/SNSChatMessage?where=" + java.net.URLEncoder.encode(
                new JSONObject().put("chatName", video).put("text", "Nice view").toString(), "UTF-8"), null, null);
        assertEquals(String.valueOf(s.userId), sent.getJSONArray("results").getJSONObject(0).getString("senderNetworkUserId"));
    }
}
