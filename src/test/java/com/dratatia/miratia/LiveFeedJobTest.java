package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratatia.miratia.ui.LiveFeedActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live feed, opened as the app's glue opens it after a sign-in, against the Parse server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveFeedJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno").live();

    static void dump(View v, String in) {
        String extra = v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null
                ? " items=" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() : "";
        System.out.println("DUMP " + in + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + extra
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
    }

    @Test
    public void feedShowsTheBroadcastsTheServerHolds() throws Exception {
        s.broadcast("Dale", "Morning coffee");
        LiveFeedActivity feed = s.openLiveFeed();
        View root = feed.getWindow().getDecorView();
        boolean shown = waitFor(() -> texts(root, new ArrayList<>()).contains("Dale"));
        System.out.println("FEED TEXTS: " + texts(root, new ArrayList<>()));
        dump(root, "");
        assertTrue(shown);
    }
}
