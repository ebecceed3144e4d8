/*
 * Mini profile state in which every field has a default, so @JvmOverloads lets Java callers omit
 * trailing arguments.
 */
package io.wondrous.sns.data.model

data class SnsMiniProfile @JvmOverloads constructor(
    val userDetails: SnsUserDetails? = null,
    val isFriends: Boolean = false,
    val isFollowing: Boolean = false,
    val hasConversation: Boolean = false,
    var isBouncer: Boolean = false,
    val totalFollowers: Int = 0
) {

    /**
     * Of all the fields, only isBouncer is a var, so this changes the instance in place.
     */
    @Deprecated(message = "We should not be changing internal state of the data classes")
    fun toggleIsBouncer() {
        // Every holder of this same instance sees the flipped value.
        isBouncer = !isBouncer
    }

    /**
     * Builds a new instance with isFollowing inverted and leaves this one unchanged.
     */
    fun withToggleFollowing(): SnsMiniProfile = copy(
        isFollowing = !isFollowing
    )

}
