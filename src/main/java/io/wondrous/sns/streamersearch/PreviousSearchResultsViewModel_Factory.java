/*
 * Builds PreviousSearchResultsViewModel instances for Dagger. The factory keeps one provider per
 * constructor argument, and each get() pulls a value from both and passes them in
 * repository-then-transformer order. The static create and newInstance methods build the factory
 * or the view model directly, without an injector.
 */
package io.wondrous.sns.streamersearch;

import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreviousSearchResultsViewModel_Factory implements Factory<PreviousSearchResultsViewModel> {
  private final Provider<SnsProfileRepository> mSnsProfileRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public PreviousSearchResultsViewModel_Factory(
      Provider<SnsProfileRepository> mSnsProfileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.mSnsProfileRepositoryProvider = mSnsProfileRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public PreviousSearchResultsViewModel get() {
    // Both providers are queried again on every call. Whether two view models share a repository
    // or transformer therefore depends on how those providers are scoped, not on this factory.
    return new PreviousSearchResultsViewModel(mSnsProfileRepositoryProvider.get(), rxTransformerProvider.get());
  }

  public static PreviousSearchResultsViewModel_Factory create(
      Provider<SnsProfileRepository> mSnsProfileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new PreviousSearchResultsViewModel_Factory(mSnsProfileRepositoryProvider, rxTransformerProvider);
  }

  /** Proxies {@link PreviousSearchResultsViewModel#PreviousSearchResultsViewModel(SnsProfileRepository, RxTransformer)}. */
  public static PreviousSearchResultsViewModel newInstance(
      SnsProfileRepository mSnsProfileRepository, RxTransformer rxTransformer) {
    return new PreviousSearchResultsViewModel(mSnsProfileRepository, rxTransformer);
  }
}
