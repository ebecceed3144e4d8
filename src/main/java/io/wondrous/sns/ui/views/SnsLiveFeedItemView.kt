/*
 * Lays out one live-feed tile by inflating a fixed layout into this square card and keeping
 * references to its child views. Callers fill the tile through setters that forward text, images,
 * visibility and viewer counts to those children. The getters read current values back from the
 * same children.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.selvetor.widget.SquareCardView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate
import java.text.NumberFormat

class SnsLiveFeedItemView : SquareCardView {

    /**
     * Uses the default locale captured at construction, so digit grouping follows that locale; for
     * example, 12345 becomes 12,345 in a US locale.
     */
    private val format = NumberFormat.getInstance()

    private val avatar: ImageView
    private val battleBadge: ImageView
    private val topStreamerBadge: TopStreamerBadge
    private val followBadge: FollowingBadge
    private val liveIndicator: SnsLiveIndicatorView
    private val viewersCount: SnsViewersCountView
    private val offlineIndicator: SnsOfflineView
    private val distanceLabel: SnsDistanceLabelView
    private val streamDescription: TextView
    private val streamerName: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // Attaches the inflated children to this view, so the lookups below can find them by id.
        inflate(R.layout.sns_feed_item_contents, true)

        avatar = findViewById(R.id.sns_broadcast_preview)
        battleBadge = findViewById(R.id.sns_battles_badge)
        topStreamerBadge = findViewById(R.id.top_streamer_badge)
        followBadge = findViewById(R.id.follow_badge)
        liveIndicator = findViewById(R.id.sns_live_indicator)
        viewersCount = findViewById(R.id.sns_stream_views)
        offlineIndicator = findViewById(R.id.sns_offline_indicator)
        distanceLabel = findViewById(R.id.sns_live_distance)
        streamDescription = findViewById(R.id.sns_viewer_stream_description)
        streamerName = findViewById(R.id.sns_viewer_name)
    }

    fun setAvatarIcon(@DrawableRes resId: Int) {
        avatar.setImageResource(resId)
    }

    /**
     * Loads the image from url into the same avatar view that `setAvatarIcon` fills, using the
     * default loader options.
     */
    fun loadLeftBattlerAvatar(imageLoader: SnsImageLoader, url: String) {
        imageLoader.loadImage(url, avatar, SnsImageLoader.Options.DEFAULT)
    }

    /**
     * Returns whatever the name view currently holds, which is the value last passed to
     * `setUserName`.
     */
    fun getUserName(): CharSequence {
        return streamerName.text
    }

    fun setUserName(userName: CharSequence?) {
        streamerName.text = userName
    }

    fun getDescription(): CharSequence {
        return streamDescription.getText()
    }

    fun setDescription(description: CharSequence) {
        streamDescription.setText(description)
    }

    /**
     * Takes a View visibility constant, such as View.VISIBLE or View.GONE, and passes it straight
     * through.
     */
    fun setFollowingBadgeVisibility(visibility: Int) {
        followBadge.visibility = visibility
    }

    fun getFollowingBadgeVisibility(): Int {
        return followBadge.getVisibility()

    }

    /**
     * Takes the same visibility constants as the following-badge setter.
     */
    fun setTopStreamerBadgeVisibility(visibility: Int) {
        topStreamerBadge.visibility = visibility
    }

    fun getTopStreamerBadgeVisibility(): Int {
        return topStreamerBadge.visibility
    }

    /**
     * Null removes the count from layout. Any number is formatted with the tile's formatter and
     * shown; for example, 1500 shows as 1,500 in a US locale.
     */
    fun setUserViews(views: Int?) {
        if (views == null) {
            viewersCount.visibility = View.GONE
        } else {
            viewersCount.showViewerCount(format.format(views))
            viewersCount.visibility = View.VISIBLE
        }
    }
}
