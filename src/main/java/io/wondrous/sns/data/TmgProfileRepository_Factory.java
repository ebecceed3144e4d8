/*
 * Dagger factory for TmgProfileRepository that keeps a profile API provider and a converter
 * provider and, on each get(), resolves both and builds a new repository through newInstance.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgProfileRepository_Factory implements Factory<TmgProfileRepository> {
  private final Provider<TmgProfileApi> profileApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgProfileRepository_Factory(Provider<TmgProfileApi> profileApiProvider, Provider<TmgConverter> converterProvider) {
    this.profileApiProvider = profileApiProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * No scoping is applied here; each call yields a distinct object built from fresh provider
   * lookups.
   */
  @Override
  public TmgProfileRepository get() {
    return newInstance(profileApiProvider.get(), converterProvider.get());
  }

  public static TmgProfileRepository_Factory create(Provider<TmgProfileApi> profileApiProvider, Provider<TmgConverter> converterProvider) {
    return new TmgProfileRepository_Factory(profileApiProvider, converterProvider);
  }

  /**
   * Mirrors the two-argument injected constructor.
   */
  public static TmgProfileRepository newInstance(TmgProfileApi profileApi, TmgConverter converter) {
    return new TmgProfileRepository(profileApi, converter);
  }
}
