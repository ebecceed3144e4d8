/*
 * Hands out its content once. The first getContentIfNotHandled call returns it and sets the flag,
 * and later calls return null until reset clears the flag. peekContent ignores the flag.
 */
package io.wondrous.sns.data.model

open class LiveDataEvent<T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T {
        return content
    }

    fun reset(): LiveDataEvent<T> {
        hasBeenHandled = false
        return this
    }
}
