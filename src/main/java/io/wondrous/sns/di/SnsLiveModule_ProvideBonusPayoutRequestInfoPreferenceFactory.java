/*
 * Supplies BonusPayoutRequestInfoPreference. get() takes a Context from the stored provider and
 * passes it to SnsLiveModule.provideBonusPayoutRequestInfoPreference. get() caches nothing, so
 * every call builds a new preference object.
 */
package io.wondrous.sns.di;

import android.content.Context;

import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideBonusPayoutRequestInfoPreferenceFactory
    implements Factory<BonusPayoutRequestInfoPreference> {
  private final Provider<Context> cProvider;

  public SnsLiveModule_ProvideBonusPayoutRequestInfoPreferenceFactory(
      Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public BonusPayoutRequestInfoPreference get() {
    return provideBonusPayoutRequestInfoPreference(cProvider.get());
  }

  public static SnsLiveModule_ProvideBonusPayoutRequestInfoPreferenceFactory create(
      Provider<Context> cProvider) {
    return new SnsLiveModule_ProvideBonusPayoutRequestInfoPreferenceFactory(cProvider);
  }

  /**
   * A null result from the module method is turned into an exception carrying the shown message,
   * so callers never receive null.
   */
  public static BonusPayoutRequestInfoPreference provideBonusPayoutRequestInfoPreference(
      Context c) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideBonusPayoutRequestInfoPreference(c),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
