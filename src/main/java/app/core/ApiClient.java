/*
 * Turns the SessionApi interface into a working service through Retrofit and adds the sign-in form
 * check on top of its login call.
 */
package app.core;

import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * Holds the session API built from the app's Retrofit instance.
 */
public final class ApiClient {
    public final SessionApi api;

    public ApiClient(Retrofit retrofit) {
        // create is called once, in the constructor, and every login call reuses that one
        // implementation.
        this.api = retrofit.create(SessionApi.class);
    }

    /**
     * Signs in with the account's email and password. The account login endpoint takes only those
     * two; the device id and the app signature of the callers are not part of it. A rejected email
     * or password is answered with user id 0: from the sign-in form it ends the stream with an
     * error, as AuthErrorListener expects; the launcher's stored sign-in hands the id 0 on to
     * LoginResultHandler, whose error handler then opens the account screen.
     */
    public Observable<LoginSession> login(String email, String password, String deviceId, String signature,
                                          boolean fromForm) {
        return api.login(email, password).map(session -> {
            // The check runs inside map, so the thrown exception reaches subscribers as onError. A
            // call that is not from the form passes id 0 through unchanged.
            if (fromForm && session.getUserId() == 0) {
                throw new IllegalStateException("sign-in rejected for " + email);
            }
            return session;
        });
    }
}
