/*
 * Drives the member search screens under Robolectric against the session's stubbed API. searchTab
 * builds the More menu, opens the search screen through SettingsJobTest.open, taps one of its tabs
 * and returns that tab's activity. The By Profile tests then type a name, pick list choices
 * through the latest alert dialog, and read the members from the intent that the search button
 * starts. The email and contact tests use the second tab in the same way, and the contact test
 * backs the contacts authority with a one-row provider. The last test saves a search by a direct
 * API call, deletes it on the saved-searches screen, and checks the server.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.ChatActivity;
import com.dratatia.miratia.ui.SavedSearchesActivity;
import com.dratatia.miratia.ui.SearchActivity;
import com.dratatia.miratia.ui.SearchEmailActivity;
import com.dratatia.miratia.ui.SearchProfileActivity;
import com.dratatia.miratia.ui.SearchResultsActivity;
import com.dratatia.miratia.ui.more.MoreMenuActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.miratia.api.data.User;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Searching for members (the search screen's tabs, from the More menu) and deleting a saved search, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * A rule that supplies each test with its app context, seeded member ids, userId and the call
     * helper for direct API requests.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno");

    /** The search screen (ui.SearchActivity), opened from the More menu's Search row, on its tab at that index (tapped). */
    private Activity searchTab(int index, String tag) throws Exception {
        // setup() runs the menu through create, start and resume, so its rows exist before open
        // looks for the Search row by its label.
        MoreMenuActivity more = Robolectric.buildActivity(MoreMenuActivity.class).setup().get();
        SearchActivity search = SettingsJobTest.open(more, s.app.getString(R.string.search), SearchActivity.class);
        // The tab is chosen twice, by position for the click and by tag for the lookup, so the two
        // arguments must name the same tab: callers pass 0 with "By Profile" and 1 with "By
        // Email".
        TabHost tabs = search.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildAt(index).performClick();
        // Tab contents run as child activities of the search screen, so the tab's activity is
        // fetched from its local activity manager rather than read from a started intent; callers
        // cast it to the type that the tag implies.
        return search.localActivityManager.getActivity(tag);
    }

    /** The members that a search from the "By Profile" tab with that name finds. */
    private static ArrayList<User> found(SearchProfileActivity byProfile, String name) throws Exception {
        ((TextView) byProfile.findViewById(R.id.search_Name)).setText(name);
        // The search completes off the click, so the results intent is polled for, and peek leaves
        // it queued for the read below.
        byProfile.findViewById(R.id.search_button).performClick();
        assertTrue(waitFor(() -> shadowOf(byProfile).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the intent, so the next call of found waits for a new
        // search rather than seeing this one again.
        return shadowOf(byProfile).getNextStartedActivity().getParcelableArrayListExtra("EXTRA_SEARCHRESULTS");
    }

    /** Picks the name type at that position of the "By Profile" tab's list, and checks that its label shows. */
    private void nameType(SearchProfileActivity byProfile, int which) {
        // The row opens a list dialog and clickOnItem picks by position; the label is compared
        // with the same position of NameSearchTypes, so the dialog's order must match that array.
        byProfile.findViewById(R.id.search_NameType).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        assertEquals(s.app.getResources().getStringArray(R.array.NameSearchTypes)[which],
                ((TextView) byProfile.findViewById(R.id.search_NameType)).getText().toString());
    }

    /**
     * Position 0 is the exact match: two- and three-letter prefixes find no one, the whole name in
     * lower case finds exactly the one member, and the "Online now" filter then drops an offline
     * member but keeps the online one.
     */
    @Test
    public void exactMatchFindsTheWholeNameOnly() throws Exception {
        // With the settings hiding race, the tab opens with the race row hidden and each row on the default that a search leaves out.
        PreferenceManager.getDefaultSharedPreferences(s.app).edit().putBoolean("shouldHideRace", true).commit();
        SearchProfileActivity byProfile = (SearchProfileActivity) searchTab(0, "By Profile");
        assertEquals(View.GONE, byProfile.findViewById(R.id.race).getVisibility());
        // rows and defaults are parallel arrays: defaults[i] is the label expected on rows[i], so
        // both must keep the same length and order.
        int[] rows = {R.id.search_NameType, R.id.search_location, R.id.search_race, R.id.search_status, R.id.search_type,
                R.id.search_lookingfor, R.id.search_lastActive, R.id.search_signup};
        int[] defaults = {R.string.equals, R.string.current_location, R.string.all, R.string.all, R.string.all,
                R.string.all, R.string.any_time, R.string.any_time};
        for (int i = 0; i < rows.length; i++)
            assertEquals(s.app.getString(defaults[i]), ((TextView) byProfile.findViewById(rows[i])).getText().toString());
        // Position 0 is picked explicitly, which also checks that its label replaces the default.
        nameType(byProfile, 0);

        assertTrue(found(byProfile, "Da").isEmpty()); // no three-letter minimum on an exact match
        assertTrue(found(byProfile, "Dal").isEmpty());
        // The lowercase name still finds the member, so the exact match ignores case.
        ArrayList<User> dale = found(byProfile, "dale");
        assertEquals(1, dale.size());
        assertEquals(s.memberId("Dale"), dale.get(0).getUserId());
        // Last active "Online now" leaves out Marco, who is offline.
        assertEquals(1, found(byProfile, "marco").size());
        // Item 1 of the last-active list is "Online now", the order that the next test checks
        // through choices.
        byProfile.findViewById(R.id.search_lastActive).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(found(byProfile, "marco").isEmpty());
        // The same filter still finds an online member, so the empty result above comes from the
        // filter rather than from a failed search.
        assertEquals(1, found(byProfile, "dale").size());
    }

    /** The choices of the dialog that a tap on that row of the "By Profile" tab opens. */
    private static String choices(SearchProfileActivity byProfile, int row) {
        // Tapping the row opens its dialog, and the adapter's items are joined with ", " so that a
        // caller can compare them as one string.
        byProfile.findViewById(row).performClick();
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < items.getCount(); i++) all.append(i == 0 ? "" : ", ").append(items.getItem(i));
        // The dialog is closed without a choice, so the row keeps its value for the steps that
        // follow.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return all.toString();
    }

    /**
     * Positions 1 and 2 of the name types both refuse a two-letter name with an error dialog and
     * start nothing. With three letters, only position 1 finds a name by a part inside it, while
     * both find it by its first three letters.
     */
    @Test
    public void containsAndStartsWithNeedThreeLetters() throws Exception {
        SearchProfileActivity byProfile = (SearchProfileActivity) searchTab(0, "By Profile");
        // The pickers offer every race and status after "All", and "Any Time" once.
        assertTrue(choices(byProfile, R.id.search_race).startsWith("All, Asian, "));
        assertTrue(choices(byProfile, R.id.search_status).startsWith("All, Single, "));
        assertEquals("Any Time, Online now, Today, This week, This month", choices(byProfile, R.id.search_lastActive));
        // which == 1 expects 1 result for "ale" and which == 2 expects 0, so the loop tells the
        // two types apart with one assertion.
        for (int which = 1; which <= 2; which++) {
            nameType(byProfile, which);
            ((TextView) byProfile.findViewById(R.id.search_Name)).setText("Da");
            byProfile.findViewById(R.id.search_button).performClick();
            assertEquals(s.app.getString(R.string.search_name_error_msg),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // peek returns null because the error dialog replaced the search and no results intent
            // was started.
            assertNull(shadowOf(byProfile).peekNextStartedActivity());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            // "ale" is inside Dale's name but does not start it.
            assertEquals(which == 1 ? 1 : 0, found(byProfile, "ale").size());
            // A three-letter prefix passes the minimum, and both types find the member with it.
            assertEquals(s.memberId("Dale"), found(byProfile, "Dal").get(0).getUserId());
        }
    }

    @Test
    public void emailSearchFindsTheMember() throws Exception {
        // The address is typed with surrounding spaces and still finds exactly one member, so the
        // spaces do not defeat the search.
        SearchEmailActivity byEmail = (SearchEmailActivity) searchTab(1, "By Email");
        ((TextView) byEmail.findViewById(R.id.search_email)).setText(" dale@example.test ");
        byEmail.findViewById(R.id.search_button).performClick();

        assertTrue(waitFor(() -> shadowOf(byEmail).peekNextStartedActivity() != null));
        Intent results = shadowOf(byEmail).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        ArrayList<User> found = results.getParcelableArrayListExtra("EXTRA_SEARCHRESULTS");
        assertEquals(1, found.size());
        assertEquals(s.memberId("Dale"), found.get(0).getUserId());

        // In the results, a tap on the member's picture opens the chat with him, one on the rest of the cell his profile.
        SearchResultsActivity list = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
        // setup() has laid out the grid, so its first child is the only result's cell and is not
        // null.
        View cell = ((RecyclerView) list.findViewById(R.id.searchresults_gridview)).getChildAt(0);
        cell.findViewById(R.id.bear_grid_webimage).performClick();
        // Each tap starts one activity, and getNextStartedActivity consumes it, so the profile
        // check below reads the profile intent rather than the chat one.
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, which fails the comparison with a
        // real member id.
        assertEquals(s.memberId("Dale"), chat.getIntExtra("EXTRA_WITHID", 0));
        cell.performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(s.memberId("Dale"), profile.getIntExtra("EXTRA_USER_ID", 0));
    }

    /**
     * The provider is registered for the contacts authority and the read permission is granted
     * before the tab opens. The contact button's dialog is then confirmed, and the search results
     * arrive as a started intent.
     */
    @Test
    public void contactSearchFindsTheMembersAmongTheContacts() throws Exception {
        // The device holds one contact, with Dale's address, and the user has allowed reading contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(s.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        SearchEmailActivity byEmail = (SearchEmailActivity) searchTab(1, "By Email");
        byEmail.findViewById(R.id.contact_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> shadowOf(byEmail).peekNextStartedActivity() != null));
        ArrayList<User> found = shadowOf(byEmail).getNextStartedActivity().getParcelableArrayListExtra("EXTRA_SEARCHRESULTS");
        assertEquals(1, found.size());
        assertEquals(s.memberId("Dale"), found.get(0).getUserId());
    }

    /** The device's contacts: one, with Dale's email. */
    public static final class Contacts extends ContentProvider {
        /**
         * Answers every query with one row: a "data1" email column when the uri path contains
         * "emails", otherwise an "_id" column. The device therefore shows one contact with one
         * address, whatever the projection, selection or sort.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            boolean emails = uri.getPath().contains("emails");
            MatrixCursor cursor = new MatrixCursor(new String[]{emails ? "data1" : "_id"});
            cursor.addRow(new Object[]{emails ? "dale@example.test" : "1"});
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the write methods change
         * nothing, since the search only reads.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void longPressDeletesTheSavedSearchOnTheServer() throws Exception {
        // The search is saved through the API before the screen opens, so it can appear only once
        // the screen has loaded the list from the server.
        s.call("search/save?title=Sailors&name=Dale", s.userId);
        SavedSearchesActivity saved = Robolectric.buildActivity(SavedSearchesActivity.class).setup().get();
        View root = saved.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root, new ArrayList<>()).contains("Sailors")));
        View row = root.findViewById(R.id.mySearchesRecyclerView);
        ((RecyclerView) row).getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> !texts(root, new ArrayList<>()).contains("Sailors")));
        // The server's own list is read directly, so the removal must reach the server and not
        // only the screen.
        assertFalse(s.call("search/list", s.userId).contains("Sailors"));
    }
}
