/*
 * Supplies a TmgPromotionApi to Dagger: get pulls a Retrofit from retrofitProvider and passes it
 * to TmgApiModule.providesTmgPromotionApi. The provider is asked again on every call, so nothing
 * is cached in this class.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgPromotionApiFactory implements Factory<TmgPromotionApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTmgPromotionApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgPromotionApi get() {
    return providesTmgPromotionApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesTmgPromotionApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgPromotionApiFactory(retrofitProvider);
  }

  /**
   * A static entry point for callers that already hold a Retrofit. A null from the module throws a
   * NullPointerException with the quoted message, so injection sites never receive null.
   */
  public static TmgPromotionApi providesTmgPromotionApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesTmgPromotionApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
