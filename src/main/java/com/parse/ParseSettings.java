package com.parse;

import android.content.Context;
import android.util.Log;

import bolts.Task;

import com.meetme.util.Strings;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.config.GlobalConfig;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork;
import io.wondrous.sns.api.parse.model.SnsParseObjects;
import com.meetme.utils.rxjava.CompletableSubscriber;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import rx.bolts2.RxTask;

/**
 * Initializes the {@link Parse} client and also authenticates the user.
 */
public class ParseSettings {
    private static final String TAG = "ParseSettings";

    private final Context mContext;
    private final ParseInvalidSessionHandler mSessionHandler;
    private final boolean mIsDebugging;
    private final ParseClientKey mClientKey;
    private final OkHttpClient.Builder mClientBuilder;
    private final ParseAppId mAppId;
    private final ParseTokenHolder mTokenHolder;
    private final ParseServerUrl mParseServerUrl;
    private final ParseLiveQueryUri mLiveQueryServer;

    private Completable mAuthenticateCompletable;
    private Completable mInitParseCompletable;
    private Completable mLoginCompletable;

    public ParseSettings(Context context, ParseInvalidSessionHandler sessionHandler,
                         boolean isDebugging,
                         ParseClientKey clientKey,
                         OkHttpClient.Builder clientBuilder,
                         ParseAppId appId,
                         ParseTokenHolder tokenHolder,
                         ParseServerUrl parseServerUrl,
                         ParseLiveQueryUri liveQueryServer) {
        mContext = context;
        mSessionHandler = sessionHandler;
        mIsDebugging = isDebugging;
        mClientKey = clientKey;
        mClientBuilder = clientBuilder;
        mAppId = appId;
        mTokenHolder = tokenHolder;
        mParseServerUrl = parseServerUrl;
        mLiveQueryServer = liveQueryServer;

        // The WebSocket URI is pushed into GlobalConfig now and again on each
        // setLiveQueryServerUri, so the two stay in step.
        GlobalConfig.builder()
                .setWebSocketUri(mLiveQueryServer.get())
                .apply();
    }

    public void setParseServerUrl(String parseServerUrl) {
        // Only takes effect the next time initParse runs, because the configuration is read there.
        mParseServerUrl.set(parseServerUrl);
    }

    public void setLiveQueryServerUri(String uri) {
        mLiveQueryServer.set(uri);
        GlobalConfig.builder()
                .setWebSocketUri(mLiveQueryServer.get())
                .apply();
    }

    public void setParseAppId(String appId) {
        mAppId.set(appId);
    }

    public void setClientKey(String clientKey) {
        mClientKey.set(clientKey);
    }

    /**
     * Initializes Parse and authenticates the user and builds the social networks list.
     * <p>
     * This will cache the Completable task that kicks off initializing Parse/Logging in/Fetching social networks.
     *
     * If a terminal error occurs, the Completable will be recreated on the next call.
     *
     * @return A completable that will initialize Parse
     */
    public Completable authenticate() {
        // The chain runs in order: init, then login, then social network sync, so a failure in one
        // stage skips the later ones.
        if (mAuthenticateCompletable == null) {
            // Clearing the field on error lets the next call build a new chain instead of
            // replaying the cached failure.
            final Completable c = initParseCompletable().andThen(login()).andThen(syncSocialNetworks())
                    .doOnError(t -> mAuthenticateCompletable = null);


            mAuthenticateCompletable = c.cache(); // cache so logic above is executed only once.
        }

        return mAuthenticateCompletable;
    }

    /**
     * @return cached {@link Completable} that initializes Parse
     */
    private Completable initParseCompletable() {
        if (mInitParseCompletable == null) {
            final Completable c = createInitParse()
                    .doOnError(t -> mInitParseCompletable = null);

            // cache makes initParse run at most once per successful chain, shared by authenticate,
            // logout and logoutAndReset.
            mInitParseCompletable = c.cache();
        }

        return mInitParseCompletable;
    }

    private Completable createInitParse() {
        return Completable.fromAction(this::initParse);
    }

    /**
     * Calls {@link SnsParseHoist#logOutAsync()}
     * <p>
     * Also clears the token holder and resets the login and authenticate completables so there
     * can be a new attempt to log in.
     * <p>
     * This has to clean up data that's in the ParseCurrentUserController to make sure ParseCore
     * doesn't reuse the stored session token.
     *
     * @return A {@link Completable} that will complete when the user logs out or with an error when an exception occurs.
     */
    private Completable logoutCompletable() {
         return Completable.defer(() -> RxTask.observable(SnsParseHoist.logOutAsync()
                // Continue with the result to clear from memory
                 .continueWithTask(task -> {
                     // Runs whether or not the logout succeeded, so a later authenticate always
                     // builds fresh login and authenticate chains.
                     mLoginCompletable = null;
                     mAuthenticateCompletable = null;
                     mTokenHolder.clear();
                     return task;
                 })
                 // once its cleared from memory. Now clear from storage.
                 .continueWithTask(task -> {
                     // The session token is also stored on disk; clearing it stops a later init
                     // from reusing it.
                     ParseCurrentUserController controller = ParseCorePlugins.getInstance()
                             .getCurrentUserController();
                     if (controller != null) {
                         controller.clearFromDisk();
                     }
                     return task;
                 })).ignoreElements());
    }

