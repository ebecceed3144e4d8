package app.core

/**
 * One row of the supporter benefits list: its image and its text.
 */
data class Benefit(val imageResourceId: Int, val text: String)
