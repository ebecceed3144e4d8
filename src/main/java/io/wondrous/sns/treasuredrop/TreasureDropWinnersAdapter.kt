/*
 * Shows a row of number buttons, each a winners count formatted for the default locale, and
 * highlights at most one of them. A click only reports the position to the listener. The highlight
 * moves when the host calls selectItem.
 */
package io.wondrous.sns.treasuredrop

import android.view.LayoutInflater
import android.view.ViewGroup
import com.meetme.util.android.recyclerview.RecyclerAdapter
import io.wondrous.sns.core.R
import java.text.NumberFormat
import java.util.Locale

class TreasureDropWinnersAdapter(private val mCallback: TreasureDropWinnersListener) :
    RecyclerAdapter<Int, TreasureDropWinnersViewHolder>() {

    private val numberInstance = NumberFormat.getNumberInstance(Locale.getDefault())

    /**
     * -1 matches no adapter position, so nothing is highlighted until selectItem is called.
     */
    private var mSelectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreasureDropWinnersViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sns_treasure_drop_winners, parent, false)
        val holder = TreasureDropWinnersViewHolder(view)
        // Reads the holder's position when the click happens, since the same holder may now show
        // another row.
        holder.btn.setOnClickListener { mCallback.onWinnersClicked(holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: TreasureDropWinnersViewHolder, position: Int) {
        holder.btn.text = numberInstance.format(getItem(position))
        setSelectedWinners(holder, position)
    }

    private fun setSelectedWinners(holder: TreasureDropWinnersViewHolder, position: Int) {
        if (mSelectedPosition == position) {
            holder.selectWinners(true)
        } else {
            holder.selectWinners(false)
        }
    }

    fun selectItem(position: Int) {
        mSelectedPosition = position
        // Rebinds every row, so the old highlighted row is cleared and the new one is drawn.
        notifyDataSetChanged()
    }

}
