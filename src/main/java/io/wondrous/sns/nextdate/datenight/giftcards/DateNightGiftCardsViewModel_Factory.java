/*
 * Builds DateNightGiftCardsViewModel objects for Dagger from a NextDateRepository provider and an
 * RxTransformer provider. Each get() call reads both providers and constructs a fresh view model;
 * create only wraps the providers, and newInstance builds directly from supplied values.
 */
package io.wondrous.sns.nextdate.datenight.giftcards;

import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DateNightGiftCardsViewModel_Factory implements Factory<DateNightGiftCardsViewModel> {
  private final Provider<NextDateRepository> repositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public DateNightGiftCardsViewModel_Factory(Provider<NextDateRepository> repositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public DateNightGiftCardsViewModel get() {
    // Repository comes first and transformer second, matching the constructor; no instance is
    // cached, so any sharing of a view model must come from whoever calls get().
    return new DateNightGiftCardsViewModel(repositoryProvider.get(), rxTransformerProvider.get());
  }

  public static DateNightGiftCardsViewModel_Factory create(
      Provider<NextDateRepository> repositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new DateNightGiftCardsViewModel_Factory(repositoryProvider, rxTransformerProvider);
  }

  public static DateNightGiftCardsViewModel newInstance(NextDateRepository repository,
      RxTransformer rxTransformer) {
    return new DateNightGiftCardsViewModel(repository, rxTransformer);
  }
}
