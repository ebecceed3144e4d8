/*
 * Covers the broadcaster's side of a guest request, reusing GoLiveJobTest's goLive and its session
 * rule. The viewer watches and asks through Parse function calls. The test then keeps opening the
 * guest requests list on the broadcaster's screen until the viewer's name appears, taps join, and
 * checks that the server holds an active guest broadcast. A second RtcEngineImpl then joins the
 * channel as broadcaster under PHONE, the engine id the request named, until the guest view shows
 * the viewer's name. Both waits retry their action, because an event that arrives before the
 * screen has subscribed, or before the accept has reached it, is lost.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dratatia.miratia.ui.LiveBroadcastActivity;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.internal.RtcEngineImpl;
import io.wondrous.sns.core.R;
import io.wondrous.sns.ui.GuestBroadcasterView;
import io.wondrous.sns.ui.GuestRequestsFragment;

import java.time.Duration;

import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A viewer asks to join Dale's broadcast as guest (his calls to the Parse server); Dale accepts on the broadcast
 * screen, and once Bruno's phone broadcasts in the channel (a second video engine) Dale's screen shows Bruno's video.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestJobTest {

    /**
     * Holds the go-live helpers. Its rule field is declared as this class's rule just below, so
     * JUnit applies that session before goLive runs.
     */
    final GoLiveJobTest golive = new GoLiveJobTest();

    @Rule
    public final StubSession s = golive.s;

    /**
     * Returns the requests fragment only once its view exists, so callers can search the view
     * without a null check of their own; otherwise returns null.
     */
    static GuestRequestsFragment requests(LiveBroadcastActivity live) {
        for (Fragment f : live.getSupportFragmentManager().getFragments())
            if (f instanceof GuestRequestsFragment && f.getView() != null) return (GuestRequestsFragment) f;
        return null;
    }

    /** The video engine's id of Bruno's phone in the channel (a viewer's engine picks one above the broadcaster's 1). */
    static final int PHONE = 4242;

    /** The viewer asks to join the broadcast as its guest; the request's id. */
    String ask(String session, String broadcast) throws Exception {
        // Sends PHONE as the stream client id, the same id the second engine joins with later, so
        // the guest's video can be matched to this request.
        return StubSession.parse("POST", "functions/sns-video:requestToGuestBroadcast", session, new JSONObject()
                .put("broadcastId", broadcast).put("streamClientId", String.valueOf(PHONE))).getJSONObject("result").getString("objectId");
    }

    @Test
    public void broadcasterAcceptsTheViewersRequestToJoinAsGuest() throws Exception {
        String[] id = new String[1];
        LiveBroadcastActivity live = golive.goLive(id);
        String bruno = s.parseSession("Bruno");
        // Dale's screen subscribes to the broadcast's live queries in the background; Bruno asks a few seconds later.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StubSession.parse("POST", "functions/sns-video:viewBroadcast", bruno, new JSONObject().put("broadcastId", id[0]));
        String[] asked = {ask(bruno, id[0])};
        // The first retry is due 3 s after the first request.
        long[] again = {System.currentTimeMillis() + 3000};
        // Dale's guest button lists Bruno's request; Dale lets him join.
        // (The request reaches Dale's screen by its live query: the list shows what had come when it opened. Should
        // it come before Dale's screen has subscribed, Bruno withdraws it and asks again a few seconds later, for up to
        // half a minute.)
        BooleanSupplier listed = () -> {
            // Once 3 s have passed without the name in the list, the request is withdrawn and made
            // again. The new id replaces asked[0], so the next withdrawal targets the current
            // request.
            if (System.currentTimeMillis() > again[0] && (requests(live) == null || find(requests(live).getView(), "Bruno") == null)) {
                try {
                    StubSession.parse("POST", "functions/sns-video:terminateGuestBroadcast", bruno, new JSONObject().put("guestBroadcastId", asked[0]));
                    asked[0] = ask(bruno, id[0]);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                again[0] = System.currentTimeMillis() + 3000;
            }
            View guests = live.findViewById(R.id.guestBtnImage);
            // With no list open, the guest button opens one. With a list that is loaded and laid
            // out but lacks the name, the list is dismissed so a later poll reopens it with fresh
            // data.
            if (requests(live) == null) {
                if (guests.isShown()) guests.performClick();
            } else if (find(requests(live).getView(), "Bruno") == null && !requests(live).getView().isLayoutRequested()
                    && requests(live).getView().findViewById(R.id.sns_guest_requests_loader).getVisibility() == View.GONE) {
                requests(live).dismissNow(); // (only once loaded and laid out: the list fills its rows when the server answers)
            }
            return requests(live) != null && find(requests(live).getView(), "Bruno") != null;
        };
        // The second waitFor runs only if the first times out, doubling the time the request is
        // given.
        assertTrue(waitFor(listed) || waitFor(listed));
        View row = find(requests(live).getView(), "Bruno");
        while (row.findViewById(R.id.sns_viewer_join_broadcast_btn) == null) row = (View) row.getParent();
        row.findViewById(R.id.sns_viewer_join_broadcast_btn).performClick();
        // The server holds Bruno as the broadcast's active guest.
        JSONObject video = StubSession.pointer("SNSVideo", id[0]);
        // Exactly one guest broadcast for this video pointer must have status active.
        assertTrue(waitFor(() -> WatchBroadcastJobTest.count("SNSVideoGuestBroadcast", "broadcast", video, "status", "active") == 1));
        // Once the accept has reached Dale's screen it holds the guest's place (loading); only then does Bruno's phone
        // join, as a guest's phone does after the accept (joining sooner, the loading would clear his name).
        assertTrue(waitFor(() -> live.findViewById(R.id.sns_guestBroadcasterView).isShown()));
        // Bruno's phone streams in the broadcast's channel under the engine id he asked with: his video shows on Dale's screen
        // with his name. (Should it come before the accepted request reached Dale's screen, his phone leaves and joins again;
        // each try takes a few seconds, so the screen is given up to half a minute. Once the screen holds his video the
        // phone stays: its leaving would end the guest broadcast.)
        RtcEngineImpl phone = new RtcEngineImpl(live, "app", new IRtcEngineEventHandler() {});
        phone.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        boolean[] joined = {false};
        long[] next = {0};
        BooleanSupplier showsBruno = () -> {
            GuestBroadcasterView guest = live.findViewById(R.id.sns_guestBroadcasterView);
            // Toggles between joining and leaving while the guest view has no guest broadcast.
            // Each join is given 3000 ms and each leave 500 ms, so a join at 0 s is followed by a
            // leave near 3 s and a rejoin near 3.5 s. Once the view holds the broadcast, nothing
            // is toggled and the phone stays in the channel.
            if (System.currentTimeMillis() > next[0] && (guest == null || !guest.hasGuestBroadcast())) {
                if (joined[0]) phone.leaveChannel();
                else phone.joinChannel(null, id[0], null, PHONE);
                joined[0] = !joined[0];
                next[0] = System.currentTimeMillis() + (joined[0] ? 3000 : 500);
            }
            return guest != null && guest.isShown() && find(guest, "Bruno") != null;
        };
        assertTrue(waitFor(showsBruno) || waitFor(showsBruno));
        phone.doDestroy();
    }
}
