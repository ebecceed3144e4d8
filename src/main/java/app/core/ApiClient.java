package app.core;

import retrofit2.Retrofit;

/**
 * Holds the session API built from the app's Retrofit instance.
 */
public final class ApiClient {
    public final SessionApi api;

    public ApiClient(Retrofit retrofit) {
        this.api = retrofit.create(SessionApi.class);
    }
}
