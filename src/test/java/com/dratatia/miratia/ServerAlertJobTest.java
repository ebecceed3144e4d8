package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.dratatia.miratia.manager.MessagingService;
import com.dratatia.miratia.manager.MiratiaService;
import com.dratatia.miratia.serveralerts.ServerAlertActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import app.core.JsBridge;
import app.core.ServerAlertStore;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * A server alert the server holds for the member (stubs/server/seed.json) comes with the ping that
 * a push asks for and opens as a modal, its page (the alert's template) loaded; once its page closes it
 * counts as shown, and the next ping does not open it again. A screen for an alert not held closes.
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
            // Its page, the template the server holds for it, is downloaded and loaded as a local file.
            assertTrue(waitFor(() -> screen.get().getWebView() != null && shadowOf(screen.get().getWebView()).getLastLoadedUrl() != null));
            String url = shadowOf(screen.get().getWebView()).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file://"));
            String page = new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), UTF_8);
            assertTrue(page, page.contains("Your profile is live in Chicago"));
            // The page's close calls the app's script bridge.
            ((JsBridge) shadowOf(screen.get().getWebView()).getJavascriptInterface("Android")).closeAlert();
            assertTrue(waitFor(screen.get()::isFinishing));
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

    @Test
    public void screenForAnAlertNotHeldCloses() throws Exception {
        ServerAlertActivity screen = Robolectric.buildActivity(ServerAlertActivity.class,
                new Intent(s.app, ServerAlertActivity.class).putExtra("server_alert_remote_id", 999L)).setup().get();
        assertTrue(waitFor(screen::isFinishing));
    }
}
