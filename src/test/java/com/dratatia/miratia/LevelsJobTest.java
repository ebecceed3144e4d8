/*
 * Checks, under Robolectric, that the level a viewer earns by gifting shows on that viewer's mini
 * profile. The test seeds Dale's broadcast and a viewer through the session rule, then joins the
 * broadcast with GiftsJobTest.watch. It has Ian send a gift and clicks the chat row that announces
 * it. It then reads the texts of the profile dialog that the click opens.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.LiveBroadcastActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A viewer's level (from the gateway stand-in's record of the viewer's gifts) on the viewer's mini profile in a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LevelsJobTest {

    /**
     * Each test gets its own session, built for Bruno and put through live(), and every step below
     * goes through it.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno").live();

    @Test
    public void aViewersLevelShowsOnTheMiniProfile() throws Exception {
        s.broadcast("Dale", "Morning coffee");
        s.details("Ian");
        LiveBroadcastActivity watching = GiftsJobTest.watch(s, "Dale");
        View screen = watching.getWindow().getDecorView();
        // Ian, another viewer, gives Dale a teddy bear: 50 credits, the experience of level 2.
        assertEquals(200, s.gift("Ian", "Dale", "teddy").getInt("status"));
        // The gift line is matched by its formatted string resource, so the test follows whatever
        // wording that resource gives for Teddy Bear.
        assertTrue(waitFor(() -> find(screen, s.app.getString(R.string.sns_broadcast_sent_gift, "Teddy Bear")) != null));
        View message = find(screen, s.app.getString(R.string.sns_broadcast_sent_gift, "Teddy Bear"));
        while (!(message.getParent() instanceof RecyclerView)) message = (View) message.getParent();
        // The loop climbs from the matched text view to the view whose parent is the RecyclerView,
        // which is the row itself, and that row is what gets clicked.
        message.performClick();

        assertTrue(waitFor(() -> watching.getSupportFragmentManager().findFragmentByTag("MiniProfileDialogFragment") != null));
        DialogFragment profile = (DialogFragment) watching.getSupportFragmentManager().findFragmentByTag("MiniProfileDialogFragment");
        // The level text is polled, since the dialog's contents appear after the dialog does. The
        // name and age line is then read once, without waiting.
        assertTrue(waitFor(() -> texts(profile.getDialog().getWindow().getDecorView(), new ArrayList<>()).contains("RISING 2")));
        assertTrue(texts(profile.getDialog().getWindow().getDecorView(), new ArrayList<>()).contains("Ian, 41"));
    }
}
