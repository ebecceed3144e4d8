/*
 * Lists the three states an unlockable product can be in.
 */
package io.wondrous.sns.data.model

enum class UnlockableProductState {
    UNLOCKED, LOCKED, HIDDEN
}
