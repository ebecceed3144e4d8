/*
 * Maps a round result string to its enum value, or to UNKNOWN when nothing matches.
 */
package io.wondrous.sns.data.model.battles

enum class BattlesRoundResult(val apivalue: String){
    UNKNOWN("unknown"),
    TIE("tie");

    companion object {
        @JvmStatic
        fun from(value: Any?): BattlesRoundResult {
            with(values()) {
                forEach {
                    // Null or non-String input never equals apivalue, so it falls through to
                    // UNKNOWN.
                    if (it.apivalue == value) {
                        return it
                    }
                }
                return UNKNOWN
            }
        }
    }
}
