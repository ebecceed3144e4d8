/*
 * Dagger factory that turns the component's Context into a TmgLevelDpiResolver through
 * TmgDataModule.providesDpiResolver and fails if that returns null.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesDpiResolverFactory implements Factory<TmgLevelDpiResolver> {
  /**
   * Context is fetched through this provider on each get(), not captured when the factory is
   * constructed.
   */
  private final Provider<Context> contextProvider;

  public TmgDataModule_ProvidesDpiResolverFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
  }

  @Override
  public TmgLevelDpiResolver get() {
    // Each call builds a new resolver. The @Singleton on the module method is kept by the
    // component caching this factory's result, not by the factory itself.
    return providesDpiResolver(contextProvider.get());
  }

  public static TmgDataModule_ProvidesDpiResolverFactory create(Provider<Context> contextProvider) {
    return new TmgDataModule_ProvidesDpiResolverFactory(contextProvider);
  }

  public static TmgLevelDpiResolver providesDpiResolver(Context context) {
    return Preconditions.checkNotNull(
        TmgDataModule.providesDpiResolver(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
