/*
 * Builds a ChatRepository by passing a ParseConverter and a ParseChatApi, both read from
 * providers, to ParseDataModule.providesChatRepository. The result is null-checked before it is
 * returned.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesChatRepositoryFactory implements Factory<ChatRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseChatApi> chatApiProvider;

  public ParseDataModule_ProvidesChatRepositoryFactory(Provider<ParseConverter> converterProvider,
      Provider<ParseChatApi> chatApiProvider) {
    this.converterProvider = converterProvider;
    this.chatApiProvider = chatApiProvider;
  }

  @Override
  public ChatRepository get() {
    // Asks both providers on each call, so every get() yields whatever new or shared objects those
    // providers hand out.
    return providesChatRepository(converterProvider.get(), chatApiProvider.get());
  }

  public static ParseDataModule_ProvidesChatRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseChatApi> chatApiProvider) {
    return new ParseDataModule_ProvidesChatRepositoryFactory(converterProvider, chatApiProvider);
  }

  public static ChatRepository providesChatRepository(ParseConverter converter,
      ParseChatApi chatApi) {
    // Throws a NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(ParseDataModule.providesChatRepository(converter, chatApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
