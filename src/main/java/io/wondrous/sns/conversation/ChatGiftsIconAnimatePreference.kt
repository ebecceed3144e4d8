/*
 * Stores a boolean flag for animating the chat gifts icon in the injected SharedPreferences, under
 * one fixed key.
 */
package io.wondrous.sns.conversation

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

import javax.inject.Inject

class ChatGiftsIconAnimatePreference @Inject constructor(preferences: SharedPreferences) :
    BooleanPreference(preferences, "PREF_KEY_CHAT_GIFT_ICON_ANIMATE")
