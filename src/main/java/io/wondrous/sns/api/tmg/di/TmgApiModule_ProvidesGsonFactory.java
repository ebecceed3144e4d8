/*
 * Dagger factory for the Gson binding. Each get() takes a TmgGiftUrl from its provider and calls
 * TmgApiModule.providesGson, so every call builds a new Gson with all of its adapters. The static
 * wrapper turns a null result into a NullPointerException with a fixed message.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.economy.model.TmgGiftUrl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesGsonFactory implements Factory<Gson> {
  private final Provider<TmgGiftUrl> giftUrlProvider;

  public TmgApiModule_ProvidesGsonFactory(Provider<TmgGiftUrl> giftUrlProvider) {
    this.giftUrlProvider = giftUrlProvider;
  }

  @Override
  public Gson get() {
    return providesGson(giftUrlProvider.get());
  }

  public static TmgApiModule_ProvidesGsonFactory create(Provider<TmgGiftUrl> giftUrlProvider) {
    return new TmgApiModule_ProvidesGsonFactory(giftUrlProvider);
  }

  public static Gson providesGson(TmgGiftUrl giftUrl) {
    return Preconditions.checkNotNull(TmgApiModule.providesGson(giftUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
