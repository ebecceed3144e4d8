/*
 * Shows a fixed list of benefits given at construction; the row count is the list's size and rows
 * are inflated from the parent's context.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R

/**
 * Lists the supporter benefits on the subscription interstitial, one adapter_subscriptions_benefit_item
 * row each; a benefit without image (id 0) shows its text only.
 */
class BenefitsAdapter(private val benefits: List<Benefit>) : RecyclerView.Adapter<BenefitsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.benefit_image)
        val text: TextView = view.findViewById(R.id.benefit_text)
    }

    /**
     * Inflated without attaching, as RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_subscriptions_benefit_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val benefit = benefits[position]
        // Visibility is set on both paths because rows are recycled: a row reused from an image
        // benefit would otherwise keep its old picture for a text-only one.
        if (benefit.imageResourceId != 0) {
            holder.image.setImageResource(benefit.imageResourceId)
            holder.image.visibility = View.VISIBLE
        } else {
            holder.image.visibility = View.GONE
        }
        holder.text.text = benefit.text
    }

    override fun getItemCount(): Int = benefits.size
}
