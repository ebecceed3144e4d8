/*
 * Dagger factory for the TmgChatApi binding. get() asks the provider for a Retrofit on each call
 * and hands it to TmgApiModule.providesChat. The static providesChat wrapper rejects a null return
 * with a NullPointerException. create() always returns a new factory instead of a shared one.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.chat.TmgChatApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesChatFactory implements Factory<TmgChatApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesChatFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgChatApi get() {
    return providesChat(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesChatFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesChatFactory(retrofitProvider);
  }

  public static TmgChatApi providesChat(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesChat(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
