package app.core

/**
 * Request body with the single JSON field "state". The value is private, so Kotlin callers cannot
 * read it back.
 */
data class StateTransitionRequest(
    @JsonName("state") private val state: String,
)
