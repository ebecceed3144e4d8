/*
 * Drives the settings screen and sign-in under Robolectric against the session's stubbed API.
 * signIn fills the account form, signInAndOpenMore waits for the home screen's start and then
 * builds the More menu, and open taps a row found by its text and builds the activity that the tap
 * started, a helper that SearchJobTest reuses. row polls until a view with the text exists,
 * scrolling every visible list between polls, then climbs to the list's direct child. Tests act
 * through taps and dialog buttons, idling the main looper after each, and check the outcome on the
 * server through the call helper or in shared preferences.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPreferences;
import app.core.AuthFragment;
import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.dratatia.miratia.ui.SettingsActivity;
import com.dratatia.miratia.ui.account.AccountActivity;
import com.dratatia.miratia.ui.bears.BearsActivity;
import com.dratatia.miratia.ui.more.MoreMenuActivity;

import com.parse.ParseUser;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, opened from the More menu after signing in, against the stand-in API: its
 * rows, the Pro switch, locking private media, logging out (also of the live part's Parse server) and
 * deleting the account (also by declining the terms at sign-in).
 */
// A tall screen, so that every row of the menus is laid out.
@Config(qualifiers = "w360dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * The live session starts with no member, so each test signs in through the form.
     */
    @Rule
    public final StubSession s = new StubSession(null).live();

    /** Signs the member in on the account screen's form, as SignInTest does. */
    static AccountActivity signIn(String name) {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Idling the main looper after setup lets the form fragment attach before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        AuthFragment form = (AuthFragment) account.getSupportFragmentManager().findFragmentByTag("AuthFragment");
        // The email and password are both derived from the name, in the same form that the direct
        // accountlogin calls below use.
        form.binding.emailField.setText(name + "@example.test");
        form.binding.passwordField.setText(name + "-pass");
        form.binding.loginButton.performClick();
        return account;
    }

    /** Signs the member in and, once the home screen opens, opens the More tab. */
    static MoreMenuActivity signInAndOpenMore(String name) throws Exception {
        AccountActivity account = signIn(name);
        // The home screen is never built: its start only shows that sign-in succeeded, and the
        // More menu is built separately.
        assertTrue(waitFor(() -> shadowOf(account).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(MoreMenuActivity.class).setup().get();
    }

    /** The shown view with the text, or null. */

    /** The row (a list's item) that shows the text, once the list shows it; a row below the list's end is scrolled to, as a finger would. */
    static View row(Activity screen, String text) throws Exception {
        // Each failed poll scrolls once before the next. A list at its end jumps back to its top,
        // so repeated polls cycle through the whole list until the text is laid out or waitFor
        // gives up.
        assertTrue(text, waitFor(() -> {
            if (find(screen.getWindow().getDecorView(), text) != null) return true;
            scroll(screen.getWindow().getDecorView());
            return false;
        }));
        View view = find(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Scrolls each shown list under the view on by its height, or back to its top from its end. */
    private static void scroll(View view) {
        // Hidden subtrees are skipped, so only lists on screen are scrolled.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // canScrollVertically(1) asks whether the list can move down; scrolling by its own
            // height advances it one screenful.
            if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight());
            else list.scrollToPosition(0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Taps the row with the text and returns the screen it starts, built as Android would. */
    static <T extends Activity> T open(Activity from, String text, Class<T> screen) throws Exception {
        // Under Robolectric the click records the start intent, which is consumed here; the class
        // check fails fast when the wrong row was tapped.
        row(from, text).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private SettingsActivity openSettings(String name) throws Exception {
        SettingsActivity settings = open(signInAndOpenMore(name), s.app.getString(R.string.settings), SettingsActivity.class);
        // Waits, scrolling as needed, until the "Delete account" row shows, so the settings list
        // is loaded before any test reads it.
        row(settings, "Delete account");
        return settings;
    }

    private static CompoundButton toggle(Activity screen, String text) throws Exception {
        // The switch is looked up inside the row, so a row that has no R.id.toggle yields null.
        return row(screen, text).findViewById(R.id.toggle);
    }

    private static void tap(Activity screen, String text) throws Exception {
        row(screen, text).performClick();
        // Idling runs the work that the tap posted, such as opening a dialog, before the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(int button) {
        // Answers the latest dialog; the idle lets the answer's effects, such as a following
        // dialog, take place before the next step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Wraps call's checked exception so that server reads can be used inside waitFor's lambdas.
     */
    private String held(String path, int asUser) {
        try {
            return s.call(path, asUser);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(s.app);
    }

    /**
     * peek leaves the intent queued; the result is true only when the next started activity
     * targets that class, and a null intent or component gives false.
     */
    private static boolean started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void rowsShowTheStoredValuesAndChangesReachTheServer() throws Exception {
        int bruno = s.memberId("Bruno");
        // Video calls are turned off on the server before sign-in, so the switch must show the
        // server's value rather than a default.
        s.call("livestream/updateprefs?acceptcalls=false", bruno);
        SettingsActivity settings = openSettings("bruno");

        assertFalse(toggle(settings, "Accept video calls").isChecked());
        assertTrue(toggle(settings, "Receive shouts").isChecked());
        assertTrue(toggle(settings, "Travel indicator").isChecked());
        // The metric switch is read rather than fixed; it must agree with AppPreferences now and
        // store the opposite value after the tap.
        boolean metric = toggle(settings, "Use metric system").isChecked();
        assertEquals(metric, new AppPreferences(s.app).usesMetricSystem());
        tap(settings, "Accept video calls");
        tap(settings, "Receive shouts");
        tap(settings, "Travel indicator");
        tap(settings, "Use metric system");
        // This row starts a view intent whose data string is the store's subscription address.
        tap(settings, "Manage subscription");
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(settings).getNextStartedActivity().getDataString());
        // The screen is left before the server is read, and the changes arrive asynchronously, so
        // the first one is polled for before the other two are checked together.
        settings.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(waitFor(settings::isFinishing));
        assertTrue(waitFor(() -> held("user?id=" + bruno, bruno).contains("\"AcceptVideoCalls\":true")));
        String details = held("user?id=" + bruno, bruno);
        // Turning "Receive shouts" off shows on the server as BlockShouts true, the inverse of the
        // switch.
        assertTrue(details, details.contains("\"BlockShouts\":true") && details.contains("\"TravelIndicator\":false"));
        assertEquals(!metric, new AppPreferences(s.app).usesMetricSystem());
    }

    @Test
    public void proSwitchIsPutBackForAMemberWithoutPro() throws Exception {
        SettingsActivity settings = openSettings("bruno");

        tap(settings, "Anonymous viewing");
        confirm();

        assertEquals(s.app.getString(R.string.pro_activate_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(toggle(settings, "Anonymous viewing").isChecked());
    }

    @Test
    public void lockPrivateMediaLocksItOnTheServer() throws Exception {
        int bruno = s.memberId("Bruno"), dale = s.memberId("Dale");
        // The other member's media is first unlocked for the signed-in member, so the lock has
        // something to undo; the result is read as the other member sees this member.
        s.call("unlock?id=" + dale, bruno);
        SettingsActivity settings = openSettings("bruno");

        tap(settings, "Lock private media");
        confirm();

        assertTrue(waitFor(() -> s.app.getString(R.string.private_media_locked_msg).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(s.call("user?id=" + bruno, dale).contains("\"UnlockedForMe\":false"));
    }

    @Test
    public void logOutEndsTheSessionOnTheServer() throws Exception {
        SettingsActivity settings = openSettings("bruno");
        // The id and session are read before logout; the old session is then sent back to the
        // server, which must answer that it holds no such session.
        int bruno = prefs().getInt("UserId", 0);
        String session = prefs().getString("SessionId", null);
        assertNotNull(session);

        tap(settings, "Log out");

        assertTrue(waitFor(() -> started(settings, AccountActivity.class)));
        assertTrue(prefs().getBoolean("isLoggedOut", false));
        assertTrue(s.call("logout?SessionId=" + session, bruno).contains("No such session"));
    }

    /** The live part logs in to its Parse server, as before its first call; the session token it runs with. */
    private static String liveSession() throws Exception {
        // authenticate runs on the io scheduler and is polled until it terminates; the current
        // Parse user's token then shows which member the live part runs as.
        TestObserver<Void> login = DependencyRegistry.getSnsComponent().parseApi().settings().authenticate().subscribeOn(Schedulers.io()).test();
        assertTrue(waitFor(login::isTerminated));
        login.assertComplete();
        return ParseUser.getCurrentUser().getSessionToken();
    }

    @Test
    public void afterLogOutTheNextMembersLivePartIsHisOwn() throws Exception {
        SettingsActivity settings = openSettings("bruno");
        assertEquals(s.parseSession("Bruno"), liveSession());

        tap(settings, "Log out");
        // Both the start of the account screen and the clearing of the Parse user are awaited, so
        // the next sign-in begins with no live session left.
        assertTrue(waitFor(() -> started(settings, AccountActivity.class) && ParseUser.getCurrentUser() == null));
        AccountActivity account = signIn("dale");
        assertTrue(waitFor(() -> started(account, BearsActivity.class)));

        assertEquals(s.parseSession("Dale"), liveSession());
    }

    @Test
    public void deleteAccountRemovesItFromTheServer() throws Exception {
        SettingsActivity settings = openSettings("bruno");

        tap(settings, "Delete account");
        confirm();

        assertTrue(waitFor(() -> started(settings, AccountActivity.class)));
        // A login with the deleted account's credentials yields a UserID of 0.
        assertEquals(0, new JSONObject(s.call("accountlogin?email=bruno@example.test&password=bruno-pass", 0)).getInt("UserID"));
    }

    /** Lena signed up in London, where GDPR applies, and has not accepted the terms yet: she signs in and is asked to. */
    private AccountActivity signInAskedForTerms() throws Exception {
        // The account is created through the API, with coordinates in its query, before the form
        // sign-in, which then meets the terms dialog.
        s.call("account?email=lena@example.test&password=lena-pass&name=Lena&GeoLocation.Latitude=51.5&GeoLocation.Longitude=-0.12", 0);
        AccountActivity account = signIn("lena");
        // Polled until a dialog exists and carries the terms title, since it appears only after
        // the sign-in reply.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && s.app.getString(R.string.gdpr_alert_title)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
        return account;
    }

    @Test
    public void acceptingTheTermsOpensHome() throws Exception {
        AccountActivity account = signInAskedForTerms();

        confirm();

        assertTrue(waitFor(() -> started(account, BearsActivity.class)));
        // After acceptance the server reports that no terms update is required for the account.
        assertTrue(held("login?email=lena@example.test", 0).contains("\"TosUpdateRequired\":false"));
    }

    @Test
    public void decliningTheTermsDeletesTheAccount() throws Exception {
        signInAskedForTerms();

        // Two negative answers in a row decline the terms; the deletion is then polled for until a
        // login with the account's credentials returns a UserID of 0.
        answer(DialogInterface.BUTTON_NEGATIVE);
        answer(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(waitFor(() -> held("accountlogin?email=lena@example.test&password=lena-pass", 0).contains("\"UserID\":0")));
    }
}
