/*
 * Builds BouncersViewModel2 instances for Dagger from four providers: bouncer repository, tracker,
 * Rx transformer and app specifics, in that constructor order. get() resolves every provider on
 * each call, and newInstance takes already-built dependencies.
 */
package io.wondrous.sns.bouncersV2;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BouncersViewModel2_Factory implements Factory<BouncersViewModel2> {
  private final Provider<BouncerRepository> bouncerRepositoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public BouncersViewModel2_Factory(
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.bouncerRepositoryProvider = bouncerRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  /**
   * The argument order here differs from BouncersViewModel_Factory and must follow the
   * BouncersViewModel2 constructor.
   */
  @Override
  public BouncersViewModel2 get() {
    return new BouncersViewModel2(
        bouncerRepositoryProvider.get(),
        trackerProvider.get(),
        rxTransformerProvider.get(),
        appSpecificsProvider.get());
  }

  public static BouncersViewModel2_Factory create(
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new BouncersViewModel2_Factory(
        bouncerRepositoryProvider, trackerProvider, rxTransformerProvider, appSpecificsProvider);
  }

  /**
   * Skips the providers and passes the arguments straight through, in the same order as get().
   */
  public static BouncersViewModel2 newInstance(
      BouncerRepository bouncerRepository,
      SnsTracker tracker,
      RxTransformer rxTransformer,
      SnsAppSpecifics appSpecifics) {
    return new BouncersViewModel2(bouncerRepository, tracker, rxTransformer, appSpecifics);
  }
}
