/*
 * Binds a list of users into bear_grid_item cells and reports taps to the listener. Callers fill
 * items directly and must notify the adapter themselves. listMode and zoomed are read on every
 * bind, so set them before binding. The picture root is read from the default preferences once, at
 * construction.
 */
package app.core

import android.content.Context
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R
import com.miratia.api.data.User
import com.squareup.picasso.Picasso

/**
 * Grid of users: picture, name, check-in and online mark. Non-supporters get the upgrade message
 * once, when the last cell is bound. zoomed or listMode shows the larger text of the one-column
 * layouts.
 */
class BearsAdapter(
    context: Context,
    @JvmField val listener: BearItemClickListener,
    @JvmField val upgradeMessage: String
) : RecyclerView.Adapter<BearsAdapter.Holder>() {

    @JvmField
    val items = ArrayList<User>()

    @JvmField
    var listMode = false

    @JvmField
    var zoomed = false

    /**
     * Set once per adapter, on the first bind of the last position, for supporters too, so the
     * supporter check runs at most once.
     */
    private var upgradeShown = false
    private val inflater = LayoutInflater.from(context)
    // The server gives thumbnails relative to this root.
    private val picRoot: String? = PreferenceManager.getDefaultSharedPreferences(context).getString("ProfilePicRoot", null)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.bear_grid_webimage)
        val name: TextView = view.findViewById(R.id.bear_grid_name)
        val checkIn: TextView = view.findViewById(R.id.bear_grid_checkin)
        val online: ImageView = view.findViewById(R.id.bear_online_image)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.bear_grid_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = items[position]
        val context = holder.itemView.context
        val large = zoomed || listMode
        val textSize = if (large) 20f else 12f
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        holder.checkIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // A name or check-in sent as the text "null" is shown empty, like a missing one.
        holder.name.text = user.name?.takeIf { it != "null" } ?: ""
        holder.checkIn.text = user.checkIn?.takeIf { it != "null" } ?: ""
        holder.online.visibility = if (user.online) View.VISIBLE else View.GONE

        // "_th" is dropped to load the full-size picture.
        user.Thumbnail?.let {
            // With no stored root the path is loaded as it is; every "_th" is removed, so
            // "a_th.jpg" becomes "a.jpg".
            Picasso.get().load((picRoot ?: "") + it.replace("_th", ""))
                .placeholder(if (large) R.drawable.default_profile_pic else R.drawable.nophoto)
                .into(holder.thumbnail)
        } ?: holder.thumbnail.setImageResource(R.drawable.nophoto)

        // Travelers get a thick orange border, the others a thin grey one.
        val border = if (user.traveling) 4 else 1
        // Padding is in pixels; the background colour shows only in that padding, which forms the
        // border.
        holder.thumbnail.setPadding(border, border, border, border)
        holder.thumbnail.setBackgroundColor(
            ContextCompat.getColor(context, if (user.traveling) R.color.miratia_orange else R.color.miratia_grey)
        )

        // Listeners are set on every bind because holders are recycled, and each captures the user
        // now bound. A tap on the picture is taken by its own listener, so it does not also reach
        // the cell's.
        holder.thumbnail.setOnClickListener { listener.onBearClicked(user, true) }
        holder.itemView.setOnClickListener { listener.onBearClicked(user, false) }

        // E.g. with 30 users, binding position 29 triggers; users appended later never trigger it
        // again.
        if (!upgradeShown && position + 1 == items.size) {
            upgradeShown = true
            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IsSupporter", false)) {
                Toast.makeText(context, upgradeMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
