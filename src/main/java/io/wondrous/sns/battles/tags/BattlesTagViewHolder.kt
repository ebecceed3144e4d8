/*
 * Holds the row's tag TextView, looked up once when the holder is created.
 */
package io.wondrous.sns.battles.tags

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.core.R

class BattlesTagViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val tag: TextView = v.findViewById(R.id.sns_tag)
}
