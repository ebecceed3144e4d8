/*
 * Supplies Redshift instances to the dependency graph by taking a SnsAppSpecifics and a SnsTracker
 * from their providers and passing them to the constructor. Each get call builds a new Redshift,
 * and newInstance lets callers that already hold both dependencies skip the providers.
 */
package io.wondrous.sns.tracking.redshift;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class Redshift_Factory implements Factory<Redshift> {
  private final Provider<SnsAppSpecifics> specificsProvider;

  private final Provider<SnsTracker> trackerProvider;

  public Redshift_Factory(Provider<SnsAppSpecifics> specificsProvider,
      Provider<SnsTracker> trackerProvider) {
    this.specificsProvider = specificsProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Redshift get() {
    return newInstance(specificsProvider.get(), trackerProvider.get());
  }

  public static Redshift_Factory create(Provider<SnsAppSpecifics> specificsProvider,
      Provider<SnsTracker> trackerProvider) {
    return new Redshift_Factory(specificsProvider, trackerProvider);
  }

  public static Redshift newInstance(SnsAppSpecifics specifics, SnsTracker tracker) {
    return new Redshift(specifics, tracker);
  }
}
