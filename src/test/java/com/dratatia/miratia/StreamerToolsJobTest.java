package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.LiveFeedActivity;

import io.wondrous.sns.bonus.StreamerBonusActivity;
import io.wondrous.sns.streamhistory.StreamHistoryActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The streamer's tools menu (the live feed's tools button) opens the stream history and the monthly bonus, which list what the stand-ins hold. */
@RunWith(RobolectricTestRunner.class)
public class StreamerToolsJobTest {

    @Rule
    public final StubSession s = new StubSession("Dale").live();

    static DialogFragment tools(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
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
        row.performClick();
        Intent next = shadowOf(feed).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName(), true, feed.getClassLoader()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void historyAndBonusShowTheStreamersEndedBroadcast() throws Exception {
        String broadcast = s.broadcast("Dale", "Morning coffee");
        assertEquals(200, s.gift("Bruno", "Dale", "teddy").getInt("status"));
        StubSession.parse("PUT", "classes/SNSVideo/" + broadcast, null, new JSONObject().put("isActive", false));
        LiveFeedActivity feed = s.openLiveFeed();
        View tools = feed.getWindow().getDecorView().findViewById(R.id.sns_fab_tools_container);
        // 25 diamonds earned: past the config's 20 for the tools.
        assertTrue(waitFor(() -> tools.getVisibility() == View.VISIBLE));
        tools.performClick();
        assertTrue(waitFor(() -> tools(feed.getSupportFragmentManager()) != null
                && find(tools(feed.getSupportFragmentManager()).getView(), "Monthly bonus") != null));

        Activity history = open(feed, "Stream history");
        assertTrue(history instanceof StreamHistoryActivity);
        View historyRoot = history.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(historyRoot, new ArrayList<>()).contains("Morning coffee")));
        assertTrue(texts(historyRoot, new ArrayList<>()).toString(), texts(historyRoot, new ArrayList<>()).contains("25"));

        Activity bonus = open(feed, "Monthly bonus");
        assertTrue(bonus instanceof StreamerBonusActivity);
        View diamonds = bonus.getWindow().getDecorView().findViewById(R.id.sns_streamer_bonus_diamonds_earned_value);
        assertTrue(waitFor(() -> diamonds.isShown() && "25".contentEquals(((android.widget.TextView) diamonds).getText())));
    }
}
