/*
 * Opens the home people grid and the birthdays list under Robolectric, signed in as Bruno, and
 * reads their on-screen texts. The first test also checks Bruno's latitude on the server. It then
 * seeds Kim, whom Bruno follows, with a birthday ten days out. The second test closes Bruno's
 * account on the server before the grid opens, so the grid's loads fail with an error toast.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratatia.miratia.ui.BirthdayActivity;
import com.dratatia.miratia.ui.bears.BearsActivity;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The people grid (home), signed in as a seeded member against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class PeopleGridTest {

    /**
     * Each test gets a fresh session signed in as Bruno.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void gridShowsTheMembersTheServerHolds() throws Exception {
        View root = Robolectric.buildActivity(BearsActivity.class).setup().get().getWindow().getDecorView();
        // The current texts serve as the failure message, so a timeout shows what the grid did
        // list.
        assertTrue(texts(root, new ArrayList<>()).toString(),
                waitFor(() -> texts(root, new ArrayList<>()).containsAll(List.of("Dale", "Marco", "Ian"))));
        // The phone has no location yet (LocationPrefs' 0,0): the server still has Bruno in San Francisco.
        assertEquals(37.7749, new JSONObject(s.call("user?id=" + s.userId, s.userId)).getDouble("Latitude"), 1e-6);

        // Kim, whom Bruno follows, turns 30 in ten days: the birthdays list shows her with that age.
        LocalDate born = LocalDate.now(ZoneOffset.UTC).plusDays(10).minusYears(30);
        // The birthday is sent as epoch seconds at noon UTC. Noon keeps the same calendar day in
        // any zone less than twelve hours from UTC.
        s.call("account?email=kim@example.test&password=kim-pass&name=Kim&birthdayTimestamp=" + born.atTime(12, 0).toEpochSecond(ZoneOffset.UTC), 0);
        // The follow is made as Bruno, so Kim is among the members whose birthdays he sees.
        s.call("follow?id=" + s.memberId("Kim"), s.userId);
        View birthdays = Robolectric.buildActivity(BirthdayActivity.class).setup().get().getWindow().getDecorView();
        // The age is matched as its own text, "30", beside the name.
        assertTrue(texts(birthdays, new ArrayList<>()).toString(),
                waitFor(() -> texts(birthdays, new ArrayList<>()).containsAll(List.of("Kim", "30"))));
    }

    @Test
    public void refusedLoadShowsTheServerError() throws Exception {
        // The account is closed before the grid opens, so every load it starts runs against a
        // closed account.
        s.call("deleteUser", s.userId);
        View root = Robolectric.buildActivity(BearsActivity.class).setup().get().getWindow().getDecorView();
        // Other calls of the closed account fail too, each with its toast, in no fixed order.
        assertTrue(waitFor(() -> ShadowToast.showedToast("HTTP 401 Unauthorized")));
        // The failed load must leave Dale unlisted.
        assertFalse(texts(root, new ArrayList<>()).contains("Dale"));
    }
}
