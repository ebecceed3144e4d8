/*
 * Dagger factory for TmgLiveApi that pulls a LiveApi from its provider on each get() and passes it
 * to the constructor.
 */
package io.wondrous.sns.api.tmg.live;

import io.wondrous.sns.api.tmg.live.internal.LiveApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgLiveApi_Factory implements Factory<TmgLiveApi> {
  private final Provider<LiveApi> liveApiProvider;

  public TmgLiveApi_Factory(Provider<LiveApi> liveApiProvider) {
    this.liveApiProvider = liveApiProvider;
  }

  @Override
  public TmgLiveApi get() {
    return new TmgLiveApi(liveApiProvider.get());
  }

  public static TmgLiveApi_Factory create(Provider<LiveApi> liveApiProvider) {
    return new TmgLiveApi_Factory(liveApiProvider);
  }

  public static TmgLiveApi newInstance(LiveApi liveApi) {
    return new TmgLiveApi(liveApi);
  }
}
