/*
 * Supplies a UserAgentInterceptor built by TmgApiModule.providesTmgUserAgentInterceptor from the
 * AppCharacteristics returned by the injected provider on each get. UserAgentInterceptor and
 * AppCharacteristics are not imported, so they resolve from this same package.
 */
package io.wondrous.sns.api.tmg.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgUserAgentInterceptorFactory implements Factory<UserAgentInterceptor> {
  private final Provider<AppCharacteristics> appCharacteristicsProvider;

  public TmgApiModule_ProvidesTmgUserAgentInterceptorFactory(
      Provider<AppCharacteristics> appCharacteristicsProvider) {
    this.appCharacteristicsProvider = appCharacteristicsProvider;
  }

  @Override
  public UserAgentInterceptor get() {
    return providesTmgUserAgentInterceptor(appCharacteristicsProvider.get());
  }

  public static TmgApiModule_ProvidesTmgUserAgentInterceptorFactory create(
      Provider<AppCharacteristics> appCharacteristicsProvider) {
    return new TmgApiModule_ProvidesTmgUserAgentInterceptorFactory(appCharacteristicsProvider);
  }

  /**
   * Throws a NullPointerException with the quoted message if the module returns null, so anything
   * that calls get can rely on receiving a non-null interceptor.
   */
  public static UserAgentInterceptor providesTmgUserAgentInterceptor(
      AppCharacteristics appCharacteristics) {
    return Preconditions.checkNotNull(
        TmgApiModule.providesTmgUserAgentInterceptor(appCharacteristics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
