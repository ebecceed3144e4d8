package app.core

/**
 * A suspended computation that can be resumed with a result.
 */
public interface Continuation<in T> {
    /**
     * The context the computation runs in.
     */
    public val context: CoroutineContext

    /**
     * Resumes the computation with [result].
     */
    public fun resumeWith(result: Any?)
}
