package app.core;

import android.app.Application;
import android.content.Context;

import com.dratatia.miratia.di.MiratiaHeadersInterceptor;
import com.dratatia.miratia.util.AuthenticationManager;
import com.miratia.api.MiratiaApiRepository;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * MiratiaApplication's providers built from two other providers; kind picks the product: 0 the
 * Retrofit client of the HTTP client (base URL from the account settings), 1 the HTTP client that
 * signs every request (as ApiModule builds them), 3 the sync manager, 4 the profile view model.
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
                return new Retrofit.Builder()
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .baseUrl(new AuthenticationManager((Context) second.get()).getBaseUrl())
                        .client((OkHttpClient) first.get())
                        .build();
            case 1:
                return new OkHttpClient.Builder()
                        .addInterceptor(new MiratiaHeadersInterceptor((Context) first.get()))
                        .build();
            case 3:
                return new SyncManager((Application) first.get(), (SyncRepository) second.get());
            case 4:
                return new ProfileViewModel((MiratiaApiRepository) first.get());
            default:
                throw new IllegalStateException("No provider of kind " + kind);
        }
    }
}
