/*
 * Builds TmgRelationsApi for Dagger. It passes the RelationsApi provider itself rather than a
 * resolved instance, so TmgRelationsApi decides when, and how often, to obtain a RelationsApi.
 */
package io.wondrous.sns.api.tmg.relations;

import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgRelationsApi_Factory implements Factory<TmgRelationsApi> {
  private final Provider<RelationsApi> mApiProvider;

  public TmgRelationsApi_Factory(Provider<RelationsApi> mApiProvider) {
    this.mApiProvider = mApiProvider;
  }

  @Override
  public TmgRelationsApi get() {
    // Every get() returns a new TmgRelationsApi; nothing is cached here.
    return new TmgRelationsApi(mApiProvider);
  }

  public static TmgRelationsApi_Factory create(Provider<RelationsApi> mApiProvider) {
    return new TmgRelationsApi_Factory(mApiProvider);
  }

  public static TmgRelationsApi newInstance(Provider<RelationsApi> mApiProvider) {
    return new TmgRelationsApi(mApiProvider);
  }
}
