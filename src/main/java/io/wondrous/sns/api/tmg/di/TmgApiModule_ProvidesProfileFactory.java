/*
 * Provides the TmgProfileApi. get() reads a Retrofit from the provider, and the static
 * providesProfile turns it into the API through TmgApiModule.providesProfile.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesProfileFactory implements Factory<TmgProfileApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesProfileFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgProfileApi get() {
    return providesProfile(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesProfileFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesProfileFactory(retrofitProvider);
  }

  public static TmgProfileApi providesProfile(Retrofit retrofit) {
    // A null from the module method is not passed on: checkNotNull throws, so the failure shows up
    // where the value is requested.
    return Preconditions.checkNotNull(
        TmgApiModule.providesProfile(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
