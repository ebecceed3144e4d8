/*
 * Defines one shared preference key constant for the live tools package.
 */
package io.wondrous.sns.livetools

const val PREF_KEY_IS_STREAMER_BONUS_NEW = "KEY_IS_STREAMER_BONUS_NEW"
