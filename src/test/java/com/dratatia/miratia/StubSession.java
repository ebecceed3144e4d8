package com.dratatia.miratia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import app.core.ResultCache;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import app.core.AuthFragment;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.ActivityLifecycleCallbacksAdapter;
import com.dratatia.miratia.ui.LiveFeedActivity;
import com.dratatia.miratia.ui.account.AccountActivity;
import com.dratatia.miratia.dependencies.DependencyRegistry;
import com.miratia.stub.GatewayStubServer;
import com.miratia.stub.MiratiaStubServer;
import com.miratia.stub.ParseApi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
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
    String gatewayRoot;

    StubSession(String name) {
        this.name = name;
    }

    /** With the live part: the REST stand-in's members get users on the Parse server (started once for all tests), and the app is pointed at it. */
    StubSession live() {
        live = true;
        return this;
    }

    boolean live;
    static String parseUrl;

    @Override
    protected void before() throws Exception {
        // A process has one app graph (a static, holding the API's base URL); each test is a new process.
        MiratiaApplication.component = null;
        clearLivePart();
        // The people grid's lists are cached process-wide for a minute (ResultCache): a test's server starts unseen.
        ResultCache.entries.clear();
        // So is the device's last location (SharedCurrentLocation, and LocationPrefs with it).
        SharedCurrentLocation.getInstance().setLocation(null);
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(screens);
        if (live) clearParse(parseServer());
        int port, gatewayPort, socketPort;
        // A free port may be taken (by another socket of this machine) before the server binds it: then others are tried.
        for (int tries = 1; ; tries++) {
            port = freePort();
            gatewayPort = freePort();
            socketPort = freePort();
            try {
                rest = MiratiaStubServer.start(port, "stubs/server/seed.json", live ? parseServer() : null);
                gateway = GatewayStubServer.start(rest, gatewayPort, socketPort, "stubs/server/gateway.json");
                break;
            } catch (BindException e) {
                if (tries == 5) throw e;
            }
        }
        gatewayRoot = "http://127.0.0.1:" + gatewayPort + "/";
        root = "http://127.0.0.1:" + port + "/App/Service.svc/";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ServiceRootOverride", root).commit();
        // The places search stand-in (PlacesStubServer) answers on the same server.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PlacesRootOverride", "http://127.0.0.1:" + port + "/places/v2/").commit();
        // The live part's gateway, its token endpoint (one origin) and its realtime socket.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("GatewayRootOverride", "http://127.0.0.1:" + gatewayPort + "/")
                .putString("OAuthRootOverride", "http://127.0.0.1:" + gatewayPort + "/")
                .putString("GatewaySocketOverride", "ws://127.0.0.1:" + socketPort + "/").commit();
        if (live) {
            gateway.linkParse(parseUrl, "sns-video", "miratia-master");
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ParseServerOverride", parseUrl + "/")
                    .putString("ParseLiveQueryOverride", parseUrl.replace("http:", "ws:").replace("/parse", "/")).commit();
        }
        if (name != null) {
            userId = memberId(name);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("UserId", userId)
                    .putString("AccountEmail", name.toLowerCase() + "@example.test").putBoolean("isLoggedOut", false).commit();
        }
        // The factory of the app's view models, which keeps the Application it was first made with.
        Field viewModels = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        viewModels.setAccessible(true);
        viewModels.set(null, null);
        // So is the local broadcast manager, with the receivers of the screens that an earlier test left open.
        Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        StartApp.createProviders(app);
        // The graph is built now, from this test's app: work that an earlier test's screens left running would otherwise
        // build it from their own app, pointed at that test's server.
        ((MiratiaApplication) app).getAppComponent();
    }

    /** The screens this test opened and has not closed. */
    private final Set<Activity> open = new LinkedHashSet<>();

    private final Application.ActivityLifecycleCallbacks screens = new ActivityLifecycleCallbacksAdapter() {
        @Override public void onActivityCreated(Activity a, Bundle state) { open.add(a); }
        @Override public void onActivityDestroyed(Activity a) { open.remove(a); }
    };

    @Override
    protected void after() {
        // The test's screens close, as the process that held them would end: left open, their work (timers, calls, the
        // live part's session, which the Parse client keeps in statics) would run on into the next test.
        Instrumentation close = new Instrumentation();
        for (Activity a : new ArrayList<>(open)) {
            try {
                Lifecycle.State state = a instanceof LifecycleOwner ? ((LifecycleOwner) a).getLifecycle().getCurrentState() : Lifecycle.State.CREATED;
                if (!a.isFinishing()) a.finish();
                if (state.isAtLeast(Lifecycle.State.RESUMED)) close.callActivityOnPause(a);
                if (state.isAtLeast(Lifecycle.State.STARTED)) close.callActivityOnStop(a);
                close.callActivityOnDestroy(a);
            } catch (RuntimeException ignored) {
                // a screen that fails to close ends with the test all the same
            }
        }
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
            // The Parse client too keeps its set-up (context, current user) in statics, which outlive a test.
            java.lang.reflect.Method destroy = com.parse.Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** The live part's Parse server (stubs/parse, on PostgreSQL), started on a free local port for all the tests of this run. */
    static synchronized String parseServer() throws Exception {
        if (parseUrl == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            Process node = new ProcessBuilder("node", "stubs/parse/server.js", String.valueOf(port)).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(node::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(node.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder said = new StringBuilder();
            for (String line; (line = out.readLine()) != null && !line.startsWith("Parse server on"); ) said.append(line).append('\n');
            if (!node.isAlive()) throw new IllegalStateException("the Parse server did not start:\n" + said);
            Thread drain = new Thread(() -> out.lines().forEach(line -> { }));
            drain.setDaemon(true);
            drain.start();
            parseUrl = "http://127.0.0.1:" + port + "/parse";
        }
        return parseUrl;
    }

    /** The Parse server (shared by the tests of a run) holds nothing of an earlier test: every object of every class goes. */
    static void clearParse(String url) throws Exception {
        org.json.JSONArray classes = parse("GET", "schemas", null, null).getJSONArray("results");
        for (int i = 0; i < classes.length(); i++) parse("DELETE", "purge/" + classes.getJSONObject(i).getString("className"), null, null);
    }

    /** The Parse server's answer to a request, as the user of that session token (or, with none, with the master key). */
    static JSONObject parse(String method, String path, String session, JSONObject body) throws Exception {
        return new JSONObject(ParseApi.call(parseUrl, "sns-video", "miratia-master", session, method, "/" + path,
                body == null ? null : com.google.gson.JsonParser.parseString(body.toString())).toString());
    }

    /** The session token on the Parse server of the seeded member of that name, from the member's login to the REST stand-in. */
    String parseSession(String name) throws Exception {
        return new JSONObject(call("login?email=" + name.toLowerCase() + "@example.test", 0)).getJSONObject("TMGVideo").getString("SnsToken");
    }

    /** The member starts broadcasting: an active broadcast (SNSVideo) of the member's on the Parse server; its id. */
    String broadcast(String name, String description) throws Exception {
        JSONObject details = details(name);
        JSONObject video = new JSONObject().put("isActive", true).put("streamDescription", description).put("totalViewers", 0)
                .put("userDetails", pointer("SNSUserDetails", details.getString("objectId")))
                .put("socialNetwork", details.getJSONObject("socialNetwork"))
                .put("ACL", new JSONObject().put("*", new JSONObject().put("read", true)));
        return parse("POST", "classes/SNSVideo", null, video).getString("objectId");
    }

    /** The member's details (SNSUserDetails) on the Parse server, made when the member first logs in to the REST stand-in. */
    JSONObject details(String name) throws Exception {
        String member = String.valueOf(memberId(name));
        parseSession(name);
        return parse("GET", "classes/SNSUserDetails?where=" + java.net.URLEncoder.encode(
                new JSONObject().put("networkUserId", member).toString(), "UTF-8"), null, null).getJSONArray("results").getJSONObject(0);
    }

    static JSONObject pointer(String className, String id) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", id);
    }

    /** The device is in San Francisco (the app's last location, SharedCurrentLocation). */
    static void inSanFrancisco() {
        android.location.Location here = new android.location.Location("");
        here.setLatitude(37.7749);
        here.setLongitude(-122.4194);
        SharedCurrentLocation.getInstance().setLocation(here);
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

    /** Types the email and password into the account screen's sign-in form, taps Log in and waits for an answer: the screen it opens. */
    static Intent signIn(Activity account, AuthFragment form, String email, String password) throws Exception {
        form.binding.emailField.setText(email);
        form.binding.passwordField.setText(password);
        form.binding.loginButton.performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end
                && form.binding.emailError.getVisibility() != View.VISIBLE; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(account).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        return next;
    }

    static AuthFragment form(AccountActivity account) {
        shadowOf(Looper.getMainLooper()).idle();
        AuthFragment form = (AuthFragment) account.getSupportFragmentManager().findFragmentByTag("AuthFragment");
        if (form == null) throw new AssertionError("the account screen shows no sign-in form");
        return form;
    }

    /** The live feed's controller (openLiveFeed), to pause and resume it as a system dialog over it does. */
    org.robolectric.android.controller.ActivityController<LiveFeedActivity> feedController;

    /** The member signs in on the sign-in form (which starts the live part), then opens the live feed the way the app's glue does. */
    LiveFeedActivity openLiveFeed() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        String n = name.toLowerCase();
        Intent next = signIn(account, form(account), n + "@example.test", n + "-pass");
        if (next == null) throw new AssertionError("the sign-in opened no screen");
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        DependencyRegistry.getSnsLive().init();
        DependencyRegistry.getSnsAppSpecifics().navigateToLive(home);
        Intent feed = shadowOf(home).getNextStartedActivity();
        feedController = Robolectric.buildActivity(LiveFeedActivity.class, feed).setup();
        return feedController.get();
    }

    /** The gateway's answer (its JSON, with "status" added) to a call as the seeded member of that name, signed in with a token as the app is. */
    JSONObject gateway(String name, String method, String path, JSONObject body) throws Exception {
        String session = java.util.Base64.getUrlEncoder().encodeToString(new JSONObject().put("userId", memberId(name)).toString().getBytes(StandardCharsets.UTF_8));
        String token = gatewayCall("POST", "oauth/token", null, "subject_token=" + session).getString("access_token");
        return gatewayCall(method, path, token, body == null ? null : body.toString());
    }

    private JSONObject gatewayCall(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(gatewayRoot + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", token == null ? "application/x-www-form-urlencoded" : "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).put("status", c.getResponseCode());
        }
    }

    /** A gift of the product from one seeded member to another, ordered at the gateway as the app orders it; the gateway's answer. */
    JSONObject gift(String from, String to, String product) throws Exception {
        return gateway(from, "PUT", "live/orders/live-gifts/" + java.util.UUID.randomUUID(),
                new JSONObject().put("item", product).put("recipient", "miratia:user:" + memberId(to)).put("network", "miratia"));
    }

    /**
     * Android creates the video service (com.meetme.broadcast.BroadcastService) when the broadcast screen binds to it;
     * Robolectric hands a bound screen only the binder it was given. The screen binds with the app id of the code's
     * StreamingServiceProviderFactory.
     */
    void serveVideoService() {
        Intent bind = BroadcastService.createIntent(app, "YOUR_AGORA_APP_ID");
        BroadcastService service = Robolectric.buildService(BroadcastService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class), service.onBind(bind));
    }

    /** Runs the main looper, its clock going on with real time, until done holds or 15 s pass; returns whether it holds. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** The visible text view showing exactly this text, searched depth first under the view, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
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
