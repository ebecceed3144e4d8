/*
 * Creates TypedViewModelFactory instances for injection. Each get() builds a new one around the
 * same stored Provider, and newInstance does the same for a provider passed in directly.
 */
package io.wondrous.sns.di;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TypedViewModelFactory_Factory<VM extends androidx.lifecycle.ViewModel>
    implements Factory<TypedViewModelFactory<VM>> {
  private final Provider<VM> providerProvider;

  public TypedViewModelFactory_Factory(Provider<VM> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public TypedViewModelFactory<VM> get() {
    // The Provider is handed over rather than a resolved VM, so the view model is obtained only
    // when create() runs.
    return new TypedViewModelFactory<VM>(providerProvider);
  }

  public static <VM extends androidx.lifecycle.ViewModel> TypedViewModelFactory_Factory<VM> create(
      Provider<VM> providerProvider) {
    return new TypedViewModelFactory_Factory<VM>(providerProvider);
  }

  public static <VM extends androidx.lifecycle.ViewModel> TypedViewModelFactory<VM> newInstance(Provider<VM> provider) {
    return new TypedViewModelFactory<VM>(provider);
  }
}
