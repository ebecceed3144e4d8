/*
 * Dagger factory that stores a TmgStreamHistoryApi provider and, on each get(), resolves it and
 * hands the API to newInstance, which constructs a new TmgStreamHistoryRepository.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgStreamHistoryRepository_Factory implements Factory<TmgStreamHistoryRepository> {
  private final Provider<TmgStreamHistoryApi> streamHistoryApiProvider;

  public TmgStreamHistoryRepository_Factory(Provider<TmgStreamHistoryApi> streamHistoryApiProvider) {
    this.streamHistoryApiProvider = streamHistoryApiProvider;
  }

  /**
   * A new repository results from every call; the factory retains none of them.
   */
  @Override
  public TmgStreamHistoryRepository get() {
    return newInstance(streamHistoryApiProvider.get());
  }

  public static TmgStreamHistoryRepository_Factory create(
      Provider<TmgStreamHistoryApi> streamHistoryApiProvider) {
    return new TmgStreamHistoryRepository_Factory(streamHistoryApiProvider);
  }

  /**
   * Builds the repository from an API already in hand, bypassing the provider.
   */
  public static TmgStreamHistoryRepository newInstance(TmgStreamHistoryApi streamHistoryApi) {
    return new TmgStreamHistoryRepository(streamHistoryApi);
  }
}
