/*
 * Runs Parse cloud functions as RxJava Singles and checks connectivity and authenticates before
 * each call. singleFunction chains requireConnection, authenticate and callFunction. Each step is
 * deferred, so nothing runs until subscription, and subscribing again repeats all three.
 */
package io.wondrous.sns.api.parse;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseSettings;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.wondrous.sns.api.parse.util.ExceptionHelper;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import rx.bolts2.RxTask;

@Singleton
public class ParseClient {

    private final Provider<Boolean> mConnected;
    private final ParseSettings mParseSettings;

    @Inject
    public ParseClient(ParseSettings parseSettings, @Named("network-connectivity") Provider<Boolean> connected) {
        mParseSettings = parseSettings;
        mConnected = connected;
    }

    public <T> Single<T> singleFunction(final String functionName, final Map<String, ?> params) {
        // Captured on the caller's thread when the Single is built, so errors from the background
        // call can be reported with the caller's stack.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return requireConnection()
                .andThen(authenticate())
                .andThen(this.<T>callFunction(functionName, params))
                .onErrorResumeNext(ExceptionHelper.singleWithCallStack(stackTrace, ParseClient.class));
    }

    @SuppressWarnings("unchecked")
    private <T> Single<T> callFunction(final String functionName, final Map<String, ?> params) {
        // The result is cast to T without a check, so a wrong T fails only where the value is
        // used.
        return Single.defer(() -> RxTask.single(ParseCloud.callFunctionInBackground(functionName, params)));
    }

    private Completable requireConnection() {
        // Connectivity is read on each subscription; when offline, this fails with
        // CONNECTION_FAILED and both authenticate and the call are skipped.
        return Completable.defer(() -> mConnected.get()
                ? Completable.complete()
                : Completable.error(new ParseException(ParseException.CONNECTION_FAILED, "Not connected"))
        );
    }

    @Deprecated
    public Completable authenticate() {
        return mParseSettings.authenticate();
    }
}
