/*
 * Lists the two bonus screens. The tag of PROGRESS equals StreamerBonusMainFragment.TAG.
 */
package io.wondrous.sns.bonus

enum class StreamerBonusScreenType(
    val tag: String
) {
    PROGRESS("StreamerBonusMainFragment"),
    HISTORY("StreamerBonusHistoryFragment")
}