    /**
     * Logs out the current user
     */
    public void logout() {
        initParseCompletable().andThen(logoutCompletable())
                .subscribe(CompletableSubscriber.create());
    }

    /**
     * Stores the urls in properties and registers factories.
     */
    private synchronized void initParse() throws ParseException {
        // All three values are required; the live query URI is checked even though it is not
        // passed to the Parse configuration.
        if (Strings.isEmpty(mAppId.get()) || Strings.isEmpty(mParseServerUrl.get()) || Strings.isEmpty(
                mLiveQueryServer.get())) {
            // Code 206 is passed as the ParseException error code.
            throw new ParseException(206, "Missing required params to initialize parse");
        }

        Log.d(TAG, "Initializing Parse");

        final Parse.Configuration.Builder configBuilder = new Parse.Configuration.Builder(mContext)
                .maxRetries(0)
                .applicationId(mAppId.get())
                .clientKey(mClientKey.get())
                .enableLocalDataStore()
                .server(mParseServerUrl.get())
                .clientBuilder(mClientBuilder);

        // uses android log levels
        Parse.setLogLevel(mIsDebugging ? Log.VERBOSE : Log.INFO);

        // Subclasses are registered before Parse.initialize.
        SnsParseObjects.register();

        Parse.initialize(configBuilder.build());

        /**
         * When the server complains about an invalid session token then this injection
         * will handle the errors
         */
        SnsSessionParseCloudCodeController.inject(mTokenHolder)
                .registerInvalidSessionHandler(mSessionHandler.withLogOutAndRefreshSessionToken());

        Log.v(TAG, "Successfully initialized");
    }

    /**
     * Do not call directly. Use {@link ParseSettings#authenticate()}.
     * <p>
     * Cache the login so it's only called
     * once, and it's triggered implicitly by {@link ParseSettings#authenticate()}
     */
    private Completable login() {
        if (mLoginCompletable == null) {
            final Completable c = createLoginCompletable()
                    .doOnError(t -> mLoginCompletable = null);

            mLoginCompletable = c.cache();
        }

        return mLoginCompletable;
    }

    /**
     * Creates a new login completable
     */
    private Completable createLoginCompletable() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                try {
                    doLogin();
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        });
    }

    private ParseUser doLogin() throws ParseException {
        final ParseUser current = ParseUser.getCurrentUser();
        final String token = mTokenHolder.getParseToken();

        // With no stored token, the handler's log-out-and-refresh path obtains a new session.
        if (Strings.isEmpty(token)) {
            return Hoist.wait(mSessionHandler.continueWithLogOutAndRefreshSessionToken(Task.forResult(current)));
        }

        // An authenticated user with the same token needs no new login.
        if (isAuthenticated() &&
                current.getSessionToken() != null &&
                current.getSessionToken().equals(token)) {
            return current;
        }

        // Otherwise the current session is replaced by logging in with the held token.
        return Hoist.wait(mSessionHandler.becomeInBackgroundWithRefreshToken(token));
    }

    /**
     * {@link ParseUser#isAuthenticated()} may throw a ClassCastException; that is treated as not authenticated.
     *
     * @return true if the current user is authenticated, false otherwise.
     */
    private boolean isAuthenticated() {
        final ParseUser current = ParseUser.getCurrentUser();
        try {
            // The ClassCastException is caught and treated as not authenticated.
            return current != null && current.isAuthenticated();
        } catch (ClassCastException ignore) {
            return false;
        }
    }

    /**
     * After authenticating, syncs up with the servers social networking providers.
     */
    private Completable syncSocialNetworks() {
        return fetchSocialNetworks()
                 .doOnSuccess(ParseObject::pinAllInBackground)
                 .toCompletable();
    }

    private Single<List<ParseSnsSocialNetwork>> fetchSocialNetworks() {
        return Single.defer(() -> RxTask.single(ParseCloud.callFunctionInBackground("sns-profile:getSocialNetworks", Collections.emptyMap())));
    }

    /**
     * Logs out the user and deletes cached user data.
     *
     * Initializes Parse first, then logs out and resets the Parse plugins.
     */
    public Completable logoutAndReset() {
        return initParseCompletable().andThen(logoutCompletable())
                // reset the init completable so Parse#initialize can be triggered again by ParseSettings#authenticate.
                .andThen(resetCompletable());
    }

    private Completable resetCompletable() {
        return Completable.fromAction(() -> {
            // Clearing the init completable before resetting the plugins lets the next
            // authenticate run Parse.initialize again.
            mInitParseCompletable = null;
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        });
    }

    /**
     * Logs out the user and resets Parse.
     *
     * @deprecated Use {@link #logoutAndReset} instead
     */
    @Deprecated
    public void resetParse() {
       logoutAndReset().subscribe(CompletableSubscriber.create());
    }
}
