/*
 * Supplies TmgNextDateRepository objects to Dagger by reading the next-date API and converter
 * providers on each get() call and passing both to newInstance, which builds a new repository
 * every time.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgNextDateRepository_Factory implements Factory<TmgNextDateRepository> {
  private final Provider<TmgNextDateApi> nextDateApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgNextDateRepository_Factory(Provider<TmgNextDateApi> nextDateApiProvider, Provider<TmgConverter> converterProvider) {
    this.nextDateApiProvider = nextDateApiProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * No caching happens here: each call resolves both providers afresh and constructs a new
   * repository.
   */
  @Override
  public TmgNextDateRepository get() {
    return newInstance(nextDateApiProvider.get(), converterProvider.get());
  }

  public static TmgNextDateRepository_Factory create(Provider<TmgNextDateApi> nextDateApiProvider, Provider<TmgConverter> converterProvider) {
    return new TmgNextDateRepository_Factory(nextDateApiProvider, converterProvider);
  }

  /**
   * Usable without providers when the API and converter are already at hand.
   */
  public static TmgNextDateRepository newInstance(TmgNextDateApi nextDateApi, TmgConverter converter) {
    return new TmgNextDateRepository(nextDateApi, converter);
  }
}
