/*
 * Holds the views of one challenge row in a RecyclerView list. Each view is looked up by ID once,
 * when the holder is built, so binding code can set the challenger's name, photo, tag, win streak
 * and top streamer badge, and wire the accept and reject buttons, without repeating the lookups.
 */
package io.wondrous.sns.battles.challenges

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.core.R
import io.wondrous.sns.ui.views.TopStreamerBadge

class BattlesChallengesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val winStreak: TextView = view.findViewById(R.id.sns_challenger_wins)
    val rejectChallenge: Button = view.findViewById(R.id.sns_challenge_reject)
    val acceptChallenge: Button = view.findViewById(R.id.sns_challenge_accept)
    val name: TextView = view.findViewById(R.id.sns_challenger_name)
    val tag: TextView = view.findViewById(R.id.sns_battle_tag)
    val photo: ImageView = view.findViewById(R.id.sns_challenger_profilePhoto)
    val topStreamerBadge: TopStreamerBadge = view.findViewById(R.id.sns_challenger_top_streamer_badge)
    val challengerContainer: LinearLayout = view.findViewById(R.id.sns_challenger_container)
}
