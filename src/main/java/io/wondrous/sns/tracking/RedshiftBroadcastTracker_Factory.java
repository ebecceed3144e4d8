/*
 * Dagger factory that builds RedshiftBroadcastTracker from three providers. get() resolves each
 * provider and constructs a new tracker on every call, keeping no instance itself. create wraps
 * providers into a factory, and newInstance builds a tracker directly from dependencies that are
 * already resolved.
 */
package io.wondrous.sns.tracking;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.tracking.redshift.Redshift;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RedshiftBroadcastTracker_Factory implements Factory<RedshiftBroadcastTracker> {
  /**
   * Providers are stored unresolved, so dependencies are obtained only when get() runs.
   */
  private final Provider<Redshift> redshiftProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ProfileRepository> repositoryProvider;

  public RedshiftBroadcastTracker_Factory(Provider<Redshift> redshiftProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ProfileRepository> repositoryProvider) {
    this.redshiftProvider = redshiftProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RedshiftBroadcastTracker get() {
    return new RedshiftBroadcastTracker(redshiftProvider.get(), appSpecificsProvider.get(), repositoryProvider.get());
  }

  public static RedshiftBroadcastTracker_Factory create(Provider<Redshift> redshiftProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ProfileRepository> repositoryProvider) {
    return new RedshiftBroadcastTracker_Factory(redshiftProvider, appSpecificsProvider, repositoryProvider);
  }

  public static RedshiftBroadcastTracker newInstance(Redshift redshift, SnsAppSpecifics appSpecifics,
      ProfileRepository repository) {
    return new RedshiftBroadcastTracker(redshift, appSpecifics, repository);
  }
}
