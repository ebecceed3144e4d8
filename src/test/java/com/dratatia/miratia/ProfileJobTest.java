/*
 * Tests the member profile screen end to end under Robolectric. Each test first prepares server
 * data through the rule's StubSession with s.call. It then opens BearsActivity, taps a member's
 * grid cell and builds BearsProfileActivity from the intent that tap recorded. The helpers page,
 * actionRow and pressOk reach into the first fragment's binding, its action list and the chain of
 * confirmation dialogs. Every check that depends on a server answer is wrapped in waitFor, because
 * those answers arrive on other threads. Some tests delete the member after the grid has loaded,
 * to see how the page shows the server's refusal.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BearPageFragment;
import app.core.UserActivityBinding;
import com.dratatia.miratia.manager.MiratiaService;
import com.dratatia.miratia.ui.bears.BearsActivity;
import com.dratatia.miratia.ui.bears.BearsProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A member's profile, opened from the people grid as the app does, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /**
     * JUnit 4 builds a new test instance for every test method, so each test gets a fresh
     * StubSession built with this name, and every helper below uses it.
     */
    @Rule
    public final StubSession s = new StubSession("Bruno");

    /** Taps the member's cell in the grid and opens the profile pager with the intent the tap starts. */
    private BearsProfileActivity openFromGrid(String name, Runnable beforeOpen) throws Exception {
        // setup() drives the activity through create, start and resume, so the grid begins loading
        // its members straight away.
        BearsActivity grid = Robolectric.buildActivity(BearsActivity.class).setup().get();
        View root = grid.getWindow().getDecorView();
        // The grid fills from a server answer off the main thread, so this polls until some view
        // in the tree shows the name.
        assertTrue(waitFor(() -> texts(root, new ArrayList<>()).contains(name)));
        // find returns the view that shows the name, which is usually a text inside the cell. The
        // loop climbs to the direct child of the RecyclerView, the item view that carries the
        // click listener.
        View cell = find(root, name);
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        cell.performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the grid's shadow.
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(BearsProfileActivity.class.getName(), intent.getComponent().getClassName());
        // Runs between the tap and the profile's creation. A test can use it to change the server
        // after the grid has loaded but before the profile asks about the member.
        beforeOpen.run();
        // The profile is built with the very intent the grid started, so it receives the grid's
        // extras.
        return Robolectric.buildActivity(BearsProfileActivity.class, intent).setup().get();
    }

    private static UserActivityBinding page(BearsProfileActivity pager) {
        // This assumes the first fragment the pager holds is the page of the tapped member. The
        // cast fails if any other fragment comes first.
        return ((BearPageFragment) pager.getSupportFragmentManager().getFragments().get(0)).getBinding();
    }

    @Test
    public void profileShowsTheMembersDetailsFromTheServer() throws Exception {
        int dale = s.memberId("Dale");
        // The second argument sends the request as Dale, so this sets Dale's own about text. The
        // %20 escapes become the spaces that the later assertion expects.
        s.call("updateprofile?about=Sailing%20on%20weekends", dale);
        BearsProfileActivity pager = openFromGrid("Dale", () -> { });

        // The about text is filled only when the member's details arrive, so its first non-empty
        // text marks the page as loaded.
        assertTrue(waitFor(() -> page(pager).userAboutView.getText().length() > 0));
        UserActivityBinding b = page(pager);
        assertEquals("Dale", b.userNameView.getText().toString());
        assertEquals("Sailing on weekends", b.userAboutView.getText().toString());
        assertEquals(View.VISIBLE, b.userAboutSection.getVisibility());
        // Only non-empty is checked, because the distance depends on where the server places the
        // signed-in user.
        assertTrue(b.userDistanceView.getText().length() > 0);
        // The loading view goes once the photos have come (a call of its own).
        assertTrue(waitFor(() -> b.loadingView.getVisibility() == View.GONE));
        // Dale's location from the seed is among the info rows.
        List<String> info = new ArrayList<>();
        // Each row is created and bound by hand rather than laid out, so rows outside the visible
        // area are read too. texts appends every text of the row in tree order, so each label is
        // followed by its value.
        for (int i = 0; i < b.userInfoRecyclerView.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = b.userInfoRecyclerView.getAdapter().createViewHolder(b.userInfoRecyclerView,
                    b.userInfoRecyclerView.getAdapter().getItemViewType(i));
            b.userInfoRecyclerView.getAdapter().bindViewHolder(row, i);
            texts(row.itemView, info);
        }
        assertTrue(info.toString(), info.contains("Oakland"));
        // Height as the server holds it, in inches; last active relative to now (the seed's moment, a minute or so off).
        assertTrue(info.toString(), info.contains("5' 9\""));
        // Relies on that order: the value after the last-active label is the relative time.
        String lastActive = info.get(info.indexOf(s.app.getString(R.string.last_active)) + 1);
        // The pattern accepts forms such as "1 min. ago", "In 2 minutes" or "0 mins". This keeps
        // the check independent of the formatter's exact wording and of a small clock difference.
        assertTrue(lastActive, lastActive.matches("(In )?[0-2] min(ute)?s?\\.?( ago)?"));
    }

    @Test
    public void reportAsksForAReasonAndSendsIt() throws Exception {
        BearsProfileActivity pager = openFromGrid("Dale", () -> { });
        // A filled distance shows the member has loaded, so the menu action has a member to act
        // on.
        assertTrue(waitFor(() -> page(pager).userDistanceView.getText().length() > 0));
        // The page's Report action, confirmed, asks for a reason; Report with none picked sends nothing.
        shadowOf(pager).clickMenuItem(1);
        AlertDialog reasons = pressOk();
        assertEquals(s.app.getString(R.string.select_report_reason), shadowOf(reasons).getTitle().toString());
        // Pressing OK on the reason list with nothing picked shows a message dialog, and that
        // dialog is what pressOk returns here.
        assertEquals(s.app.getString(R.string.select_reason_before_reporting), shadowOf(pressOk()).getMessage().toString());
        // Picking a reason sends the report, and the server's OK shows as the confirmation.
        shadowOf(pager).clickMenuItem(1);
        // clickOnItem(0) picks the first reason, and the following pressOk confirms it.
        shadowOf(pressOk()).clickOnItem(0);
        pressOk();
        assertTrue(waitFor(() -> s.app.getString(R.string.user_reported_successfully).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The page's action row with that title, bound as its list binds it; its switch is R.id.toggle. */
    private static View actionRow(BearsProfileActivity pager, String title) throws Exception {
        RecyclerView actions = page(pager).userActionsRecyclerView;
        // The action list gets its adapter only after the member loads, so this waits until one is
        // set.
        assertTrue(waitFor(() -> actions.getAdapter() != null));
        for (int i = 0; i < actions.getAdapter().getItemCount(); i++) {
            // Every row is created with view type 0, so this assumes all action rows share that
            // type. An AssertionError follows if no row shows the title.
            RecyclerView.ViewHolder row = actions.getAdapter().createViewHolder(actions, 0);
            actions.getAdapter().bindViewHolder(row, i);
            if (texts(row.itemView, new ArrayList<>()).contains(title)) return row.itemView;
        }
        throw new AssertionError("the page has no row " + title);
    }

    @Test
    public void unlockShowsTheConfirmation() throws Exception {
        int dale = s.memberId("Dale");
        BearsProfileActivity pager = openFromGrid("Dale", () -> { });
        // The title comes from resources, so the lookup follows whatever language the resources
        // resolve to.
        View unlock = actionRow(pager, s.app.getString(R.string.unlock_private_media));

        // The click goes to the row bound by hand, not to one in the laid-out list. This works
        // because binding attaches the row's listener.
        unlock.performClick();

        assertTrue(waitFor(() -> s.app.getString(R.string.user_can_see_your_private_media).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(((CompoundButton) unlock.findViewById(R.id.toggle)).isChecked());
        // Reads the server's own record of Dale as this user sees it. The check is a plain
        // substring match on the JSON text.
        assertTrue(s.call("user?id=" + dale, s.userId).contains("\"UnlockedByMe\":true"));
    }

    @Test
    public void blockTheServerRefusesShowsItsMessageAndLeavesTheSwitchOff() throws Exception {
        int dale = s.memberId("Dale");
        BearsProfileActivity pager = openFromGrid("Dale", () -> { });
        View block = actionRow(pager, s.app.getString(R.string.block));
        // Dale leaves while his page is open: the server refuses to block him.
        s.call("deleteUser", dale);

        block.performClick();

        // The server's message (MiratiaStubServer's block), shown as the block's answer arrives.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "This member has left".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        // The switch must not stay on once the server has refused.
        assertFalse(((CompoundButton) block.findViewById(R.id.toggle)).isChecked());
    }

    /** Presses the positive button of the dialog shown and answers the dialog shown next. */
    private static AlertDialog pressOk() {
        // This assumes a dialog is showing; with none, getLatestAlertDialog returns null and the
        // call fails. Idling the main looper lets any dialog that the button posts appear before
        // it is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the button shows no new dialog, this returns the same dialog that was just pressed.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void distancesAreFromWhereTheDeviceIs() throws Exception {
        // The device is in Chicago, where Marco lives; the user allows location, and the service that the app's
        // screens bind runs.
        shadowOf(s.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location chicago = new Location(LocationManager.GPS_PROVIDER);
        chicago.setLatitude(41.8781);
        chicago.setLongitude(-87.6298);
        // Gives the fix the current time instead of the default timestamp of zero.
        chicago.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) s.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, chicago);
        // The service is only created, not bound or started, so its work runs from onCreate.
        Robolectric.buildService(MiratiaService.class).create();
        int marco = s.memberId("Marco");
        // The service's work takes the device's location (and stores it) before the user opens the grid.
        assertTrue(waitFor(() -> PreferenceManager.getDefaultSharedPreferences(s.app).getString("UserLocation", null) != null));

        // The grid loads from the device's position, which the server stores as the user's own.
        BearsProfileActivity pager = openFromGrid("Marco", () -> {
            try {
                // The server stores the new position only as the grid loads, so the wait sits
                // between the tap and the profile. Runnable cannot throw a checked exception, so
                // the wait's exception is wrapped.
                assertTrue(waitFor(() -> distance(marco) == 0));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Either text appearing shows that the member's details have arrived.
        assertTrue(waitFor(() -> page(pager).userAboutView.getText().length() > 0 || page(pager).userDistanceView.getText().length() > 0));
        // Marco's distance from the user is zero on the server, so the page must show zero in its
        // own miles format.
        assertEquals("0.0 mi", page(pager).userDistanceView.getText().toString());
    }

    /** How far the server has the member with that id from the signed-in user. */
    private double distance(int id) {
        try {
            // getDouble throws if Distance is missing or not a number. Every failure is rethrown
            // unchecked so that waitFor's lambdas can call this method.
            return new JSONObject(s.call("user?id=" + id, s.userId)).getDouble("Distance");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void profileTheServerRefusesShowsTheError() throws Exception {
        int dale = s.memberId("Dale");
        // Dale leaves between the grid and the tap: the server no longer answers for him (HTTP 404).
        BearsProfileActivity pager = openFromGrid("Dale", () -> {
            try {
                // Deleting after the tap but before the profile is built makes the profile's own
                // request fail.
                s.call("deleteUser", dale);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // (The grid's birthday gate is an AlertDialog too, with no message: wait for the one that says the error.)
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && s.app.getString(R.string.error_unknown)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        // The loading view must be hidden even when the load fails, and nothing from the member
        // may be shown.
        assertEquals(View.GONE, page(pager).loadingView.getVisibility());
        assertEquals("", page(pager).userAboutView.getText().toString());
    }
}
