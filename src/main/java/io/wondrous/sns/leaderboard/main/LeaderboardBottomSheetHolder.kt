/*
 * Shows the leaderboard as a bottom-sheet dialog, passing the fragment manager and tag to the
 * holder base class. The sheet hosts the main leaderboard fragment built from
 * LeaderboardProperties(false), opens expanded and has a height percent of 75.
 */
package io.wondrous.sns.leaderboard.main

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.wondrous.sns.fragment.SnsCustomBottomSheetDialogFragment
import io.wondrous.sns.fragment.SnsDialogFragmentHolder
import io.wondrous.sns.leaderboard.fragment.LeaderboardProperties

class LeaderboardBottomSheetHolder @JvmOverloads constructor(
        fm: FragmentManager,
        tag: String = "fragment:leaderboard-bottom-sheet"
) : SnsDialogFragmentHolder<BottomSheetDialogFragment>(fm, tag) {

    override fun createFragment(): BottomSheetDialogFragment =
            SnsCustomBottomSheetDialogFragment.builder()
                    .content(LeaderboardMainFragment.state(LeaderboardProperties(false)))
                    .isExpanded(true)
                    .heightPercent(75)
                    .create()
}
