/*
 * Builds a Retrofit from an OkHttpClient and a Gson, each taken from its own provider, by calling
 * TmgApiModule.providesRetrofit. Retrofit is the only input that the service-API factories in this
 * package take.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesRetrofitFactory(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before the Gson because arguments are evaluated left to right, and no
    // Retrofit is kept between calls.
    return providesRetrofit(clientProvider.get(), gsonProvider.get());
  }

  public static TmgApiModule_ProvidesRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new TmgApiModule_ProvidesRetrofitFactory(clientProvider, gsonProvider);
  }

  public static Retrofit providesRetrofit(OkHttpClient client, Gson gson) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesRetrofit(client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
