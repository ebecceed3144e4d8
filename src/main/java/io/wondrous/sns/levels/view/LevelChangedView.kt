/*
 * Plays a level-up animation through AnimationsDisplayManager and overlays level text, unlocked
 * rewards or the streamer's name and photo on it, exposing the result as a Single that emits the
 * new level. Each show method fills the views, then playAnimation queues a UrlAnimationMedia whose
 * callbacks drive the overlay. Named frame markers slide views in and out, and the ending marker,
 * animation end or failure emit the level. End and failure also remove this view from its parent.
 * When the level has no animation URL, the Single succeeds at once without touching any view.
 */
package io.wondrous.sns.levels.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.model.Marker
import com.meetme.util.android.Views
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.levels.LevelChangedRewardsAdapter
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.UrlAnimationMedia
import io.wondrous.sns.util.extensions.inflate
import kotlin.math.roundToInt

class LevelChangedView(
    context: Context,
    private val animationsManager: AnimationsDisplayManager,
    private val imageLoader: SnsImageLoader
) : FrameLayout(context) {

    private val titleTextView: TextView
    private val unlockedHeaderTextView: TextView
    private val rewardsRecyclerView: RecyclerView
    private val streamerDividerView: View
    private val streamerNameTextView: TextView
    private val streamerPhotoImageView: ImageView
    /**
     * Built once in init and reused for every viewer animation, unlike the per-call list built in
     * showStreamerLevelChanged.
     */
    private val animatingViewsForViewer: Array<View>

    init {
        inflate(R.layout.sns_level_changed_overlay, attach = true)

        titleTextView = findViewById(R.id.sns_level_changed_title)
        unlockedHeaderTextView = findViewById(R.id.sns_level_changed_unlocked_header)
        rewardsRecyclerView = findViewById(R.id.sns_level_changed_rewards)
        streamerDividerView = findViewById(R.id.sns_level_changed_divider)
        streamerNameTextView = findViewById(R.id.sns_level_changed_streamer_name)
        streamerPhotoImageView = findViewById(R.id.sns_level_changed_streamer_photo)

        animatingViewsForViewer = arrayOf(
            // Direct UI only animation excluding reusable recyclerview
            titleTextView,
            streamerDividerView,
            streamerNameTextView,
            streamerPhotoImageView
        )
    }

    fun showStreamerLevelChanged(newLevel: Level): Single<Level> {
       if (newLevel.levelUpAnimationUrl == null) {
           // Cannot play animation if there isn't one
           return Single.just(newLevel)
       } else {
           // Views are filled inside the create block, so nothing changes until the Single is
           // subscribed, and each subscription queues another animation.
           return Single.create { emitter: SingleEmitter<Level> ->
               val animatingViews = mutableListOf<View>(
                   titleTextView
               )

               titleTextView.text = newLevel.name

               val rewardsUnlocked = newLevel.rewardsUnlocked
               if (rewardsUnlocked.isNotEmpty()) {
                   val adapter = LevelChangedRewardsAdapter(imageLoader).apply {
                       submitList(rewardsUnlocked.take(MAX_REWARDS))
                   }
                   rewardsRecyclerView.adapter = adapter

                   val spanCount = resources.getInteger(
                       R.integer.sns_level_unlocked_rewards_span_count
                   )
                   val manager = rewardsRecyclerView.layoutManager as GridLayoutManager
                   // The grid never has more columns than rewards: with 2 rewards and a span-count
                   // resource of 4, spanCount becomes 2, so a few rewards are not spread across
                   // empty columns.
                   manager.spanCount = minOf(rewardsUnlocked.size, spanCount)

                   animatingViews.add(unlockedHeaderTextView)
                   animatingViews.add(rewardsRecyclerView)
               } else {
                   // With no rewards both views are hidden and kept out of the animated list, so
                   // the marker animations never make them visible again.
                   unlockedHeaderTextView.visibility = View.GONE
                   rewardsRecyclerView.visibility = View.GONE
               }

               playAnimation(newLevel, emitter, animatingViews.toTypedArray())
           }
       }
    }

    /**
     * Loads the streamer's square photo with rounded corners and shows the name beside the level
     * title before queuing the animation.
     */
    fun showStreamerLevelChangedForViewer(newLevel: Level, streamer: SnsUserDetails): Single<Level> {
        if (newLevel.levelUpAnimationUrl == null) {
            return Single.just(newLevel)
        } else {
            return Single.create { emitter: SingleEmitter<Level> ->
                imageLoader.loadImage(
                    streamer.profilePicSquare,
                    streamerPhotoImageView,
                    SnsImageLoader.Options.ROUNDED
                )

                titleTextView.text = newLevel.name
                streamerNameTextView.text = streamer.fullName

                playAnimation(newLevel, emitter, animatingViewsForViewer)
            }
        }
    }

    /**
     * A viewer is leveling up
     */
    fun showMyViewerLevelChanged(newLevel: Level): Single<Level> = showStreamerLevelChanged(newLevel)

    private fun playAnimation(
        newLevel: Level,
        emitter: SingleEmitter<Level>,
        animatingViews: Array<View>
    ) {
        // The non-null assertion relies on both callers returning early when levelUpAnimationUrl
        // is null.
        val url = newLevel.levelUpAnimationUrl!!
        val priority = getAnimationPriority(newLevel)
        animationsManager.playAnimation(
            UrlAnimationMedia(url, priority = priority),
            createAnimationMediaCallbacks(newLevel, emitter, animatingViews)
        )
    }

    private fun createAnimationMediaCallbacks(
        newLevel: Level,
        emitter: SingleEmitter<Level>,
        animatingViews: Array<View>
    ): AnimationMediaCallbacks {
        return object : AnimationMediaCallbacks {
            override fun onFrameMarkerStart(
                animationMedia: AnimationMedia,
                marker: Marker,
                frame: Float
            ) {
                // The Single is completed at the ending marker, not at animation end. If the
                // animation lacks that marker or fails, it completes at animation end or failure.
                if (marker.matchesName(MARKER_SHOW_UI)) {
                    animatingViews.forEach { it.slideUpFadeIn() }
                } else if (marker.matchesName(MARKER_HIDE_UI)) {
                    animatingViews.forEach { it.slideDownFadeOut() }
                } else if (marker.matchesName(MARKER_ENDING)) {
                    // Emitting here, and again at end or failure, is harmless: once a Single
                    // emitter has signalled success, later onSuccess calls are ignored.
                    emitter.onSuccess(newLevel)
                }
            }

            override fun onAnimationStarted(animationMedia: AnimationMedia) {
                // The dim background appears only once the manager actually starts the animation,
                // not when the view is created.
                setBackgroundResource(R.color.black_50a)
            }

            override fun onAnimationEnded(animationMedia: AnimationMedia) {
                emitter.onSuccess(newLevel)
                // Removing itself from the parent after emitting clears the overlay, dim
                // background included.
                Views.removeFromParent(this@LevelChangedView)
            }

            override fun onAnimationFailed(animationMedia: AnimationMedia, error: Throwable) {
                emitter.onSuccess(newLevel)
                Views.removeFromParent(this@LevelChangedView)
            }
        }
    }

    private fun getAnimationPriority(level: Level): Int {
        // Larger point thresholds lower the priority value: 999 points gives ln(1000) * 100 ≈
        // 690.78, rounded to 691, so the priority is Int.MAX_VALUE - 691, while 0 points keeps
        // Int.MAX_VALUE.
        return LEVEL_UP_PRIORITY - Math.log1p(level.pointsRequired.toDouble()).times(100).roundToInt()
    }

    companion object {
        private const val MAX_REWARDS = 6

        private const val LEVEL_UP_PRIORITY = Int.MAX_VALUE
        private const val MARKER_STARTING = "starting"
        private const val MARKER_SHOW_UI = "UI begins"
        private const val MARKER_HIDE_UI = "UI ends"
        private const val MARKER_ENDING = "ending"
    }
}
