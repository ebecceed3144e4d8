package app.core

/**
 * A span waiting to be set: where its text starts and the span object.
 */
class SpanRange(@JvmField val start: Int, @JvmField val span: Any)
