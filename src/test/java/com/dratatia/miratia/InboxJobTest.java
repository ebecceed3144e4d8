package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.texts;
import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ConversationsFragment;
import com.dratatia.miratia.manager.MessagingService;
import com.dratatia.miratia.manager.MiratiaService;
import com.dratatia.miratia.manager.NewNotificationManager;
import com.dratatia.miratia.ui.ChatActivity;
import com.dratatia.miratia.ui.chat.CombinedConversationsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The inbox against the stand-in API: a message another member sent arrives with the background ping, which stores the
 * unread count (the chat tab's badge); the chat tab lists the conversation, and reading it clears the badge.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxJobTest {

    @Rule
    public final StubSession s = new StubSession("Bruno");

    /** Runs NewNotificationManager for the unread-count intents the app started (Robolectric records them), in order. */
    private boolean runCountService() {
        boolean ran = false;
        for (Intent next; (next = shadowOf(s.app).getNextStartedService()) != null; )
            if ("com.dratatia.miratia.newnotificationmanager.action.SHOWINBOXUNREADCOUNT".equals(next.getAction())) {
                Robolectric.buildService(NewNotificationManager.class, next).create().startCommand(0, 1);
                ran = true;
            }
        return ran;
    }

    @Test
    public void pingedMessageShowsBadgeAndConversationUntilRead() throws Exception {
        int dale = s.memberId("Dale");
        s.call("sendmessage?toID=" + s.userId + "&message=Hi%20Bruno", dale);
        StubSession.inSanFrancisco();
        // The channel the launcher creates, whose setting the ping's alert sound follows.
        ((NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(MessagingService.createChannel(null, "com.dratatia.miratia.message", "Messages", ""));

        // The app runs in its default process (named after the package, as the manifest leaves it), where WorkManager
        // runs its work.
        s.app.getApplicationInfo().processName = s.app.getPackageName();
        // The background service pings at once (MiratiaWorker).
        ServiceController<MiratiaService> service = Robolectric.buildService(MiratiaService.class).create();
        try {
            assertTrue(waitFor(this::runCountService));
        } finally {
            service.destroy();
        }
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(s.app).getInt("NumMessages", 0));

        CombinedConversationsActivity inbox = Robolectric.buildActivity(CombinedConversationsActivity.class).setup().get();
        ViewGroup chatTab = inbox.bottomNavigation.findViewById(R.id.page_2);
        assertTrue(chatTab.getChildCount() > 2 && chatTab.getChildAt(2).getVisibility() == View.VISIBLE);
        RecyclerView list = inbox.findViewById(R.id.conversations);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        assertTrue(texts(list.getChildAt(0), new ArrayList<>()).containsAll(List.of("Dale", "Hi Bruno")));
        // The listed conversation is unread until it is opened.
        ConversationsFragment conversations = (ConversationsFragment) inbox.getSupportFragmentManager()
                .findFragmentByTag(ConversationsFragment.class.getSimpleName());
        assertFalse(conversations.getConversations().get(0).get(0).isRead());

        list.getChildAt(0).performClick();
        Intent chat = shadowOf(inbox).getNextStartedActivity();
        assertEquals(dale, chat.getIntExtra("EXTRA_WITHID", 0));
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        // The read conversation leaves the unread list, and the reload stores a count of 0.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(runCountService());
        assertTrue(waitFor(() -> chatTab.getChildAt(2).getVisibility() == View.GONE));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(s.app).getInt("NumMessages", -1));
    }
}
