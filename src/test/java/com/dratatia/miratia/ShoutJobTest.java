/*
 * Drives the shout screen as the member the StubSession rule is built with. It places the device
 * in San Francisco, builds the activity, and waits for the reach label to count zero members while
 * the purchase button stays off. It then picks the second radius choice and waits for the label to
 * count one member.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.dratatia.miratia.ui.ShoutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shout screen against the stand-in API: the reach the server computes follows the chosen radius, and with no
 * billing (nothing is paid) the purchase stays off, so no shout can be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoutJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void reachFollowsTheRadiusAndNothingIsSentUnpaid() throws Exception {
        StubSession.inSanFrancisco();
        ShoutActivity shout = Robolectric.buildActivity(ShoutActivity.class).setup().get();
        // Reach arrives asynchronously, so the label is compared with the formatted string inside
        // waitFor and the result is asserted; a count that never matches fails the test.
        assertTrue(waitFor(() -> shout.getString(R.string.members_count, 0).contentEquals(shout.reachText.getText())));
        assertFalse(shout.purchaseButton.isEnabled());

        // 10 miles reach Dale in Oakland.
        shout.radiusText.performClick();
        AlertDialog radius = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the list's second item, and the next assertion pins it to the 10-mile
        // choice.
        radius.getListView().performItemClick(null, 1, 1);
        assertEquals(shout.getString(R.string.miles_count, 10), shout.radiusText.getText().toString());
        assertTrue(waitFor(() -> shout.getString(R.string.members_count, 1).contentEquals(shout.reachText.getText())));
    }
}
