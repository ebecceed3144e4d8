/*
 * Creates TmgContestsRepository instances for dependency injection from five stored javax.inject
 * Providers. On every get() it resolves all five and passes the results to the repository
 * constructor in a fixed order. create wraps providers in a new factory, and newInstance builds a
 * repository directly from resolved values.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.contests.TmgContestApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.data.realtime.ContestRealtime;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgContestsRepository_Factory implements Factory<TmgContestsRepository> {
  private final Provider<TmgContestApi> apiProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<ContestRealtime> realtimeProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<TmgMetadataApi> metadataApiProvider;

  public TmgContestsRepository_Factory(
      Provider<TmgContestApi> apiProvider,
      Provider<ConfigRepository> configRepoProvider,
      Provider<ContestRealtime> realtimeProvider,
      Provider<TmgConverter> converterProvider,
      Provider<TmgMetadataApi> metadataApiProvider) {
    this.apiProvider = apiProvider;
    this.configRepoProvider = configRepoProvider;
    this.realtimeProvider = realtimeProvider;
    this.converterProvider = converterProvider;
    this.metadataApiProvider = metadataApiProvider;
  }

  @Override
  public TmgContestsRepository get() {
    // Every call resolves the five providers again and constructs a fresh repository, because this
    // method does no caching of its own.
    return new TmgContestsRepository(
        apiProvider.get(),
        configRepoProvider.get(),
        realtimeProvider.get(),
        converterProvider.get(),
        metadataApiProvider.get());
  }

  public static TmgContestsRepository_Factory create(
      Provider<TmgContestApi> apiProvider,
      Provider<ConfigRepository> configRepoProvider,
      Provider<ContestRealtime> realtimeProvider,
      Provider<TmgConverter> converterProvider,
      Provider<TmgMetadataApi> metadataApiProvider) {
    return new TmgContestsRepository_Factory(
        apiProvider,
        configRepoProvider,
        realtimeProvider,
        converterProvider,
        metadataApiProvider);
  }

  public static TmgContestsRepository newInstance(
      TmgContestApi api,
      ConfigRepository configRepo,
      ContestRealtime realtime,
      TmgConverter converter,
      TmgMetadataApi metadataApi) {
    // Passes the resolved dependencies in the constructor's order: contest API, config repository,
    // realtime source, converter, then metadata API.
    return new TmgContestsRepository(api, configRepo, realtime, converter, metadataApi);
  }
}
