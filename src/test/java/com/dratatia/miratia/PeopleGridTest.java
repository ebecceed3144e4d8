package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratatia.miratia.ui.bears.BearsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The people grid (home), signed in as a seeded member against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class PeopleGridTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void gridShowsTheMembersTheServerHolds() throws Exception {
        View root = Robolectric.buildActivity(BearsActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(texts(root, new ArrayList<>()).toString(),
                waitFor(() -> texts(root, new ArrayList<>()).containsAll(List.of("Dale", "Marco", "Ian"))));
    }

    @Test
    public void refusedLoadShowsTheServerError() throws Exception {
        s.call("deleteUser", s.userId);
        View root = Robolectric.buildActivity(BearsActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("401")));
        assertFalse(texts(root, new ArrayList<>()).contains("Dale"));
    }
}
