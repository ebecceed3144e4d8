package com.dratatia.miratia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ResultCache;
import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.miratia.stub.GatewayStubServer;
import com.miratia.stub.MiratiaStubServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper (a rule): before each test, starts the stand-in API (stubs/server) on a free local port,
 * points the app at it (ServiceRootOverride) and stores the sign-in of the seeded member of that name
 * (stubs/server/seed.json) the way the sign-in screen does; with no name, nobody is signed in.
 */
final class StubSession extends ExternalResource {
    final String name;
    Application app;
    String root;
    int userId;
    MiratiaStubServer rest;
    GatewayStubServer gateway;

    StubSession(String name) {
        this.name = name;
    }

    @Override
    protected void before() throws Exception {
        // A process has one app graph (a static, holding the API's base URL); each test is a new process.
        MiratiaApplication.component = null;
        clearLivePart();
        // The people grid's lists are cached process-wide for a minute (ResultCache): a test's server starts unseen.
        ResultCache.entries.clear();
        app = RuntimeEnvironment.getApplication();
        int port = freePort(), gatewayPort = freePort(), socketPort = freePort();
        rest = MiratiaStubServer.start(port, "stubs/server/seed.json");
        gateway = GatewayStubServer.start(rest, gatewayPort, socketPort, "stubs/server/gateway.json");
        root = "http://127.0.0.1:" + port + "/App/Service.svc/";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ServiceRootOverride", root).commit();
        // The live part's gateway, its token endpoint (one origin) and its realtime socket.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("GatewayRootOverride", "http://127.0.0.1:" + gatewayPort + "/")
                .putString("OAuthRootOverride", "http://127.0.0.1:" + gatewayPort + "/")
                .putString("GatewaySocketOverride", "ws://127.0.0.1:" + socketPort + "/").commit();
        if (name != null) {
            userId = memberId(name);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("UserId", userId)
                    .putString("AccountEmail", name.toLowerCase() + "@example.test").putBoolean("isLoggedOut", false).commit();
        }
        StartApp.createProviders(app);
    }

    @Override
    protected void after() {
        MiratiaApplication.component = null;
        clearLivePart();
    }

    /** The live part's graph (DependencyRegistry's statics) holds the application it was started with. */
    static void clearLivePart() {
        try {
            for (String field : new String[]{"sApplication", "sSnsComponent"}) {
                Field f = DependencyRegistry.class.getDeclaredField(field);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** The stub's id of the seeded member of that name, from its account sign-in. */
    int memberId(String name) throws Exception {
        String n = name.toLowerCase();
        return new JSONObject(call("accountlogin?email=" + n + "@example.test&password=" + n + "-pass", 0)).getInt("UserID");
    }

    /** The stub's answer to a GET of path (query included) as the member with that id. */
    String call(String path, int asUser) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(root + path).openConnection();
        c.setRequestProperty("UserID", String.valueOf(asUser));
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper, its clock going on with real time, until done holds or 15 s pass; returns whether it holds. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** The texts of the shown text views under view, in order. */
    static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return into;
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }
}
