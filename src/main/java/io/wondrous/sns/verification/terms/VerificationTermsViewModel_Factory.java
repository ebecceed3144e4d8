/*
 * Builds VerificationTermsViewModel instances for Dagger from a ConfigRepository provider.
 * newInstance skips the provider when the caller already holds a repository.
 */
package io.wondrous.sns.verification.terms;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VerificationTermsViewModel_Factory implements Factory<VerificationTermsViewModel> {
  private final Provider<ConfigRepository> configProvider;

  public VerificationTermsViewModel_Factory(Provider<ConfigRepository> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public VerificationTermsViewModel get() {
    // Each get call reads the provider again, so the provider's own scoping decides whether view
    // models share a repository.
    return new VerificationTermsViewModel(configProvider.get());
  }

  public static VerificationTermsViewModel_Factory create(Provider<ConfigRepository> configProvider) {
    return new VerificationTermsViewModel_Factory(configProvider);
  }

  public static VerificationTermsViewModel newInstance(ConfigRepository config) {
    return new VerificationTermsViewModel(config);
  }
}
