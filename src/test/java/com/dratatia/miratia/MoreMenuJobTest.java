/*
 * Tests the More menu's upgrade, legal and age-gate flows under Robolectric. Each test starts from
 * a fresh sign-in done by SettingsJobTest.signInAndOpenMore and reaches rows and screens with that
 * class's row and open helpers. Results are checked on screen and on the server through s.call, as
 * the user whose id userId() reads from the default shared preferences. The age-gate test then
 * restarts from LoginActivity, with location permission granted and a registration broadcast sent,
 * to show that the closed account cannot sign back in.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.find;
import static com.dratatia.miratia.SettingsJobTest.open;
import static com.dratatia.miratia.SettingsJobTest.row;
import static com.dratatia.miratia.SettingsJobTest.signIn;
import static com.dratatia.miratia.SettingsJobTest.signInAndOpenMore;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.AppPreferences;
import app.core.AuthFragment;
import com.dratatia.miratia.ui.account.AccountActivity;
import com.dratatia.miratia.ui.AccountDeletedActivity;
import com.dratatia.miratia.ui.CcpaActivity;
import com.dratatia.miratia.ui.LoginActivity;
import com.dratatia.miratia.ui.more.MoreMenuActivity;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The More menu's Pro button, its legal rows (do not sell my info, licences) and the age gate it
 * opens, after signing in, against the stand-in API.
 */
// A tall screen, so that every row of the menus is laid out.
@Config(qualifiers = "w360dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class MoreMenuJobTest {

    /**
     * No member is named, and every test signs in through the helpers itself.
     */
    @Rule
    public final StubSession s = new StubSession(null);

    private int userId() {
        // This is the id stored under "UserId". It is 0 when none is stored.
        return PreferenceManager.getDefaultSharedPreferences(s.app).getInt("UserId", 0);
    }

    @Test
    public void upgradeToProAnswersBillingUnavailable() throws Exception {
        MoreMenuActivity more = signInAndOpenMore("bruno");
        more.binding.supportButton.performClick();
        // Robolectric records a started activity rather than launching it, so the intent is taken
        // from the menu's shadow and built into the screen by hand.
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(SubscriptionsActivity.class.getName(), next.getComponent().getClassName());
        SubscriptionsActivity pro = Robolectric.buildActivity(SubscriptionsActivity.class, next).setup().get();

        // getLatestAlertDialog is null until a dialog shows, so the poll checks for null before
        // reading the message.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && s.app.getString(R.string.billing_not_supported_message)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        assertFalse(pro.findViewById(R.id.get_pro_btn).isEnabled());
        // The server must still have Bruno as a non-supporter after the failed upgrade.
        assertTrue(s.call("login", userId()).contains("\"IsSupporter\":false"));
    }

    @Test
    public void doNotSellChoiceReachesTheServer() throws Exception {
        // Cleo is created on the server with the opt-out already set, with 0 passed as the caller.
        s.call("account?email=cleo@example.test&password=cleo-pass&name=Cleo&ccpaOptedOut=true", 0);
        // Cleo opted out when she signed up on this phone.
        new AppPreferences(s.app).setCcpaOptedOut(true);
        MoreMenuActivity more = signInAndOpenMore("cleo");
        // The Legal row is clicked before open() looks for the do-not-sell row by its text.
        row(more, s.app.getString(R.string.legal)).performClick();
        CcpaActivity ccpa = open(more, s.app.getString(R.string.do_not_sell_my_info_menu), CcpaActivity.class);

        CheckBox box = ccpa.findViewById(R.id.not_sell_my_info_check);
        // The box starts checked, matching the opt-out held both on the phone and on the server.
        assertTrue(box.isChecked());
        box.performClick();
        // The SAVE button is found by its text, and only after the box has changed.
        assertTrue(waitFor(() -> find(ccpa.getWindow().getDecorView(), "SAVE") != null));
        find(ccpa.getWindow().getDecorView(), "SAVE").performClick();

        assertTrue(waitFor(() -> !new AppPreferences(s.app).isCcpaOptedOut()));
        // The server is read after the local preference has changed, as the same user.
        assertTrue(s.call("users/" + userId() + "/ccpa", userId()).contains("\"OptedOut\":false"));
    }

    @Test
    public void licencesOpenFromTheLegalRows() throws Exception {
        MoreMenuActivity more = signInAndOpenMore("bruno");
        row(more, s.app.getString(R.string.legal)).performClick();

        OssLicensesMenuActivity licences = open(more, s.app.getString(R.string.licenses), OssLicensesMenuActivity.class);
        // The title is compared as a literal, not as a resource.
        assertEquals("Open source licenses", licences.getTitle().toString());
    }

    @Test
    public void ageGateClosesTheAccountTheServerFindsTooYoung() throws Exception {
        s.call("account?email=kim@example.test&password=kim-pass&name=Kim", 0);
        MoreMenuActivity more = signInAndOpenMore("kim");
        // The gate is read only after the profile data loads, so the latest alert dialog is taken
        // to be the date picker.
        assertTrue(waitFor(() -> more.userViewModel.profileData.getValue() != null));
        DatePickerDialog gate = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();

        // The date is 1 January of the current year minus 15 (month 0 is January), so Kim is 15 at
        // most.
        gate.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 15, 0, 1);
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> {
            // peek leaves the intent in place, so the lines below can read it again to build the
            // screen.
            Intent next = shadowOf(more).peekNextStartedActivity();
            return next != null && AccountDeletedActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        AccountDeletedActivity deleted = Robolectric.buildActivity(AccountDeletedActivity.class, shadowOf(more).peekNextStartedActivity()).setup().get();
        assertEquals(s.app.getString(R.string.account_has_been_deleted_header), ((TextView) deleted.findViewById(R.id.account_deleted_header)).getText().toString());
        // -1 comes back only when no birthday is stored, so the expected 0 means a stored value of
        // 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(s.app).getLong("birthday", -1));
        // The server must have dropped the birthday from Kim's record too.
        assertFalse(s.call("user?id=" + userId(), userId()).contains("BirthdayTimestamp"));
        // Started again, the launcher's sign-in with the stored email and password is refused: it opens the sign-in form.
        shadowOf(s.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The launcher is built fresh after the grant, and waits for the token broadcast below
        // before it signs in.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Play services hands the launcher its registration token: the launcher signs in.
        s.app.sendBroadcast(new Intent("com.dratatia.miratia.firebasereceiver.action.REGISTRATION_RECEIVED").setPackage(s.app.getPackageName()));
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(launcher).peekNextStartedActivity();
            return next != null && AccountActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // The server closed the account as it answered: Kim's email and password no longer sign him in.
        AuthFragment form = StubSession.form(signIn("kim"));
        // The error is waited on, because it appears only after the server has refused the stored
        // sign-in.
        assertTrue(waitFor(() -> form.binding.emailError.getVisibility() == View.VISIBLE));
        assertEquals(s.app.getString(R.string.valid_email_and_password_error), form.binding.emailError.getText().toString());
    }
}
