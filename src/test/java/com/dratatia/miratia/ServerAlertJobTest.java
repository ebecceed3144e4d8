/*
 * Drives server alerts end to end. push hands a data message to a MessagingService, and a
 * MiratiaService that is already created stores the alerts in ServerAlertStore and starts
 * ServerAlertActivity for one. Each test creates that service before pushing and destroys it in
 * finally, so a failed assertion does not leave it running. The screen is built from the started
 * intent and is polled until its WebView loads a local file. The test then reads the screen
 * through the JsBridge that is registered under the name "Android".
 */
package com.dratatia.miratia;

import static com.dratatia.miratia.StubSession.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * counts as shown, and the next ping does not open it again. Another alert of the same template gets the same page,
 * and the app's script bridge hands each page its own alert. A screen for an alert not held closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAlertJobTest {

    @Rule
    public final StubSession s = new StubSession("Marco");

    /** A push arrives; the ping it asks for stores the alerts and may open one. */
    private void push() {
        // setupService creates the messaging service before the call; the data map carries a type
        // of "other" and a title, and that type is what these tests rely on to set off the ping.
        Robolectric.setupService(MessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("miratia").addData("type", "other").addData("title", "Miratia").build());
    }

    /** The title and text the screen's script bridge hands its page, as the page's script reads them. */
    private static String handed(ActivityController<ServerAlertActivity> screen) {
        // getTemplateParams returns JSON text: its "alert" object gives the title and its "params"
        // object the text, joined with ": " so that one assertion covers both.
        JsonObject r = JsonParser.parseString(((JsBridge) shadowOf(screen.get().getWebView()).getJavascriptInterface("Android")).getTemplateParams()).getAsJsonObject();
        return r.getAsJsonObject("alert").get("title").getAsString() + ": " + r.getAsJsonObject("params").get("text").getAsString();
    }

    @Test
    public void pushedPingOpensTheAlertOnceAndCloseDismissesIt() throws Exception {
        // Both alert tests store the location preference before creating the service and pushing;
        // its value is three numbers split by colons.
        PreferenceManager.getDefaultSharedPreferences(s.app).edit().putString("UserLocation", "41.8781:-87.6298:10").commit();
        ServerAlertStore store = new ServerAlertStore(s.app, new Gson());
        // create() alone brings the service up, and it must exist before push is called.
        ServiceController<MiratiaService> service = Robolectric.buildService(MiratiaService.class).create();
        try {
            push();
            // A one-element array lets the polling lambda, which can only capture effectively
            // final locals, keep the intent it consumed.
            Intent[] opened = new Intent[1];
            assertTrue(waitFor(() -> (opened[0] = shadowOf(s.app).getNextStartedActivity()) != null));
            assertEquals(ServerAlertActivity.class.getName(), opened[0].getComponent().getClassName());
            // The store's first alert is the one that opened here, and its display count and
            // update time are checked later.
            assertEquals("Your profile is live in Chicago", store.loadAlerts().get(0).getTitle());
            ActivityController<ServerAlertActivity> screen = Robolectric.buildActivity(ServerAlertActivity.class, opened[0]).setup();
            // Its page, the template the server holds for it, is downloaded and loaded as a local file.
            assertTrue(waitFor(() -> screen.get().getWebView() != null && shadowOf(screen.get().getWebView()).getLastLoadedUrl() != null));
            String url = shadowOf(screen.get().getWebView()).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file://"));
            String page = new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), UTF_8);
            // The page is the template, no alert's copy in it: its script writes in what the bridge hands it.
            assertFalse(page, page.contains("Chicago"));
            assertEquals("Your profile is live in Chicago: Members near you can see your profile now.", handed(screen));
            // The page's close calls the app's script bridge.
            ((JsBridge) shadowOf(screen.get().getWebView()).getJavascriptInterface("Android")).closeAlert();
            // The bridge's close finishes the screen asynchronously, so isFinishing is polled; the
            // screen is then paused, stopped and destroyed before the count is read.
            assertTrue(waitFor(screen.get()::isFinishing));
            screen.pause().stop().destroy();
            assertEquals(1, store.loadAlerts().get(0).getDisplayCount());

            // A second screen is given only the remote id of the store's second alert. It must
            // load the same URL and identical file contents as the first, while the bridge hands
            // it that alert's own title and text.
            ActivityController<ServerAlertActivity> other = Robolectric.buildActivity(ServerAlertActivity.class, new Intent(s.app, ServerAlertActivity.class)
                    .putExtra("server_alert_remote_id", store.loadAlerts().get(1).getRemoteId())).setup();
            assertTrue(waitFor(() -> other.get().getWebView() != null && shadowOf(other.get().getWebView()).getLastLoadedUrl() != null));
            assertEquals(url, shadowOf(other.get().getWebView()).getLastLoadedUrl());
            assertEquals(page, new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), UTF_8));
            assertEquals("Your profile is live in Boston: Members in Boston can see your profile now.", handed(other));
            other.pause().stop().destroy();

            // The first alert's update time is noted before the second push; once the time grows,
            // the ping has been handled, and the absence of a started activity shows that the
            // alert did not open again.
            long shown = store.loadAlerts().get(0).getUpdatedAt();
            push();
            assertTrue(waitFor(() -> store.loadAlerts().get(0).getUpdatedAt() > shown));
            assertNull(shadowOf(s.app).getNextStartedActivity());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void backClosesTheShownAlert() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(s.app).edit().putString("UserLocation", "41.8781:-87.6298:10").commit();
        ServiceController<MiratiaService> service = Robolectric.buildService(MiratiaService.class).create();
        try {
            push();
            Intent[] opened = new Intent[1];
            assertTrue(waitFor(() -> (opened[0] = shadowOf(s.app).getNextStartedActivity()) != null));
            ActivityController<ServerAlertActivity> screen = Robolectric.buildActivity(ServerAlertActivity.class, opened[0]).setup();
            assertTrue(waitFor(() -> screen.get().getWebView() != null && shadowOf(screen.get().getWebView()).getLastLoadedUrl() != null));
            // Back goes through the dispatcher as a key press would, and the screen finishes at
            // once, so isFinishing is asserted without polling.
            screen.get().getOnBackPressedDispatcher().onBackPressed();
            assertTrue(screen.get().isFinishing());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void screenForAnAlertNotHeldCloses() throws Exception {
        // The screen is given a remote id that the store is taken not to hold, and no service
        // runs; the screen closes by itself, which is polled for.
        ServerAlertActivity screen = Robolectric.buildActivity(ServerAlertActivity.class,
                new Intent(s.app, ServerAlertActivity.class).putExtra("server_alert_remote_id", 999L)).setup().get();
        assertTrue(waitFor(screen::isFinishing));
    }
}
