/*
 * A mutable holder shared by a list or slider listener and a dialog button; its value is null
 * until something is chosen.
 */
package app.core

/** The value a slider dialog shows and hands on when its set button is pressed. */
class StateCell {
    @JvmField
    var value: String? = null
}
