/*
 * Supplies a TmgGiftImageSize to the dependency graph. Each get() pulls a Context from its
 * provider and passes it to TmgDataModule.providesGiftImageSize. The static helper lets callers
 * that already hold a Context skip the factory object.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesGiftImageSizeFactory implements Factory<TmgGiftImageSize> {
  private final Provider<Context> contextProvider;

  public TmgDataModule_ProvidesGiftImageSizeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgGiftImageSize get() {
    return providesGiftImageSize(contextProvider.get());
  }

  public static TmgDataModule_ProvidesGiftImageSizeFactory create(
      Provider<Context> contextProvider) {
    return new TmgDataModule_ProvidesGiftImageSizeFactory(contextProvider);
  }

  public static TmgGiftImageSize providesGiftImageSize(Context context) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers never receive a null image size.
    return Preconditions.checkNotNull(TmgDataModule.providesGiftImageSize(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
