/*
 * Supplies the Gson built by TmgDataModule.providesGson. The factory needs no dependencies, so it
 * is one shared INSTANCE. Each get() still calls the module method again and fails on a null
 * result.
 */
package io.wondrous.sns.data.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesGsonFactory implements Factory<Gson> {
  private static final TmgDataModule_ProvidesGsonFactory INSTANCE = new TmgDataModule_ProvidesGsonFactory();

  @Override
  public Gson get() {
    return providesGson();
  }

  public static TmgDataModule_ProvidesGsonFactory create() {
    return INSTANCE;
  }

  public static Gson providesGson() {
    return Preconditions.checkNotNull(TmgDataModule.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
