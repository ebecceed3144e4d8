/*
 * Keeps a connection failure apart from other errors, and an empty result apart from loaded
 * content.
 */
package io.wondrous.sns.bonus

/**
 * States of a screen that loads its content from the network.
 */
enum class ContentState {
    LOADING,
    NO_LOADING,
    CONTENT,
    EMPTY_DATA,
    ERROR,
    ERROR_NO_CONNECTION
}
