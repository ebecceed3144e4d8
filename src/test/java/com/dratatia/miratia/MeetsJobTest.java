package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.dratatia.miratia.ui.MeetPrefsActivity;
import com.dratatia.miratia.ui.MeetsActivity;
import com.dratatia.miratia.ui.MeetsReceivedActivity;
import com.dratatia.miratia.ui.MeetsSentActivity;
import com.dratatia.miratia.ui.more.MoreMenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Meet requests, against the stand-in API: one that another member sent is listed as received, one the user sent is
 * withdrawn, and the meet range set in the preferences is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetsJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    /** The meets screen (ui.MeetsActivity), opened from the More menu's Meets row, on its tab at that index (tapped). */
    private Activity meetsTab(int index, String tag) throws Exception {
        MoreMenuActivity more = Robolectric.buildActivity(MoreMenuActivity.class).setup().get();
        MeetsActivity meets = SettingsJobTest.open(more, s.app.getString(R.string.meets), MeetsActivity.class);
        // The tab is clicked before the lookup, so the embedded activity for that tag exists;
        // index 0 is Received and index 1 is Sent in these tests.
        meets.tabHost.getTabWidget().getChildAt(index).performClick();
        return meets.localActivityManager.getActivity(tag);
    }

    @Test
    public void receivedMeetRequestIsListed() throws Exception {
        // The request is sent by calling the API as Dale's id, so Bruno sees it only as received.
        s.call("meet?id=" + s.userId + "&typeId=1", s.memberId("Dale"));
        MeetsReceivedActivity meets = (MeetsReceivedActivity) meetsTab(0, "Received");
        assertTrue(waitFor(() -> meets.listView.getCount() == 1));
        // getView builds the row straight from the adapter, so its texts do not depend on which
        // rows the list has laid out; row.toString() prints them if the assertion fails.
        List<String> row = texts(meets.listView.getAdapter().getView(0, null, meets.listView), new ArrayList<>());
        assertTrue(row.toString(), row.contains("Dale") && row.stream().anyMatch(t -> t.contains("Coffee")));
    }

    @Test
    public void tappingTheMoreRowOfAFullPageOpensNothing() throws Exception {
        // 25 members (a full page) sent Bruno a meet: the list ends with the "more" row.
        for (int i = 0; i < 25; i++) {
            // Each account call is made as user 0 with a distinct email, m0 to m24, so every meet
            // comes from a different member.
            int member = new JSONObject(s.call("account?email=m" + i + "@example.test&password=m-pass&name=M" + i, 0))
                    .getJSONObject("Account").getInt("UserID");
            s.call("meet?id=" + s.userId + "&typeId=1", member);
        }
        MeetsReceivedActivity meets = (MeetsReceivedActivity) meetsTab(0, "Received");
        // The 25 meet rows at positions 0 to 24, plus the footer at 25, make 26 items.
        assertTrue(waitFor(() -> meets.footerView != null && meets.listView.getCount() == 26));
        meets.listView.performItemClick(meets.footerView, 25, meets.listView.getItemIdAtPosition(25));
        assertNull(shadowOf(meets).getNextStartedActivity());
    }

    @Test
    public void sentMeetWithdrawnAfterConfirmingLeavesTheServer() throws Exception {
        int dale = s.memberId("Dale");
        s.call("meet?id=" + dale + "&typeId=2", s.userId);
        MeetsSentActivity sent = (MeetsSentActivity) meetsTab(1, "Sent");
        assertTrue(waitFor(() -> sent.listView.getAdapter() != null && sent.listView.getCount() == 1));
        // The handler is called directly with no row view; the latest dialog is its confirmation,
        // and BUTTON_POSITIVE confirms it.
        sent.onItemLongClick(sent.listView, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> sent.listView.getCount() == 0));
        // Bruno's sent list on the server must be empty, so the withdrawal reached the server and
        // not only the screen.
        assertTrue(s.call("meets/sent", s.userId).contains("\"Meets\":[]"));
    }

    @Test
    public void meetRangeSetOnTheSliderIsSaved() throws Exception {
        MeetPrefsActivity prefs = Robolectric.buildActivity(MeetPrefsActivity.class).setup().get();
        assertTrue(waitFor(() -> prefs.rangeHolder != null));
        prefs.findViewById(R.id.meet_range).performClick();
        // Progress 20 is expected to read as 25 miles once OK is tapped, and to be saved as
        // Distance 25.
        prefs.rangeSeekBar.setProgress(20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView range = prefs.findViewById(R.id.meet_range);
        assertTrue(waitFor(() -> prefs.getString(R.string.miles_count, 25).contentEquals(range.getText())));
        shadowOf(prefs).clickMenuItem(R.id.save);

        // s.call throws checked exceptions that a BooleanSupplier cannot, so a failed call counts
        // as not yet saved and polling goes on.
        assertTrue(waitFor(() -> {
            try {
                return s.call("meetprefs", s.userId).contains("\"Distance\":25");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void storedRangeIsSavedAfterTheScreenIsRecreated() throws Exception {
        s.call("updatemeetprefs?notify=true&distance=60", s.userId);
        ActivityController<MeetPrefsActivity> screen = Robolectric.buildActivity(MeetPrefsActivity.class).setup();
        assertTrue(waitFor(() -> screen.get().rangeHolder != null));
        // recreate rebuilds the screen as a configuration change does; the save after it must
        // still send the 60 loaded before.
        MeetPrefsActivity prefs = screen.recreate().get();
        shadowOf(prefs).clickMenuItem(R.id.save);

        // The server's value is read only once titleMessageView is hidden.
        assertTrue(waitFor(() -> prefs.titleMessageView.getVisibility() == View.GONE));
        assertEquals(60, new JSONObject(s.call("meetprefs", s.userId)).getInt("Distance"));
    }

    @Test
    public void saveTappedOfflineCanBeTriedAgain() throws Exception {
        MeetPrefsActivity prefs = Robolectric.buildActivity(MeetPrefsActivity.class).setup().get();
        assertTrue(waitFor(() -> prefs.rangeHolder != null));
        ConnectivityManager net = (ConnectivityManager) prefs.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // The first save runs with no active network. The NetworkInfo is put back right after, and
        // idling the looper runs whatever that save posted.
        shadowOf(net).setActiveNetworkInfo(null);
        prefs.toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        shadowOf(net).setActiveNetworkInfo(online);
        shadowOf(prefs.getMainLooper()).idle();

        // performIdentifierAction returns true only if the save item is still handled on this
        // second try.
        assertTrue(prefs.toolbar.getMenu().performIdentifierAction(R.id.save, 0));
    }
}
