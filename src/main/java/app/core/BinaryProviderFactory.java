/*
 * Builds one product per get() call from the two wrapped providers, picked by kind. Nothing is
 * cached, so each call returns a new object and pulls new values from the providers it uses.
 */
package app.core;

import android.app.Application;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.di.ApiModule;
import com.miratia.api.MiratiaApiRepository;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * MiratiaApplication's providers built from two other providers; kind picks the product: 0 the
 * Retrofit client of the HTTP client (base URL from the account settings), 1 the HTTP client that
 * signs every request (both as ApiModule provides them), 3 the sync manager, 4 the profile view
 * model.
 */
public final class BinaryProviderFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final int kind;

    public BinaryProviderFactory(Provider first, Provider second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // One ApiModule serves both calls: the first provider gives the OkHttpClient and
                // the second the application from which the authentication manager is made.
                ApiModule module = new ApiModule();
                return module.provideRetrofit$miraTia_release((OkHttpClient) first.get(),
                        module.providesAuthenticationManager$miraTia_release((MiratiaApplication) second.get()));
            case 1:
                // Only the first provider is read here; second is ignored.
                return new ApiModule().providesOkHttpClient$miraTia_release((MiratiaApplication) first.get());
            case 3:
                return new SyncManager((Application) first.get(), (SyncRepository) second.get());
            case 4:
                return new ProfileViewModel((MiratiaApiRepository) first.get());
            default:
                // Any other kind throws, and so does a provider whose value is not of the cast
                // type.
                throw new IllegalStateException("No provider of kind " + kind);
        }
    }
}
