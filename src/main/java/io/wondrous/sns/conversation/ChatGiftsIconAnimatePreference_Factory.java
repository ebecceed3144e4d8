/*
 * Supplies ChatGiftsIconAnimatePreference objects: get() takes a SharedPreferences from the
 * injected provider and passes it to the constructor, so each call builds a new preference object.
 */
package io.wondrous.sns.conversation;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChatGiftsIconAnimatePreference_Factory implements Factory<ChatGiftsIconAnimatePreference> {
  /**
   * Queried again on every get() call instead of once, so the provider decides whether the same
   * SharedPreferences is reused.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public ChatGiftsIconAnimatePreference_Factory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ChatGiftsIconAnimatePreference get() {
    return new ChatGiftsIconAnimatePreference(preferencesProvider.get());
  }

  public static ChatGiftsIconAnimatePreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new ChatGiftsIconAnimatePreference_Factory(preferencesProvider);
  }

  /**
   * Builds the preference from a SharedPreferences the caller already holds, with no provider
   * involved.
   */
  public static ChatGiftsIconAnimatePreference newInstance(SharedPreferences preferences) {
    return new ChatGiftsIconAnimatePreference(preferences);
  }
}
