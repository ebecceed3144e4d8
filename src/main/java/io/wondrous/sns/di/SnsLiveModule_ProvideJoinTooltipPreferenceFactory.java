/*
 * Supplies JoinTooltipPreference from two providers, a Context and an SnsClock. get() asks each
 * provider for a current value and passes both to the module method. The result goes through a
 * null check, and nothing is cached, so each get() builds a new preference object.
 */
package io.wondrous.sns.di;

import android.content.Context;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.nextdate.viewer.JoinTooltipPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideJoinTooltipPreferenceFactory
    implements Factory<JoinTooltipPreference> {
  private final Provider<Context> cProvider;

  private final Provider<SnsClock> clockProvider;

  public SnsLiveModule_ProvideJoinTooltipPreferenceFactory(
      Provider<Context> cProvider, Provider<SnsClock> clockProvider) {
    this.cProvider = cProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public JoinTooltipPreference get() {
    // The arguments must stay in this order, with the Context first and then the clock, to match
    // the module method's signature.
    return provideJoinTooltipPreference(cProvider.get(), clockProvider.get());
  }

  public static SnsLiveModule_ProvideJoinTooltipPreferenceFactory create(
      Provider<Context> cProvider, Provider<SnsClock> clockProvider) {
    return new SnsLiveModule_ProvideJoinTooltipPreferenceFactory(cProvider, clockProvider);
  }

  /**
   * A null result from the module is turned into an exception with the shown message rather than
   * passed on.
   */
  public static JoinTooltipPreference provideJoinTooltipPreference(
      Context c, SnsClock clock) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideJoinTooltipPreference(c, clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
