/*
 * Dagger factory for the "sns-chat" SharedPreferences. Each get call pulls a Context from the
 * provider and passes it to the static method. The static method calls the module's provider
 * method and fails with checkNotNull if that method returns null.
 */
package io.wondrous.sns.chat.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsChatModule_ProvideChatSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final Provider<Context> contextProvider;

    public SnsChatModule_ProvideChatSharedPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideChatSharedPreferences(contextProvider.get());
    }

    public static SnsChatModule_ProvideChatSharedPreferencesFactory create(
            Provider<Context> contextProvider) {
        return new SnsChatModule_ProvideChatSharedPreferencesFactory(contextProvider);
    }

    /**
     * This can be called without a factory instance when a Context is already at hand, and it
     * applies the same null check.
     */
    public static SharedPreferences provideChatSharedPreferences(Context context) {
        return Preconditions.checkNotNull(
                SnsChatModule.provideChatSharedPreferences(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
