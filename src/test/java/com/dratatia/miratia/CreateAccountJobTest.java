/*
 * Fills the account screen's create-account form through Robolectric with no member signed in,
 * then checks the outcome on the device and on the server. A valid form opens the home screen,
 * stores the new user id and birthday locally and on the server, and passes on the do-not-sell
 * choice. An email with no domain or an age under 18 brings the error dialog and creates no
 * account. Every test goes through createAccount, which only taps Create, and then waits with
 * waitFor for the asynchronous answer.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.core.AuthFragment;
import app.core.CreateAccountFragment;
import app.core.PreferencesStore;
import com.dratatia.miratia.ui.account.AccountActivity;

import java.time.LocalDate;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Creates an account on the account screen's form against the stand-in API, as a new user (nobody signed in). */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountJobTest {

    @Rule
    public final StubSession s = new StubSession(null);

    /** Opens the create-account form from the sign-in screen, fills it in with a birthday on 15 April of the year and taps Create. */
    private static AccountActivity createAccount(String name, String email, int year) {
        return createAccount(name, email, year, false);
    }

    /** The same, and first toggles the "do not sell my info" switch if asked. */
    private static AccountActivity createAccount(String name, String email, int year, boolean toggleNotSell) {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Idling the main looper lets pending fragment transactions commit, so the fragments can
        // be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((AuthFragment) account.getSupportFragmentManager().findFragmentByTag("AuthFragment")).binding.createAccountButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button swaps in the form under the tag AccountCreateFragment.
        CreateAccountFragment form = (CreateAccountFragment) account.getSupportFragmentManager().findFragmentByTag("AccountCreateFragment");
        assertNotNull("the Create account button opened no form", form);

        form.getBinding().displayName.setText(name);
        form.getBinding().email.setText(email);
        // Every account gets this password, which the tests later sign in with.
        form.getBinding().password.setText("otto-pass1");
        form.showBirthdayPicker();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 3 is April.
        picker.updateDate(year, 3, 15);
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button hands the picked date to the form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The switch starts off, so one click turns it on.
        if (toggleNotSell) form.getBinding().notSellMyInfoSwitch.performClick();
        // Only taps Create; the caller waits for the answer.
        form.getBinding().createButton.performClick();
        return account;
    }

    @Test
    public void newAccountIsStoredOnTheServerAndOpensHome() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s.app);
        AccountActivity account = createAccount("Otto", "otto@example.test", 1990);

        // A one-slot array lets the lambda keep the intent it found, because lambdas capture only
        // effectively final locals.
        Intent[] next = new Intent[1];
        assertEquals(true, waitFor(() -> (next[0] = shadowOf(account).getNextStartedActivity()) != null));
        // The home screen is the bears screen.
        assertEquals("com.dratatia.miratia.ui.bears.BearsActivity", next[0].getComponent().getClassName());
        // The server holds the account: its email and password sign in, as the id the app stored.
        JSONObject login = new JSONObject(s.call("accountlogin?email=otto@example.test&password=otto-pass1", 0));
        // The login answer's UserID must match both the id stored under UserId and the one passed
        // to the home screen.
        assertEquals(login.getInt("UserID"), prefs.getInt("UserId", 0));
        assertEquals(login.getInt("UserID"), next[0].getIntExtra("EXTRA_USER_ID", 0));
        assertEquals("otto@example.test", next[0].getStringExtra("EXTRA_USER_EMAIL"));
        // The birthday is stored locally as year-month-day, while the server gives it back as
        // month/day/year.
        assertEquals("1990-04-15", new PreferencesStore(s.app).birthday());
        // The server holds the birthday the form sent (in seconds).
        String held = s.call("user?id=" + login.getInt("UserID"), login.getInt("UserID"));
        assertTrue(held, held.contains("\"Birthday\":\"04/15/1990\""));
    }

    @Test
    public void birthdayPickedEastOfUtcIsStoredAsThatDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is UTC+9, so local midnight of 15 April 1990 is 15:00 on 14 April in UTC. A date
        // shifted through UTC would come out as the 14th.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            AccountActivity account = createAccount("Otto", "otto@example.test", 1990);
            assertTrue(waitFor(() -> shadowOf(account).getNextStartedActivity() != null));
            assertEquals("1990-04-15", new PreferencesStore(s.app).birthday());
        } finally {
            // Restores the zone so later tests in the same JVM run in their usual zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void notSellMyInfoSwitchTurnedOnAtSignUpReachesTheServer() throws Exception {
        // The form shows the switch (off, as nothing is stored); the user turns it on.
        PreferenceManager.getDefaultSharedPreferences(s.app).edit().putBoolean("shouldShowCcpaWarning", true).commit();
        // commit writes the flag synchronously, before the account screen is built.
        AccountActivity account = createAccount("Otto", "otto@example.test", 1990, true);

        assertEquals(true, waitFor(() -> shadowOf(account).getNextStartedActivity() != null));
        int id = new JSONObject(s.call("accountlogin?email=otto@example.test&password=otto-pass1", 0)).getInt("UserID");
        // The do-not-sell record is read back as the new member.
        String ccpa = s.call("users/" + id + "/ccpa", id);
        assertTrue(ccpa, ccpa.contains("\"OptedOut\":true"));
    }

    @Test
    public void emailWithNoDomainOrAnUnder18IsRefusedWithTheErrorDialog() throws Exception {
        // Case 0 is an email with no dot in its domain. Case 1 is a valid email with a birthday 14
        // years back: 13 or 14 years old depending on today's date, under 18 either way.
        String[] emails = {"otto@example", "ida@example.test"};
        int[] years = {1990, LocalDate.now().getYear() - 14};
        for (int i = 0; i < emails.length; i++) {
            AccountActivity account = createAccount("Otto", emails[i], years[i]);

            // The birthday picker is an alert dialog too; the error dialog comes after it.
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog)));
            assertEquals(s.app.getString(R.string.account_error_dialog_title),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            // No screen was started.
            assertNull(shadowOf(account).getNextStartedActivity());
            // A login answering UserID 0 shows that no account was made.
            assertEquals(0, new JSONObject(s.call("accountlogin?email=" + emails[i] + "&password=otto-pass1", 0)).getInt("UserID"));
        }
    }
}
