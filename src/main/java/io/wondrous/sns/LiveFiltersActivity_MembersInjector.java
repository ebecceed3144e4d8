/*
 * Dagger members injector that fills the activity's mTracker field. injectMembers takes a value
 * from the provider and passes it to the static injectMTracker, which writes the field directly.
 */
package io.wondrous.sns;

import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings("unchecked")
public final class LiveFiltersActivity_MembersInjector
    implements MembersInjector<LiveFiltersActivity> {
  private final Provider<SnsTracker> mTrackerProvider;

  public LiveFiltersActivity_MembersInjector(Provider<SnsTracker> mTrackerProvider) {
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<LiveFiltersActivity> create(Provider<SnsTracker> mTrackerProvider) {
    return new LiveFiltersActivity_MembersInjector(mTrackerProvider);
  }

  @Override
  public void injectMembers(LiveFiltersActivity instance) {
    // The provider is queried on each injection, so its scoping decides whether activities share
    // one tracker.
    injectMTracker(instance, mTrackerProvider.get());
  }

  public static void injectMTracker(LiveFiltersActivity instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }
}
