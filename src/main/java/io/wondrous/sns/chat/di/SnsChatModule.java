/*
 * Dagger module for the chat subcomponent. It supplies one SharedPreferences under the "sns-chat"
 * qualifier, builds both gift preference wrappers from that same instance, and binds the chat
 * input MVP interfaces to their concrete model and presenter classes.
 */
package io.wondrous.sns.chat.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.wondrous.sns.chat.input.mvp.ChatInputModel;
import io.wondrous.sns.chat.input.mvp.ChatInputMvp;
import io.wondrous.sns.chat.input.mvp.ChatInputPresenter;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.chat.prefs.SnsGiftsVersionPreference;

import javax.inject.Named;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
abstract class SnsChatModule {

    @Provides
    @Named("sns-chat")
    static SharedPreferences provideChatSharedPreferences(Context context) {
        // This returns the context's default preferences, so "sns-chat" is only a qualifier and
        // not a separate preferences file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    static SnsGiftsVersionPreference providesGiftsVersionPreference(@Named("sns-chat") SharedPreferences sharedPreferences) {
        return new SnsGiftsVersionPreference(sharedPreferences);
    }

    @Provides
    static SnsGiftsIconAnimatePreference providesGiftIconAnimatePreference(@Named("sns-chat") SharedPreferences sharedPreferences) {
        return new SnsGiftsIconAnimatePreference(sharedPreferences);
    }

    /**
     * Wherever ChatInputMvp.Model or ChatInputMvp.Presenter is requested, ChatInputModel or
     * ChatInputPresenter is supplied.
     */
    @Binds
    abstract ChatInputMvp.Model bindsChatInputModel(ChatInputModel model);

    @Binds
    abstract ChatInputMvp.Presenter bindsChatInputPresenter(ChatInputPresenter presenter);
}
