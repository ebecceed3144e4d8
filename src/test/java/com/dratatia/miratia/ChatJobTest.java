/*
 * Opens a chat with a seeded member and sends one padded message. It then checks two outcomes: a
 * send the server accepts, and one it refuses because the partner has blocked the sender. openChat
 * does both the opening and the sending, so each test only asserts the outcome. Delivery is
 * checked through the partner's own ping.
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dratatia.miratia.ui.ChatActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Chat with a seeded member against the stand-in API: sending a message, and a refused send. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    /**
     * Waits for the partner's name in the title so the chat is loaded before typing, then sends.
     * The send button becoming enabled again is taken to mean the send has finished, whether it
     * was accepted or refused.
     */
    private ChatActivity openChat(int with) throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(s.app, ChatActivity.class).putExtra("EXTRA_WITHID", with)).setup().get();
        assertTrue(waitFor(() -> "Dale".contentEquals(chat.binding.titleBarUserName.getText())));
        chat.binding.chatEdit.setText("  Coffee tomorrow? ");
        chat.binding.chatSend.performClick();
        assertTrue(waitFor(() -> chat.binding.chatSend.isEnabled()));
        return chat;
    }

    @Test
    public void sentMessageReachesTheServerAndShowsInTheChat() throws Exception {
        int dale = s.memberId("Dale");
        ChatActivity chat = openChat(dale);

        assertTrue(waitFor(() -> chat.binding.list.getCount() == 1));
        // The stored message is trimmed: "  Coffee tomorrow? " becomes "Coffee tomorrow?".
        assertEquals("Coffee tomorrow?", chat.messages.get(0).getMessage());
        View row = chat.binding.list.getAdapter().getView(0, null, chat.binding.list);
        assertTrue(texts(row, new ArrayList<>()).toString(), texts(row, new ArrayList<>()).contains("Coffee tomorrow?"));
        // A successful send clears the input.
        assertEquals("", chat.binding.chatEdit.getText().toString());
        // Dale's next ping delivers it, from Bruno.
        String ping = s.call("ping", dale);
        // Dale's ping must name Bruno's id as the sender, together with the trimmed text.
        assertTrue(ping, ping.contains("\"FromId\":" + s.userId) && ping.contains("\"Message\":\"Coffee tomorrow?\""));
    }

    @Test
    public void refusedSendShowsAnErrorAndKeepsNothing() throws Exception {
        int dale = s.memberId("Dale");
        // Dale blocks Bruno before the chat opens, so the server refuses the send.
        s.call("block?id=" + s.userId, dale);
        ChatActivity chat = openChat(dale);

        assertEquals(s.app.getString(R.string.default_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, chat.binding.list.getCount());
        // After a refusal the input keeps the text exactly as typed, padding included, so it can
        // be sent again.
        assertEquals("  Coffee tomorrow? ", chat.binding.chatEdit.getText().toString());
        assertFalse(s.call("ping", dale).contains("Coffee"));
    }
}
