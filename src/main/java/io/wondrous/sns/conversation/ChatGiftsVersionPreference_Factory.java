/*
 * Supplies ChatGiftsVersionPreference objects by asking the injected provider for a
 * SharedPreferences on each get() and wrapping it in a new preference.
 */
package io.wondrous.sns.conversation;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChatGiftsVersionPreference_Factory implements Factory<ChatGiftsVersionPreference> {
  private final Provider<SharedPreferences> prefProvider;

  public ChatGiftsVersionPreference_Factory(Provider<SharedPreferences> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public ChatGiftsVersionPreference get() {
    return new ChatGiftsVersionPreference(prefProvider.get());
  }

  public static ChatGiftsVersionPreference_Factory create(Provider<SharedPreferences> prefProvider) {
    return new ChatGiftsVersionPreference_Factory(prefProvider);
  }

  /**
   * Skips the provider and wraps the given SharedPreferences directly.
   */
  public static ChatGiftsVersionPreference newInstance(SharedPreferences pref) {
    return new ChatGiftsVersionPreference(pref);
  }
}
