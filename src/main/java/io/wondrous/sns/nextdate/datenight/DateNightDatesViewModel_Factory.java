/*
 * Creates DateNightDatesViewModel instances for Dagger from four providers: the next-date
 * repository, the profile repository, an Rx transformer and app specifics. get() resolves all four
 * and calls the constructor, producing a new view model on every call; newInstance does the same
 * from values the caller supplies.
 */
package io.wondrous.sns.nextdate.datenight;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DateNightDatesViewModel_Factory implements Factory<DateNightDatesViewModel> {
  private final Provider<NextDateRepository> repositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public DateNightDatesViewModel_Factory(Provider<NextDateRepository> repositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public DateNightDatesViewModel get() {
    // Provider order matches the constructor's parameter order; NextDateRepository and
    // ProfileRepository are distinct types, so mixing them up would fail to compile rather than
    // swap silently.
    return new DateNightDatesViewModel(repositoryProvider.get(), profileRepositoryProvider.get(), rxTransformerProvider.get(), appSpecificsProvider.get());
  }

  /**
   * Static entry that only wraps the four providers; nothing is resolved until get() is called.
   */
  public static DateNightDatesViewModel_Factory create(
      Provider<NextDateRepository> repositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new DateNightDatesViewModel_Factory(repositoryProvider, profileRepositoryProvider, rxTransformerProvider, appSpecificsProvider);
  }

  public static DateNightDatesViewModel newInstance(NextDateRepository repository,
      ProfileRepository profileRepository, RxTransformer rxTransformer,
      SnsAppSpecifics appSpecifics) {
    return new DateNightDatesViewModel(repository, profileRepository, rxTransformer, appSpecifics);
  }
}
