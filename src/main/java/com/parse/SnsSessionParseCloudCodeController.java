package com.parse;

import bolts.Continuation;
import bolts.Task;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is instantiated in {@link ParseSettings#initParse()}
 *
 * Calls the registered handler when a cloud function fails with an invalid session token,
 * then retries the call once with the refreshed token.
 */
public class SnsSessionParseCloudCodeController extends ParseCloudCodeController {
    public static final String TAG = "SessionParseCloud";

    // Avoid recursion and only allow one retry
    private static final boolean IS_RETRY_ALLOWED = true;
    private static final String PARAM_RETRY = "sns:retry";
    private final ParseTokenHolder mTokenHolder;
    private Continuation<Void, Task<Void>> mInvalidSessionHandler;


    public SnsSessionParseCloudCodeController(ParseHttpClient client, ParseTokenHolder tokenHolder) {
        super(client);
        mTokenHolder = tokenHolder;
    }

    /**
     * Creates a new instance and registers it in ParseCorePlugins
     */
    public static SnsSessionParseCloudCodeController inject(ParseTokenHolder holder) {
        final SnsSessionParseCloudCodeController self = new SnsSessionParseCloudCodeController(
                ParsePlugins.get().restClient(), holder);
        ParseCorePlugins.getInstance().registerCloudCodeController(self);
        return self;
    }

    public SnsSessionParseCloudCodeController registerInvalidSessionHandler(Continuation<Void, Task<Void>> task) {
        mInvalidSessionHandler = task;
        return this;
    }

    /**
     * Look for retry parameter to decide if we should re-call.  This is to prevent multiple re-tries.
     */
    @Override
    public <T> Task<T> callFunctionInBackground(final String name, final Map<String, ?> params,
                                                String sessionToken) {

        // The marker is removed before the call so it is not sent to the server; this mutates the
        // caller's map, which must therefore be modifiable.
        final boolean isRetry = params.remove(PARAM_RETRY) != null;

        Task<T> task = super.callFunctionInBackground(name, params, sessionToken);

        if (mInvalidSessionHandler != null) {

            // only do anything if we are given a session handler.
            task = task.continueWithTask(new Continuation<T, Task<T>>() {

                @Override
                public Task<T> then(Task<T> task) throws Exception {
                    final Exception e = task.getError();
                    if (task.isFaulted() && e instanceof ParseException) {

                        // Only invalid session token errors reach the handler; other failures are
                        // returned unchanged.
                        if (((ParseException) e).getCode() == ParseException.INVALID_SESSION_TOKEN) {
                            PLog.e(TAG, "Got invalid session token during call to " + name);

                            if (mInvalidSessionHandler != null) {

                                // The retry starts only if the handler succeeds; if the handler
                                // fails, its error replaces the original error.
                                task = task.makeVoid()
                                        .continueWithTask(mInvalidSessionHandler) // the handler
                                        // After the handler runs - we trigger a retry
                                        .onSuccessTask(new Continuation<Void, Task<T>>() {
                                            @Override
                                            public Task<T> then(Task<Void> task) throws Exception {
                                                if (!isRetry) {
                                                    // The token is read after the handler has run, so
                                                    // the retry uses the refreshed token rather than the
                                                    // one that failed.
                                                    final String newToken = mTokenHolder.getParseToken();
                                                    return task.continueWithTask(withRetryTask(name, params, newToken));
                                                }

                                                // Already retried: fail with the original error
                                                return Task.forError(e);
                                            }
                                        });


                            }
                        }
                    }
                    return task;
                }
            });
        }
        return task;
    }

    /**
     * Retries the call with the most up to date tokens, marking it as a retry.
     */
    private <T> Continuation<Void, Task<T>> withRetryTask(final String name, final Map<String, ?> params,
                                                         final String newToken) {
        return new Continuation<Void, Task<T>>() {
            @Override
            public Task<T> then(Task<Void> task) throws Exception {
                // The copy keeps the caller's params as they were and carries the retry marker, so
                // a second invalid session error is returned without another retry.
                final HashMap<String, Object> retryParamsToBustRecursion = new HashMap<String, Object>(params);
                retryParamsToBustRecursion.put(PARAM_RETRY, IS_RETRY_ALLOWED);
                return callFunctionInBackground(name, retryParamsToBustRecursion, newToken);
            }
        };
    }
}
