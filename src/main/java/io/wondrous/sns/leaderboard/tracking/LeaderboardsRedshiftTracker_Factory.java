/*
 * Dagger factory for the tracker. get() pulls a Redshift from the provider and builds a new
 * tracker on each call. create() wraps a provider into a factory, and newInstance() builds a
 * tracker directly from a ready Redshift.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.tracking.redshift.Redshift;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LeaderboardsRedshiftTracker_Factory implements Factory<LeaderboardsRedshiftTracker> {
  private final Provider<Redshift> redShiftProvider;

  public LeaderboardsRedshiftTracker_Factory(Provider<Redshift> redShiftProvider) {
    this.redShiftProvider = redShiftProvider;
  }

  @Override
  public LeaderboardsRedshiftTracker get() {
    return new LeaderboardsRedshiftTracker(redShiftProvider.get());
  }

  public static LeaderboardsRedshiftTracker_Factory create(Provider<Redshift> redShiftProvider) {
    return new LeaderboardsRedshiftTracker_Factory(redShiftProvider);
  }

  public static LeaderboardsRedshiftTracker newInstance(Redshift redShift) {
    return new LeaderboardsRedshiftTracker(redShift);
  }
}
