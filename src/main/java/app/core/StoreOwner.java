package app.core;

import com.miratia.api.MiratiaApiService;

/**
 * Gives the screens the app's API service.
 */
public final class StoreOwner {
    public final MiratiaApiService api;

    public StoreOwner(MiratiaApiService api) {
        this.api = api;
    }
}
