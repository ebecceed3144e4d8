package app.core;

import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * Holds the session API built from the app's Retrofit instance.
 */
public final class ApiClient {
    public final SessionApi api;

    public ApiClient(Retrofit retrofit) {
        this.api = retrofit.create(SessionApi.class);
    }

    /**
     * Signs in with the account's email and password. The account login endpoint takes only those
     * two; the device id, the app signature and the flag of the callers are not part of it. A
     * rejected email or password is answered with user id 0: it ends the stream with an error, as
     * the callers' error callbacks (AuthErrorListener, LoginActivity's retry) expect.
     */
    public Observable<LoginSession> login(String email, String password, String deviceId, String signature,
                                          boolean fromForm) {
        return api.login(email, password).map(session -> {
            if (session.getUserId() == 0) {
                throw new IllegalStateException("sign-in rejected for " + email);
            }
            return session;
        });
    }
}
