/*
 * Exposes the chat name and whether the chat is private; both are read-only.
 */
package io.wondrous.sns.data.model

/**
 * A chat (broadcast or private), known by its name.
 */
interface SnsChat {

    val name: String

    val isPrivate: Boolean
}
