/*
 * Lets Dagger build PollsEndViewModel. It holds one provider per constructor argument, and each
 * get asks both providers for values and calls the constructor with them. The static create wraps
 * providers into a factory, and newInstance skips providers and takes the arguments directly.
 */
package io.wondrous.sns.polls.end;

import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PollsEndViewModel_Factory implements Factory<PollsEndViewModel> {
  private final Provider<PollsRepository> pollsRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public PollsEndViewModel_Factory(Provider<PollsRepository> pollsRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.pollsRepositoryProvider = pollsRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public PollsEndViewModel get() {
    // The providers are called again on every get. Whether the repository and transformer are
    // shared between view models depends on those providers.
    return new PollsEndViewModel(pollsRepositoryProvider.get(), rxTransformerProvider.get());
  }

  public static PollsEndViewModel_Factory create(Provider<PollsRepository> pollsRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new PollsEndViewModel_Factory(pollsRepositoryProvider, rxTransformerProvider);
  }

  /**
   * For callers that already hold both dependencies and need no factory.
   */
  public static PollsEndViewModel newInstance(PollsRepository pollsRepository, RxTransformer rxTransformer) {
    return new PollsEndViewModel(pollsRepository, rxTransformer);
  }
}
