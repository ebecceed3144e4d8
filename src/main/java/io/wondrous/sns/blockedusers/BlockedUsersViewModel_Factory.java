/*
 * Creates BlockedUsersViewModel from a relations repository, an RxTransformer and SnsAppSpecifics.
 * The factory keeps one provider per constructor argument. get() resolves all three when it is
 * called, and newInstance takes ready values, so both routes end in the same three-argument
 * constructor.
 */
package io.wondrous.sns.blockedusers;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BlockedUsersViewModel_Factory implements Factory<BlockedUsersViewModel> {
  private final Provider<RelationsRepository> repositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public BlockedUsersViewModel_Factory(Provider<RelationsRepository> repositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public BlockedUsersViewModel get() {
    // Arguments are resolved left to right in the constructor's order, and a provider that throws
    // stops creation before the later providers are asked.
    return new BlockedUsersViewModel(repositoryProvider.get(), rxTransformerProvider.get(), appSpecificsProvider.get());
  }

  public static BlockedUsersViewModel_Factory create(
      Provider<RelationsRepository> repositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    // Same as calling the public constructor, offered as a static entry point like the other
    // factories here.
    return new BlockedUsersViewModel_Factory(repositoryProvider, rxTransformerProvider, appSpecificsProvider);
  }

  /** Proxies {@link BlockedUsersViewModel#BlockedUsersViewModel(RelationsRepository, RxTransformer, SnsAppSpecifics)}. */
  public static BlockedUsersViewModel newInstance(
      RelationsRepository repository, RxTransformer rxTransformer,
      SnsAppSpecifics appSpecifics) {
    return new BlockedUsersViewModel(repository, rxTransformer, appSpecifics);
  }
}
