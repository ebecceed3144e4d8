package app.core

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.user.UserActivity
import com.dratatia.miratia.ui.viewers.FragmentHolder
import com.dratatia.miratia.widget.ThumbnailView
import com.miratia.api.data.Viewer

/**
 * The rows of a viewers page (NavigationMenuAdapter's mode 1 on its own): photo, name, distance
 * and when the user viewed the profile. A tap opens that user's profile.
 */
class ViewersAdapter(context: Context, val holder: FragmentHolder) : RecyclerView.Adapter<ViewersAdapter.ViewerHolder>() {
    val items = ArrayList<Viewer>()
    private val photoRoot: String? = PreferencesStore(context).profilePicRoot
    private val metric: Boolean = PreferencesStore(context).usesMetricSystem()

    class ViewerHolder(val rowView: View) : RecyclerView.ViewHolder(rowView) {
        val photoView: ThumbnailView = rowView.findViewById(R.id.viewer_image)
        val nameView: TextView = rowView.findViewById(R.id.viewer_name)
        val distanceView: TextView = rowView.findViewById(R.id.viewer_distance)
        val viewedView: TextView = rowView.findViewById(R.id.viewer_timestamp)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewerHolder =
        ViewerHolder(LayoutInflater.from(parent.context).inflate(R.layout.listrow_viewer, parent, false))

    override fun onBindViewHolder(holder: ViewerHolder, position: Int) {
        val viewer = items[position]
        holder.rowView.setOnClickListener {
            val fragment = this.holder.fragment
            val intent = Intent(fragment.requireContext(), UserActivity::class.java)
            intent.putExtra("EXTRA_USER_ID", viewer.userId)
            intent.putExtra("EXTRA_THUMBNAIL", viewer.thumbnail)
            intent.putExtra("EXTRA_NAME", viewer.name)
            fragment.startActivity(intent)
        }
        // The thumbnail path is appended directly to the stored picture root.
        holder.photoView.loadImage(photoRoot + viewer.thumbnail)
        holder.nameView.text = viewer.name
        holder.distanceView.text = UserFormatter.formatDistance(viewer.distance, metric)
        holder.viewedView.text = "Viewed you ".plus(UserFormatter.timeAgo(viewer.timestamp.toLong()))
    }
}
