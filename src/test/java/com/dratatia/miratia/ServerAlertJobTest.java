package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.dratatia.miratia.manager.MessagingService;
import com.dratatia.miratia.manager.MiratiaService;
import com.dratatia.miratia.serveralerts.ServerAlertActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import app.core.ServerAlertStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * A server alert the server holds for the member (stubs/server/seed.json) comes with the ping that
 * a push asks for and opens as a modal; once closed it counts as shown, and the next ping does not
 * open it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAlertJobTest {

    @Rule
    public final StubSession s = new StubSession("Marco");

    /** A push arrives; the ping it asks for stores the alerts and may open one. */
    private void push() {
        Robolectric.setupService(MessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("miratia").addData("type", "other").addData("title", "Miratia").build());
    }

    @Test
    public void pushedPingOpensTheAlertOnceAndCloseDismissesIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(s.app).edit().putString("UserLocation", "41.8781:-87.6298:10").commit();
        ServerAlertStore store = new ServerAlertStore(s.app, new Gson());
        ServiceController<MiratiaService> service = Robolectric.buildService(MiratiaService.class).create();
        try {
            push();
            Intent[] opened = new Intent[1];
            assertTrue(waitFor(() -> (opened[0] = shadowOf(s.app).getNextStartedActivity()) != null));
            assertEquals(ServerAlertActivity.class.getName(), opened[0].getComponent().getClassName());
            assertEquals("Your profile is live in Chicago", store.loadAlerts().get(0).getTitle());
            ActivityController<ServerAlertActivity> screen = Robolectric.buildActivity(ServerAlertActivity.class, opened[0]).setup();
            View close = (View) screen.get().binding.first;
            assertTrue(waitFor(() -> close.getVisibility() == View.VISIBLE));
            close.performClick();
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
            assertEquals(1, store.loadAlerts().get(0).getDisplayCount());

            long shown = store.loadAlerts().get(0).getUpdatedAt();
            push();
            assertTrue(waitFor(() -> store.loadAlerts().get(0).getUpdatedAt() > shown));
            assertNull(shadowOf(s.app).getNextStartedActivity());
        } finally {
            service.destroy();
        }
    }
}
