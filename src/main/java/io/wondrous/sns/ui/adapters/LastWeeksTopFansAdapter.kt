/*
 * Shows last week's top three fans as a single header row with gold, silver and bronze slots. Each
 * slot passes its fan's user id to a click callback. Callers supply the fans through
 * setLastWeeksTopFans, which accepts exactly three, and binding walks that list in order to assign
 * ranks by position. The view holder stores each slot's user id in lateinit fields that bind fills
 * and the click listeners read, so clicks depend on an earlier bind.
 */
package io.wondrous.sns.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer

internal class LastWeeksTopFansAdapter(
    private val imageLoader: SnsImageLoader,
    private val onTopFanClickListener: OnTopFanClickListener
) : RecyclerView.Adapter<LastWeeksTopFansAdapter.LastWeeksTopFansViewHolder>() {

    /**
     * The list is replaced in place. Bind reads it in order, with the first entry taking the gold
     * slot.
     */
    private val lastWeeksTopFans: MutableList<SnsTopFansLeaderboardViewer> = ArrayList()

    fun setLastWeeksTopFans(fans: List<SnsTopFansLeaderboardViewer>) {
        // The size check runs before clear, so a list of the wrong size throws and the previous
        // fans stay in place. For example, passing two fans throws IllegalArgumentException.
        if (fans.size != 3) {
            throw IllegalArgumentException("Last weeks top fans must contain exactly 3 items")
        }
        this.lastWeeksTopFans.clear()
        this.lastWeeksTopFans.addAll(fans)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LastWeeksTopFansViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.sns_last_weeks_top_fans_header, parent, false)
        return LastWeeksTopFansViewHolder(root, onTopFanClickListener)
    }

    override fun onBindViewHolder(
        holder: LastWeeksTopFansAdapter.LastWeeksTopFansViewHolder,
        position: Int
    ) {
        // currentRank moves from GOLD to SILVER, then BRONZE, then NONE as each fan is bound, so
        // list index picks the slot: index 0 is gold, 1 silver and 2 bronze. A fourth fan would
        // reach NONE and throw, but the size check in setLastWeeksTopFans prevents that. An empty
        // list binds nothing.
        var currentRank = BotwRank.GOLD
        for (fan in lastWeeksTopFans) {
            val tmgUserId: String = fan.userDetails.tmgUserId
            when (currentRank) {
                BotwRank.GOLD -> {
                    holder.idGold = tmgUserId
                    imageLoader.loadImage(
                        fan.userDetails.profilePicSquare,
                        holder.avatarGold,
                        SnsImageLoader.Options.ROUNDED
                    )
                    holder.nameGold.text = fan.userDetails.fullName
                    currentRank = BotwRank.SILVER
                }
                BotwRank.SILVER -> {
                    holder.idSilver = tmgUserId
                    imageLoader.loadImage(
                        fan.userDetails.profilePicSquare,
                        holder.avatarSilver,
                        SnsImageLoader.Options.ROUNDED
                    )
                    holder.nameSilver.text = fan.userDetails.fullName
                    currentRank = BotwRank.BRONZE
                }
                BotwRank.BRONZE -> {
                    holder.idBronze = tmgUserId
                    imageLoader.loadImage(
                        fan.userDetails.profilePicSquare,
                        holder.avatarBronze,
                        SnsImageLoader.Options.ROUNDED
                    )
                    holder.nameBronze.text = fan.userDetails.fullName
                    currentRank = BotwRank.NONE
                }
                else -> {
                    throw IllegalStateException("Unexpected rank: $currentRank")
                }
            }
        }
    }

    override fun getItemCount(): Int = 1 // This adapter has only one item (SnsTopFansLeaderboardViewer[])

    class LastWeeksTopFansViewHolder(
        view: View, onTopFanClickListener: OnTopFanClickListener
    ) : RecyclerView.ViewHolder(view) {

        /**
         * These are set during bind and read by the slot click listeners. Reading one before it is
         * set throws UninitializedPropertyAccessException, so a click needs an earlier bind that
         * filled that slot.
         */
        lateinit var idGold: String
        lateinit var idSilver: String
        lateinit var idBronze: String

        val itemGold: View = view.findViewById(R.id.sns_item_gold)
        val avatarGold: ImageView = view.findViewById(R.id.sns_avatar_gold)
        val nameGold: TextView = view.findViewById(R.id.sns_name_gold)

        val itemSilver: View = view.findViewById(R.id.sns_item_silver)
        val avatarSilver: ImageView = view.findViewById(R.id.sns_avatar_silver)
        val nameSilver: TextView = view.findViewById(R.id.sns_name_silver)

        val itemBronze: View = view.findViewById(R.id.sns_item_bronze)
        val avatarBronze: ImageView = view.findViewById(R.id.sns_avatar_bronze)
        val nameBronze: TextView = view.findViewById(R.id.sns_name_bronze)

        /**
         * The listeners read the id fields when clicked, not when built, so rebinding with new
         * fans changes which id each slot reports.
         */
        init {
            itemGold.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onTopFanClickListener.onTopFanClick(idGold)
                }

            })
            itemSilver.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onTopFanClickListener.onTopFanClick(idSilver)
                }

            })
            itemBronze.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onTopFanClickListener.onTopFanClick(idBronze)
                }

            })
        }
    }

    /**
     * Receives the tmgUserId of the clicked gold, silver or bronze slot.
     */
    interface OnTopFanClickListener {
        fun onTopFanClick(userId: String)
    }
}
