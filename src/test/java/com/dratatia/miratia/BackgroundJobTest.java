/*
 * Checks that signing in on the account screen leads, through the home screen and the app's
 * service, to a message sent earlier by another member landing in the local chat store. The test
 * drives the real sign-in form, hands the intent the form starts to the home screen, creates the
 * service, and then polls the content provider. Every waitFor is asserted true, so a step that
 * never completes fails the test.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.core.AuthFragment;
import com.dratatia.miratia.manager.MiratiaService;
import com.dratatia.miratia.provider.MiratiaContract;
import com.dratatia.miratia.ui.account.AccountActivity;
import com.dratatia.miratia.ui.bears.BearsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's background work (MiratiaService, MiratiaWorker) after a member signs in, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {

    @Rule
    public final StubSession s = new StubSession(null);

    @Test
    public void afterSignInTheBackgroundPingBringsNewMessages() throws Exception {
        int bruno = s.memberId("Bruno");
        // Dale sends the message before Bruno signs in, acting as the member whose id is call's
        // second argument. %3F decodes to ?, which gives the "Coffee?" the last check looks for.
        s.call("sendmessage?toID=" + bruno + "&message=Coffee%3F", s.memberId("Dale"));

        // Bruno signs in on the account screen; the server's answer holds where he was last.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Idling the main looper runs the pending fragment transaction, so the sign-in form is
        // attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        AuthFragment form = (AuthFragment) account.getSupportFragmentManager().findFragmentByTag("AuthFragment");
        form.binding.emailField.setText("bruno@example.test");
        form.binding.passwordField.setText("bruno-pass");
        form.binding.loginButton.performClick();
        // Sign-in answers asynchronously, so the test polls until the account screen has started
        // its next activity.
        assertTrue(waitFor(() -> shadowOf(account).peekNextStartedActivity() != null));
        Intent home = shadowOf(account).getNextStartedActivity();
        Robolectric.buildActivity(BearsActivity.class, home).setup();
        // The home screen binds the app's service, which Android then creates.
        Robolectric.buildService(MiratiaService.class).create();

        // Its ping, sent from that position, brings Dale's message into the app's chats.
        assertTrue(waitFor(() -> chatsHold("Coffee?")));
    }

    /**
     * Looks for a stored chat message whose text exactly equals the argument. A null cursor counts
     * as not found, and try-with-resources closes the cursor on every poll.
     */
    private boolean chatsHold(String message) {
        try (Cursor c = s.app.getContentResolver().query(MiratiaContract.ChatMessageTable.CONTENT_URI, null,
                MiratiaContract.ChatMessageTable.CHATMESSAGE_MESSAGE + "=?", new String[]{message}, null)) {
            return c != null && c.getCount() > 0;
        }
    }
}
