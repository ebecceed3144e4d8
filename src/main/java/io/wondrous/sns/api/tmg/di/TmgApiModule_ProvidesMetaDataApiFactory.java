/*
 * Supplies the TmgInternalMetadataApi. get() fetches a Retrofit from the provider and hands it to
 * the static providesMetaDataApi, which delegates to TmgApiModule.providesMetaDataApi.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.metadata.TmgInternalMetadataApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesMetaDataApiFactory implements Factory<TmgInternalMetadataApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesMetaDataApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgInternalMetadataApi get() {
    return providesMetaDataApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesMetaDataApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesMetaDataApiFactory(retrofitProvider);
  }

  public static TmgInternalMetadataApi providesMetaDataApi(Retrofit retrofit) {
    // A null return from the module method is rejected here with the message below, so get()
    // either returns a real object or throws.
    return Preconditions.checkNotNull(
        TmgApiModule.providesMetaDataApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
