/*
 * Produces the AuthenticationManager by passing the MiratiaApplication from its provider to the
 * held ApiModule, rejecting a null result with NullPointerException. It needs none of the network
 * objects, so DaggerApiComponent builds it directly from the application. The Retrofit factory
 * consumes its output, and DoubleCheck in the component keeps it to one instance per component.
 */
package com.dratatia.miratia.di;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.util.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesAuthenticationManager$miraTia_releaseFactory implements Factory<AuthenticationManager> {
  private final ApiModule module;

  private final Provider<MiratiaApplication> appProvider;

  public ApiModule_ProvidesAuthenticationManager$miraTia_releaseFactory(ApiModule module,
      Provider<MiratiaApplication> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AuthenticationManager get() {
    return Preconditions.checkNotNull(module.providesAuthenticationManager$miraTia_release(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticationManager> create(ApiModule module,
      Provider<MiratiaApplication> appProvider) {
    return new ApiModule_ProvidesAuthenticationManager$miraTia_releaseFactory(module, appProvider);
  }
}
