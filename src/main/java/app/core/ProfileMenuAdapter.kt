/*
 * Binds each ProfileMenuItem to a row from adapter_profile_menu_item and wires the title, switch,
 * edit button and long press anew on each bind, since holders are reused. Switch rows keep the
 * item's checked in step with the switch, so a row scrolled away and back shows its last value.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R

/**
 * Lists ProfileMenuItem rows. A tap on a row hands the listener the row's view and then the value
 * true; the edit button of an editable row goes to the listener's onClick. A switch row shows its
 * checked value; a tap toggles the switch, which hands the listener the switch and its new value.
 */
class ProfileMenuAdapter(context: Context, @JvmField val items: ArrayList<ProfileMenuItem>) :
    RecyclerView.Adapter<ProfileMenuAdapter.Holder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Looks up its three views once per holder, so a bind only sets them.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.titleView)
        val editButton: ImageView = view.findViewById(R.id.editButton)
        val toggle: CompoundButton = view.findViewById(R.id.toggle)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.adapter_profile_menu_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.title
        val checked = item.checked
        // Cleared first, so setting isChecked for the new item cannot fire the previous item's
        // listener.
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.visibility = if (checked != null) View.VISIBLE else View.GONE
        if (checked != null) {
            holder.toggle.isChecked = checked
            holder.toggle.setOnCheckedChangeListener { button, isChecked ->
                item.checked = isChecked
                item.listener.onValueChanged(button, isChecked)
            }
            // A row tap flips the switch, so the listener above gets the switch, not the row.
            holder.itemView.setOnClickListener { holder.toggle.toggle() }
        } else {
            holder.itemView.setOnClickListener { item.listener.onValueChanged(it, true) }
        }
        holder.editButton.visibility = if (item.editable) View.VISIBLE else View.GONE
        // Wired even when hidden; a hidden button takes no taps.
        holder.editButton.setOnClickListener { item.listener.onClick(it) }
        // A row whose listener takes long presses (the user's own saved searches) gets them.
        holder.itemView.setOnLongClickListener(item.listener as? View.OnLongClickListener)
    }
}
