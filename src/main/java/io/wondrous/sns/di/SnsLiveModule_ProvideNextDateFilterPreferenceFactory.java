/*
 * Supplies StreamerNextDateFilterPreference. get() reads a Context from the stored provider and
 * delegates to SnsLiveModule.provideNextDateFilterPreference. Nothing is cached here, so each
 * get() builds a new preference object.
 */
package io.wondrous.sns.di;

import android.content.Context;

import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideNextDateFilterPreferenceFactory
    implements Factory<StreamerNextDateFilterPreference> {
  private final Provider<Context> cProvider;

  public SnsLiveModule_ProvideNextDateFilterPreferenceFactory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public StreamerNextDateFilterPreference get() {
    return provideNextDateFilterPreference(cProvider.get());
  }

  public static SnsLiveModule_ProvideNextDateFilterPreferenceFactory create(
      Provider<Context> cProvider) {
    return new SnsLiveModule_ProvideNextDateFilterPreferenceFactory(cProvider);
  }

  /**
   * Callable statically without a factory instance. If the module returns null, checkNotNull
   * throws with the shown message.
   */
  public static StreamerNextDateFilterPreference provideNextDateFilterPreference(Context c) {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideNextDateFilterPreference(c),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
