/*
 * Dagger factory that builds a TmgMetadataApi from a user API and an internal metadata API, each
 * taken from its own provider. get() resolves both providers on every call, so each call yields a
 * new instance, and newInstance takes ready-made dependencies instead.
 */
package io.wondrous.sns.api.tmg.metadata;

import io.wondrous.sns.api.tmg.user.TmgUserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgMetadataApi_Factory implements Factory<TmgMetadataApi> {
  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<TmgInternalMetadataApi> internalApiProvider;

  public TmgMetadataApi_Factory(
      Provider<TmgUserApi> userApiProvider, Provider<TmgInternalMetadataApi> internalApiProvider) {
    this.userApiProvider = userApiProvider;
    this.internalApiProvider = internalApiProvider;
  }

  @Override
  public TmgMetadataApi get() {
    // The argument order must match the TmgMetadataApi constructor: user API first, then internal
    // API.
    return new TmgMetadataApi(userApiProvider.get(), internalApiProvider.get());
  }

  public static TmgMetadataApi_Factory create(
      Provider<TmgUserApi> userApiProvider, Provider<TmgInternalMetadataApi> internalApiProvider) {
    return new TmgMetadataApi_Factory(userApiProvider, internalApiProvider);
  }

  public static TmgMetadataApi newInstance(
      TmgUserApi userApi, TmgInternalMetadataApi internalApi) {
    return new TmgMetadataApi(userApi, internalApi);
  }
}
