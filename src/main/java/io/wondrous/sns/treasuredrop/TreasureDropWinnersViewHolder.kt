/*
 * Holds one winners-count button and shows selection in two ways: the view's selected state, which
 * selector backgrounds can react to, and the text colour, white when selected and black otherwise.
 */
package io.wondrous.sns.treasuredrop

import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.core.R

class TreasureDropWinnersViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
    val btn : Button = view.findViewById(R.id.winners_btn)

    fun selectWinners(areWinnersSelected: Boolean) {
        btn.isSelected = areWinnersSelected
        if (!areWinnersSelected) {
            btn.setTextColor(Color.BLACK)
        } else {
            btn.setTextColor(Color.WHITE)
        }
    }
}
