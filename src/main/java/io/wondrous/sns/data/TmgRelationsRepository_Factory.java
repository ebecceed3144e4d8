/*
 * Dagger factory for TmgRelationsRepository holding providers for the relations API and the
 * profile API; get() resolves both, and newInstance builds a new repository from them each time.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgRelationsRepository_Factory implements Factory<TmgRelationsRepository> {
  /**
   * The m-prefixed names carry over to the create and constructor parameters while newInstance
   * uses plain names; the order, relations API then profile API, is the same in all three.
   */
  private final Provider<TmgRelationsApi> mApiProvider;

  private final Provider<TmgProfileApi> mProfileApiProvider;

  public TmgRelationsRepository_Factory(Provider<TmgRelationsApi> mApiProvider, Provider<TmgProfileApi> mProfileApiProvider) {
    this.mApiProvider = mApiProvider;
    this.mProfileApiProvider = mProfileApiProvider;
  }

  @Override
  public TmgRelationsRepository get() {
    return newInstance(mApiProvider.get(), mProfileApiProvider.get());
  }

  public static TmgRelationsRepository_Factory create(Provider<TmgRelationsApi> mApiProvider, Provider<TmgProfileApi> mProfileApiProvider) {
    return new TmgRelationsRepository_Factory(mApiProvider, mProfileApiProvider);
  }

  public static TmgRelationsRepository newInstance(TmgRelationsApi api, TmgProfileApi profileApi) {
    return new TmgRelationsRepository(api, profileApi);
  }
}
