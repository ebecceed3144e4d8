/*
 * Covers the viewer's side of a guest request. The viewer opens the broadcaster's stream, requests
 * to join from the overflow menu, grants the camera and microphone, and accepts the guidelines.
 * The test then checks that the server holds one pending guest row, and has the broadcaster accept
 * it through a Parse call. Finally it waits for the guest view to show a camera surface, and for
 * the heartbeat to record streamed seconds on the active row.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.dratatia.miratia.ui.LiveBroadcastActivity;

import io.wondrous.sns.core.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Bruno, watching Dale's broadcast, asks to join it as guest; once Dale accepts (his call to the Parse server), Bruno streams in it. */
@RunWith(RobolectricTestRunner.class)
public class GuestViewerJobTest {

    /**
     * Signed in as "Bruno"; the broadcaster exists only as server data, created by s.broadcast.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno").live();

    @Test
    public void viewerJoinsTheBroadcastAsGuestOnceAccepted() throws Exception {
        String video = s.broadcast("Dale", "Morning coffee");
        LiveBroadcastActivity watching = GiftsJobTest.watch(s, "Dale");
        // Overflow menu -> Guest -> "Request to join" -> camera and microphone allowed -> the guidelines accepted.
        watching.findViewById(R.id.overflowMenuBtn).performClick();
        watching.findViewById(R.id.guestBtn).performClick();
        Fragment[] nue = new Fragment[1];
        // The tap is made only once the onboarding fragment has a view, because the request button
        // lives in that view.
        assertTrue(waitFor(() -> (nue[0] = watching.getSupportFragmentManager().findFragmentByTag("JoinGuestBroadcastNueFragment")) != null && nue[0].getView() != null));
        nue[0].getView().findViewById(R.id.sns_request_to_join_button).performClick();
        ShadowActivity.PermissionsRequest[] asked = new ShadowActivity.PermissionsRequest[1];
        // Same capture idiom as in GoLiveJobTest: the assignment inside the condition stores the
        // request and tests it.
        assertTrue(waitFor(() -> (asked[0] = shadowOf(watching).getLastRequestedPermission()) != null));
        shadowOf(s.app).grantPermissions(asked[0].requestedPermissions);
        // The all-zero result array means every permission was granted, matching the grant
        // recorded just above.
        watching.onRequestPermissionsResult(asked[0].requestCode, asked[0].requestedPermissions, new int[asked[0].requestedPermissions.length]);
        assertTrue(waitFor(() -> watching.findViewById(R.id.sns_guidelines_accept_btn) != null));
        // Accept takes a tap only once Bruno ticks the terms box.
        assertFalse(watching.findViewById(R.id.sns_guidelines_accept_btn).isEnabled());
        ((CheckBox) watching.findViewById(R.id.sns_guidelines_terms_cb)).setChecked(true);
        // The accept button is enabled by checking the box.
        assertTrue(watching.findViewById(R.id.sns_guidelines_accept_btn).isEnabled());
        watching.findViewById(R.id.sns_guidelines_accept_btn).performClick();
        // Once the "request sent" bar has gone, the server holds Bruno's pending request.
        JSONObject broadcast = StubSession.pointer("SNSVideo", video);
        JSONArray[] pending = new JSONArray[1];
        // The matching rows are kept so that the first row's objectId can be handed to the accept
        // call.
        assertTrue(waitFor(() -> (pending[0] = WatchBroadcastJobTest.objects("SNSVideoGuestBroadcast", "broadcast", broadcast, "status", "pending")).length() == 1));
        // Dale takes a moment to accept: by then Bruno's screen has the server's answer to his request (an "accepted"
        // that came before it would not be his).
        long seen = System.currentTimeMillis() + 3000;
        // Its result is not checked: the call only spends 3 s before the accept is sent.
        waitFor(() -> System.currentTimeMillis() > seen);
        StubSession.parse("POST", "functions/sns-video:acceptGuestBroadcastRequest", s.parseSession("Dale"),
                new JSONObject().put("guestBroadcastId", pending[0].getJSONObject(0).getString("objectId")));
        // The accepted request reaches Bruno's screen (live query); after the "accepted" bar his camera streams in the broadcast.
        ViewGroup guest = watching.findViewById(R.id.sns_guestBroadcasterView);
        // A SurfaceView as the view's first child, together with the visible camera button, shows
        // that the guest's camera is streaming.
        assertTrue(waitFor(() -> guest.isShown() && guest.getChildAt(0) instanceof SurfaceView
                && guest.findViewById(R.id.sns_guestCameraBtn).getVisibility() == View.VISIBLE));
        // As guest, his screen's heartbeat counts the seconds he streams on the server.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        // Map.of builds the {"$gt":0} query, so only an active row with some streamed seconds
        // counts.
        assertTrue(waitFor(() -> WatchBroadcastJobTest.count("SNSVideoGuestBroadcast", "broadcast", broadcast, "status", "active",
                "streamedSeconds", new JSONObject(java.util.Map.of("$gt", 0))) == 1));
    }
}
