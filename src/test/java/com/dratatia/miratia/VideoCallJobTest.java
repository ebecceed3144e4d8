/*
 * Exercises the one-to-one video call, with Bruno in the app and Dale played by plain HTTP
 * requests to the server's calls paths. post sends Dale's form requests under a UserID header, and
 * poll reads a call as a given user. The helpers build on one another: acceptDalesCall opens an
 * incoming call screen and accepts, and connectedCall then posts Dale's offer and candidate and
 * waits for Bruno's answer. callFromProfile instead places an outgoing call through the people
 * grid and profile. Each test drives one outcome and checks both the screen's status text and the
 * state the server holds.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BearPageFragment;
import app.core.VideoCallIntents;
import com.dratatia.miratia.ui.VideoCallActivity;
import com.dratatia.miratia.ui.bears.BearsActivity;
import com.dratatia.miratia.ui.bears.BearsProfileActivity;
import com.miratia.stub.MiratiaStubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The one-to-one video call: Bruno in the app, Dale's app played through the signalling stand-in (the REST API
 * stand-in's calls paths), as the other app's SignalingClient would.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallJobTest {

    /**
     * Signs Bruno in for each test; s.root, s.userId, s.call, s.memberId and s.rest come from it.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno");

    /**
     * An SDP offer with one audio and one video media line; acceptedCallConnectsBothMembers
     * expects m=video among the signals Dale then polls.
     */
    static final String DALES_OFFER = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 96\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\n";

    /** Dale's POST of form to path; the answer's body. */
    private String post(String path, String form, int asUser) throws Exception {
        // Identity rides only on the UserID header, so asUser decides whose request this is,
        // Dale's id in every use here.
        HttpURLConnection c = (HttpURLConnection) new URL(s.root + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("UserID", String.valueOf(asUser));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(UTF_8));
        }
        // Codes of 400 and up read the error stream instead of letting getInputStream throw, so a
        // failed request still returns its body; callers parsing it as JSON fail there instead.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private JSONObject poll(String callId, int asUser) throws Exception {
        // Reads the call as user asUser with since always 0; tests read its State, EndedReason and
        // Signals fields.
        return new JSONObject(s.call("calls/" + callId + "?since=0", asUser));
    }

    private static String status(VideoCallActivity call) {
        // A hidden status counts as empty text, so comparisons match only what Bruno sees; a
        // connected call hides it.
        return call.call.statusText.getVisibility() == View.VISIBLE ? call.call.statusText.getText().toString() : "";
    }

    private void grantCallPermissions() {
        // Granted before every build of VideoCallActivity so the screen does not stop at a runtime
        // permission request.
        shadowOf(s.app).grantPermissions(VideoCallActivity.REQUIRED_PERMISSIONS);
    }

    /** Bruno, a supporter, opens Dale's profile from the people grid and taps Video: the call screen that opens. */
    private VideoCallActivity callFromProfile() throws Exception {
        // Paid on the server by the test's own call; the session load stores the server's IsSupporter.
        s.call("addsupport?receipt=test&sku=pro&months=1", s.userId);
        // Sets the same flag locally, so the screens built next see Bruno as a supporter without
        // waiting for a session load to copy it from the server.
        PreferenceManager.getDefaultSharedPreferences(s.app).edit().putBoolean("IsSupporter", true).commit();
        grantCallPermissions();
        BearsActivity grid = Robolectric.buildActivity(BearsActivity.class).setup().get();
        View root = grid.getWindow().getDecorView();
        // The grid fills asynchronously; waits until any text in the window reads Dale.
        assertTrue(waitFor(() -> texts(root, new ArrayList<>()).contains("Dale")));
        // find gives the text view; climbing parents until the next one is the RecyclerView yields
        // the row item that takes the click.
        View cell = find(root, "Dale");
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        cell.performClick();
        // Built from the intent the grid recorded; the pager's first fragment is Dale's page.
        BearsProfileActivity pager = Robolectric.buildActivity(BearsProfileActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        BearPageFragment page = (BearPageFragment) pager.getSupportFragmentManager().getFragments().get(0);
        // The layout shows the button before the profile loads; the loaded profile wires it.
        assertTrue(waitFor(() -> page.getBinding().videoButton.hasOnClickListeners()));
        assertEquals(View.VISIBLE, page.getBinding().videoButton.getVisibility());
        page.getBinding().videoButton.performClick();
        Intent intent = shadowOf(pager).getNextStartedActivity();
        // Checks the tap targeted VideoCallActivity before building it by hand from that same
        // intent.
        assertEquals(VideoCallActivity.class.getName(), intent.getComponent().getClassName());
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
        // The call id in activeCall is what the tests later use to poll or post events as Dale, so
        // the helper returns only once it is set and non-empty.
        assertTrue(waitFor(() -> call.videoCallManager.activeCall != null && !call.videoCallManager.activeCall.callId.isEmpty()));
        return call;
    }

    /** Dale calls Bruno; Bruno's app opens the incoming call the way the call's push message does and accepts. */
    private VideoCallActivity acceptDalesCall(int dale, String callId) throws Exception {
        grantCallPermissions();
        // A non-null callId makes this an incoming call to accept;
        // callToAMemberWhoTakesNoCallsEndsAsNotAccepting passes null instead.
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class,
                VideoCallIntents.newIntent(s.app, String.valueOf(dale), callId)).setup().get();
        // The accept button shows only for the incoming call, and the visible status must be the
        // incoming text at that point.
        assertTrue(waitFor(() -> call.call.acceptButton.getVisibility() == View.VISIBLE));
        assertEquals(s.app.getString(R.string.video_call_incoming), status(call));
        call.call.acceptButton.performClick();
        return call;
    }

    /** Dale's app, once Bruno accepted: its offer and candidate; Bruno's app answers and connects. */
    private VideoCallActivity connectedCall(int dale, String callId) throws Exception {
        VideoCallActivity call = acceptDalesCall(dale, callId);
        // Waits for webRtcClient before posting the offer, so Dale's signals arrive once Bruno's
        // app has a client for them.
        assertTrue(waitFor(() -> call.videoCallManager.webRtcClient != null));
        // Signals go as form posts of type and payload; the SDP's CR LF pairs and spaces are
        // URL-encoded so they reach the server intact.
        post("calls/" + callId + "/signals", "type=offer&payload=" + URLEncoder.encode(DALES_OFFER, "UTF-8"), dale);
        // The candidate travels as JSON with sdp, sdpMLineIndex and sdpMid; index 0 and mid 0
        // point at the offer's first media line.
        String candidate = new JSONObject().put("sdp", "candidate:9 1 udp 2122260223 127.0.0.1 50009 typ host")
                .put("sdpMLineIndex", 0).put("sdpMid", "0").toString();
        post("calls/" + callId + "/signals", "type=candidate&payload=" + URLEncoder.encode(candidate, "UTF-8"), dale);
        // The duration counter shows once Bruno's side counts the call as connected.
        assertTrue(waitFor(() -> call.call.durationText.getVisibility() == View.VISIBLE));
        // Dale's app connects once the server holds Bruno's answer and candidate, which his app sends as it connects.
        assertTrue(waitFor(() -> signalTypes(callId, dale).containsAll(List.of("answer", "candidate"))));
        return call;
    }

    /** The types of the signals that Dale's app polls: Bruno's. */
    private ArrayList<String> signalTypes(String callId, int dale) {
        // Poll failures are rethrown unchecked so the helper fits inside lambdas.
        ArrayList<String> types = new ArrayList<>();
        try {
            JSONArray signals = poll(callId, dale).getJSONArray("Signals");
            // Keeps each signal's Type in the order the server returns them, duplicates included.
            for (int i = 0; i < signals.length(); i++) types.add(signals.getJSONObject(i).getString("Type"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return types;
    }

    private String dalesCallTo(int bruno, int dale) throws Exception {
        // Dale starts a call to Bruno: the form names only the callee, the caller comes from the
        // header, and the reply's CallId identifies the call afterwards.
        return new JSONObject(post("calls", "CalleeId=" + bruno, dale)).getString("CallId");
    }

    @Test
    public void callFromAProfileRingsTheMember() throws Exception {
        // Dale's id is looked up among the seeded members by name.
        int dale = s.memberId("Dale");
        VideoCallActivity call = callFromProfile();

        assertEquals(s.app.getString(R.string.video_call_calling), status(call));
        assertEquals(View.GONE, call.call.acceptButton.getVisibility());
        // Polled as Dale, the callee: an unanswered call reads ringing on the server while Bruno's
        // screen shows calling.
        assertEquals("ringing", poll(call.videoCallManager.activeCall.callId, dale).getString("State"));
    }

    @Test
    public void incomingCallShowsAndIsAccepted() throws Exception {
        int dale = s.memberId("Dale");
        String callId = dalesCallTo(s.userId, dale);
        acceptDalesCall(dale, callId);

        // Accepting on the screen reaches the server asynchronously, so the state is polled until
        // it reads accepted.
        assertTrue(waitFor(() -> {
            try {
                return poll(callId, dale).getString("State").equals("accepted");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void acceptedCallConnectsBothMembers() throws Exception {
        int dale = s.memberId("Dale");
        String callId = dalesCallTo(s.userId, dale);
        VideoCallActivity call = connectedCall(dale, callId);

        // Once connected, the status text is hidden and the remote video shown.
        assertEquals(View.GONE, call.call.statusText.getVisibility());
        assertEquals(View.VISIBLE, call.call.remoteRenderer.getVisibility());
        // Dale's app gets Bruno's answer to its offer and his candidate.
        ArrayList<String> types = signalTypes(callId, dale);
        // The types list is the failure message, so a failing run shows what arrived.
        assertTrue(types.toString(), types.contains("answer") && types.contains("candidate"));
        JSONArray signals = poll(callId, dale).getJSONArray("Signals");
        // Searches the whole Signals array as text for a video media line among Bruno's payloads,
        // matching the video in Dale's offer.
        assertTrue(signals.toString(), signals.toString().contains("m=video"));
    }

    @Test
    public void callTheOtherEndsEndsWithTheReason() throws Exception {
        int dale = s.memberId("Dale");
        String callId = dalesCallTo(s.userId, dale);
        VideoCallActivity call = connectedCall(dale, callId);

        // Dale ends the call through the events path; Bruno's screen learns of it only from the
        // server.
        post("calls/" + callId + "/events", "event=ended", dale);

        // The ended text shows first, then the screen finishes; both are awaited in that order.
        assertTrue(waitFor(() -> status(call).equals(s.app.getString(R.string.video_call_ended))));
        assertTrue(waitFor(call::isFinishing));
        JSONObject held = poll(callId, dale);
        assertEquals("ended", held.getString("State"));
        // The server records hung_up for an ended event.
        assertEquals("hung_up", held.getString("EndedReason"));
    }

    @Test
    public void reportFromTheCallEndsItAndTheServerHoldsTheReport() throws Exception {
        int dale = s.memberId("Dale");
        String callId = dalesCallTo(s.userId, dale);
        VideoCallActivity call = connectedCall(dale, callId);

        // The more button's menu: Report.
        call.call.moreButton.performClick();
        // Item 0 of the latest alert dialog is Report.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertTrue(waitFor(call::isFinishing));
        assertTrue(waitFor(() -> {
            try {
                return poll(callId, dale).getString("State").equals("ended");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        // The stand-in's reports (MiratiaStubServer.flags): Bruno's of Dale, with the screen's reason.
        Field flags = MiratiaStubServer.class.getDeclaredField("flags");
        // flags is a private field, read by reflection from the server instance s.rest; it holds
        // reports as reporter->reported: reason strings.
        flags.setAccessible(true);
        // The list must equal exactly one report, so a second report or other wording fails the
        // wait.
        List<String> report = List.of(s.userId + "->" + dale + ": " + s.app.getString(R.string.video_call_report_reason));
        assertTrue(waitFor(() -> {
            try {
                return report.equals(flags.get(s.rest));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void declinedCallEndsAsDeclined() throws Exception {
        int dale = s.memberId("Dale");
        VideoCallActivity call = callFromProfile();

        // Dale rejects the ringing call Bruno placed, using the id held by Bruno's manager.
        post("calls/" + call.videoCallManager.activeCall.callId + "/events", "event=rejected", dale);

        assertTrue(waitFor(() -> status(call).equals(s.app.getString(R.string.video_call_declined))));
        assertTrue(waitFor(call::isFinishing));
    }

    @Test
    public void callToAMemberWhoTakesNoCallsEndsAsNotAccepting() throws Exception {
        // Sent with Dale's id so it changes his own preference, before any call is made.
        s.call("livestream/updateprefs?acceptcalls=false", s.memberId("Dale"));
        int dale = s.memberId("Dale");
        grantCallPermissions();
        // A null callId builds an outgoing call to Dale, which ends with the not-accepting status.
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class,
                VideoCallIntents.newIntent(s.app, String.valueOf(dale), null)).setup().get();

        assertTrue(waitFor(() -> status(call).equals(s.app.getString(R.string.video_call_not_accepting))));
    }
}
