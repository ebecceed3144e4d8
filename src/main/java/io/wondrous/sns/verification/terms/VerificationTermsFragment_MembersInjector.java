/*
 * Sets the ViewModelProvider.Factory field of a VerificationTermsFragment. create wraps a
 * provider. injectMembers takes one factory from that provider and passes it to the static
 * injectFactory, which a caller that already holds a factory can also call directly.
 */
package io.wondrous.sns.verification.terms;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VerificationTermsFragment_MembersInjector implements MembersInjector<VerificationTermsFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public VerificationTermsFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<VerificationTermsFragment> create(Provider<ViewModelProvider.Factory> factoryProvider) {
    return new VerificationTermsFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(VerificationTermsFragment instance) {
    // The provider is asked again on every injection, so it decides whether fragments share one
    // factory.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(VerificationTermsFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
