/*
 * Exercises the account screen's sign-in form through StubSession.signIn, which returns the Intent
 * of the screen the form opened, or null. The success test checks the session keys written to
 * default shared preferences and AppPreferences and that the live dependency is registered. It
 * then builds and shows the home activity from that Intent. The failure test checks the form's
 * error label and that no user id or token was written. The rule gets null where the other tests
 * pass a member's name.
 */
package com.dratatia.miratia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.dratatia.miratia.ui.account.AccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppPreferences;
import app.core.AuthFragment;

/**
 * Signs in on the account screen's form against the stand-in API (stubs/server, started here on a
 * free local port, with ServiceRootOverride pointing at it): a seeded member's email and password
 * store the session and open the home screen; a wrong password shows the error and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final StubSession s = new StubSession(null);

    @Test
    public void memberSignsInAndReachesHome() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Intent next = StubSession.signIn(account, StubSession.form(account), "bruno@example.test", "bruno-pass");

        assertNotNull("the sign-in opened no screen", next);
        assertEquals("com.dratatia.miratia.ui.bears.BearsActivity", next.getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s.app);
        // 0 is both the read default and an absent id, so any non-zero value proves a user id was
        // stored.
        assertTrue(prefs.getInt("UserId", 0) != 0);
        assertNotNull(prefs.getString("OAuthAccessToken", null));
        assertEquals("bruno@example.test", prefs.getString("AccountEmail", null));
        assertEquals("bruno-pass", new AppPreferences(s.app).getAccountPassword());
        // The default is true, so the assertion fails if the flag was never written, not only if
        // it was written as true.
        assertFalse(prefs.getBoolean("isLoggedOut", true));
        // The login's live settings are stored and the live part is started.
        assertTrue(prefs.getBoolean("TmgVideoEnabled", false));
        assertNotNull(DependencyRegistry.getSnsLive());

        // The home activity is built from the same Intent so it gets the same extras, and idling
        // the main looper runs its posted work before visibility is checked.
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getWindow().getDecorView().isShown());
    }

    @Test
    public void wrongPasswordShowsErrorAndStoresNothing() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AuthFragment form = StubSession.form(account);
        Intent next = StubSession.signIn(account, form, "bruno@example.test", "not-the-password");

        assertNull(next);
        assertEquals(View.VISIBLE, form.binding.emailError.getVisibility());
        assertEquals(s.app.getString(R.string.valid_email_and_password_error), form.binding.emailError.getText().toString());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s.app);
        // Reading with the defaults 0 and null means these hold only if the failed sign-in left
        // both keys unwritten.
        assertEquals(0, prefs.getInt("UserId", 0));
        assertNull(prefs.getString("OAuthAccessToken", null));
    }
}
