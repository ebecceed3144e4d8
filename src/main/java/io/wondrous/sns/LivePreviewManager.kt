package io.wondrous.sns

/**
 * Tag and preference key shared inside the module so both sides use the same strings.
 */
internal const val FRAGMENT_LIVE_PREVIEW = "fragments:livePreview"

internal const val PREFS_KEY_LIVE_PREVIEW_LAST_SEEN = "live_preview_last_seen"
