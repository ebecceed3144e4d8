/*
 * Serves objects for the application's dependency graph on demand. Each get calls the wrapped
 * upstream provider, casts its result to the type the kind needs, and builds or looks up the
 * product from it. Nothing is cached here, so two calls to get make two upstream calls and give
 * two results.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import com.dratatia.miratia.di.ApiModule;
import com.miratia.api.MiratiaApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * MiratiaApplication's providers built from one other provider; kind picks the product: 0 the
 * image loader's memory cache, 1 the image loader, 2 the Miratia API service of the Retrofit
 * client, 4 the session API client of the Retrofit client, 5 the API repository over the API
 * service, 6 the preferences, 9 the sync store.
 */
public final class UnaryProviderFactory implements Provider {
    public final Provider dependency;
    public final int kind;

    public UnaryProviderFactory(Provider dependency, int kind) {
        this.dependency = dependency;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Kinds 3, 7 and 8 have no case, so like any other unlisted kind they reach the default
        // and throw IllegalStateException.
        switch (kind) {
            case 0:
                return ((ImageLoaders) dependency.get()).memoryCache.getValue();
            case 1:
                return ImageLoaders.get((Context) dependency.get());
            case 2:
                // A new ApiModule is created on every call only to reach its provider method.
                return new ApiModule().provideApiService$miraTia_release((Retrofit) dependency.get());
            case 4:
                return new ApiClient((Retrofit) dependency.get());
            case 5:
                return new ApiModule().providesApi$miraTia_release((MiratiaApiService) dependency.get());
            case 6:
                return new PreferencesStore((Context) dependency.get());
            case 9:
                return ((Application) dependency.get()).getSharedPreferences("sync", Context.MODE_PRIVATE);
            default:
                throw new IllegalStateException("No provider of kind " + kind);
        }
    }
}
