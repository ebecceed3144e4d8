/*
 * Builds a SettingsRepository from a single input, a ParseSettingsApi read from snsApiProvider.
 * Unlike most of its neighbours it needs no ParseConverter. The static providesSettingsRepository
 * calls ParseDataModule and null-checks the result.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.data.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final Provider<ParseSettingsApi> snsApiProvider;

  public ParseDataModule_ProvidesSettingsRepositoryFactory(
      Provider<ParseSettingsApi> snsApiProvider) {
    this.snsApiProvider = snsApiProvider;
  }

  @Override
  public SettingsRepository get() {
    // The API provider is read on every call, and each call runs the module method anew.
    return providesSettingsRepository(snsApiProvider.get());
  }

  public static ParseDataModule_ProvidesSettingsRepositoryFactory create(
      Provider<ParseSettingsApi> snsApiProvider) {
    return new ParseDataModule_ProvidesSettingsRepositoryFactory(snsApiProvider);
  }

  public static SettingsRepository providesSettingsRepository(
      ParseSettingsApi snsApi) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(ParseDataModule.providesSettingsRepository(snsApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
