package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.SavedSearchesActivity;
import com.dratatia.miratia.ui.SearchEmailActivity;
import com.dratatia.miratia.ui.SearchResultsActivity;
import com.miratia.api.data.User;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Searching for members and deleting a saved search, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    @Test
    public void emailSearchFindsTheMember() throws Exception {
        // The "By Email" tab of ui.SearchActivity on its own: Robolectric's TabHost adds no tab views,
        // so SearchActivity itself can't be created under it.
        SearchEmailActivity byEmail = Robolectric.buildActivity(SearchEmailActivity.class).setup().get();
        ((TextView) byEmail.findViewById(R.id.search_email)).setText(" dale@example.test ");
        byEmail.findViewById(R.id.search_button).performClick();

        assertTrue(waitFor(() -> shadowOf(byEmail).peekNextStartedActivity() != null));
        Intent results = shadowOf(byEmail).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        ArrayList<User> found = results.getParcelableArrayListExtra("EXTRA_SEARCHRESULTS");
        assertEquals(1, found.size());
        assertEquals(s.memberId("Dale"), found.get(0).getUserId());
    }

    @Test
    public void longPressDeletesTheSavedSearchOnTheServer() throws Exception {
        s.call("search/save?title=Sailors&name=Dale", s.userId);
        SavedSearchesActivity saved = Robolectric.buildActivity(SavedSearchesActivity.class).setup().get();
        View root = saved.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root, new ArrayList<>()).contains("Sailors")));
        View row = root.findViewById(R.id.mySearchesRecyclerView);
        ((RecyclerView) row).getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> !texts(root, new ArrayList<>()).contains("Sailors")));
        assertFalse(s.call("search/list", s.userId).contains("Sailors"));
    }
}
