/*
 * Plays Lottie animations from a URL, an asset, a JSON string or a sequence of URLs, and reports
 * start, end, cancel, failure and marker events to one callbacks object. playGiftAnimation records
 * the media and loads its composition, then plays it from the start once loaded. An animator
 * listener installed at construction turns animator events into media callbacks. For a sequence
 * with more than one resource, that listener chains to the next item at each end. A generation
 * counter discards loads that a newer call has superseded.
 */
package io.wondrous.sns.ui.views.lottie

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask

class SnsAnimationView : LottieAnimationView {
    private var callbacks: AnimationViewCallbacks? = null
    /**
     * This is the media now loading or playing, and it is cleared on the final end, on cancel and
     * on load failure. The listeners report events only while it is non-null.
     */
    private var currentMedia: AnimationMedia? = null
    private var frameMarkerListener: AnimationMarkerCallbackAdapter? = null
    private var lottieCompositionTask: LottieTask<LottieComposition>? = null
    /**
     * Each playGiftAnimation call increments this, and the load listeners compare it with the
     * value they captured. Example: A starts as 1, then B starts as 2 before A loads, so A's
     * result sees 1 != 2 and is ignored.
     */
    private var loadGeneration = 0

    /**
     * This is true only for a sequence whose resources still hold more than one entry, which the
     * end handler treats as another item to play.
     */
    private val hasMoreInSequence get() = currentMedia.let { media ->
        media is SequenceAnimationMedia && media.resources.size > 1
    }

    override fun addAnimatorListener(listener: Animator.AnimatorListener) {
        super.addAnimatorListener(listener)
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { /* do nothing */
            }

            override fun onAnimationEnd(animation: Animator) {
                if (hasMoreInSequence) {
                    playNextInSequence()
                } else {
                    // Copy local, then null out, before notifying.
                    val localMedia = currentMedia
                    // The media is cleared before notifying so that a callback which calls
                    // playGiftAnimation keeps its new media. Nulling it afterwards would wipe that
                    // media.
                    currentMedia = null
                    if (localMedia != null) {
                        callbacks?.onAnimationMediaEnd(this@SnsAnimationView, localMedia)
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // Copy local, then null out, before notifying.
                val localMedia = currentMedia
                currentMedia = null
                if (localMedia != null) {
                    callbacks?.onAnimationMediaCancel(this@SnsAnimationView, localMedia)
                }
            }

            override fun onAnimationStart(animation: Animator) {
                var localMedia = currentMedia
                if (localMedia != null) {
                    callbacks?.onAnimationMediaStart(this@SnsAnimationView, localMedia)
                }
            }
        })
    }

    fun setCallback(callback: AnimationViewCallbacks?) {
        callbacks = callback
    }

    /**
     * This starts loading compositions ahead of playback and discards the returned tasks, relying
     * on the factory's cache for later plays of the same URL or asset. JSON media has nothing to
     * fetch.
     */
    fun prefetchAnimation(media: AnimationMedia) {
        when (media) {
            is UrlAnimationMedia ->
                LottieCompositionFactory.fromUrl(context, media.url)
            is AssetAnimationMedia ->
                LottieCompositionFactory.fromAsset(context, media.assetPath)
            // Sequence prefetches each item.
            is SequenceAnimationMedia ->
                media.resources.forEach { resource ->
                    LottieCompositionFactory.fromUrl(context, resource.animationUrl)
                }
            is JsonAnimationMedia -> Unit
        }
    }

    private fun playNextInSequence() {
        // This throws IllegalStateException when no further item remains. Only onAnimationEnd
        // calls it, and only after it has checked hasMoreInSequence.
        check(hasMoreInSequence) { "playNextInSequence() is invalid when !hasMoreInSequence" }
        val sequenceMedia = currentMedia as SequenceAnimationMedia
        val next = sequenceMedia.next()
        check(next != null)
        playGiftAnimation(next)
    }

    fun playGiftAnimation(media: AnimationMedia) {
        currentMedia = media
        val generation = ++loadGeneration

        // The previous media's marker adapter is dropped so that its markers cannot report against
        // the new media.
        clearFrameListener()

        val task = when (media) {
            is UrlAnimationMedia -> LottieCompositionFactory.fromUrl(context, media.url)
            is JsonAnimationMedia -> LottieCompositionFactory.fromJsonString(media.json, null)
            is SequenceAnimationMedia -> LottieCompositionFactory.fromUrl(context, media.firstUrl)
            is AssetAnimationMedia -> LottieCompositionFactory.fromAsset(context, media.assetPath)
        }

        clearFrameListener()
        task
                .addListener { composition ->
                    if (generation != loadGeneration) return@addListener
                    // Marker events are wired only when callbacks exist and the composition
                    // defines markers. The adapter is kept so that clearFrameListener can remove
                    // it later.
                    callbacks?.apply {
                        if (!composition.markers.isEmpty()) {
                            val listener = AnimationMarkerCallbackAdapter(this@SnsAnimationView, media, this, composition.markers)
                            frameMarkerListener = listener
                            addAnimatorUpdateListener(listener)
                        }
                    }
                    setComposition(composition)
                    // Progress is reset so that playback starts at the first frame even if the
                    // view held a later position.
                    progress = 0f
                    playAnimation()
                }
                .addFailureListener { throwable ->
                    if (generation != loadGeneration) return@addFailureListener
                    // Clearing the media here means a failed sequence item stops the sequence
                    // instead of chaining to the next one.
                    currentMedia = null
                    callbacks?.onAnimationMediaFail(this@SnsAnimationView, media, throwable)
                }
        lottieCompositionTask = task
    }

    /**
     * Besides stopping playback, this drops the marker wiring and the media so that no further
     * callbacks refer to the stopped media.
     */
    override fun cancelAnimation() {
        super.cancelAnimation()
        clearFrameListener()
        setImageDrawable(null)  // Otherwise it shows last frame until next animates in.
        currentMedia = null
    }

    override fun setVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            // So next animation doesn't show old image first while its deflating.
            setImageDrawable(null)
        }
        super.setVisibility(visibility)
    }

    override fun onDetachedFromWindow() {
        // Hide it, otherwise there will a flash of old animation while (re)inflating.
        visibility = View.GONE
        lottieCompositionTask = null
        super.onDetachedFromWindow()
    }

    /**
     * This does nothing when no adapter is attached. Otherwise it detaches the adapter from update
     * events and forgets it.
     */
    private fun clearFrameListener() {
        frameMarkerListener?.let {
            removeUpdateListener(it)
            frameMarkerListener = null
        }
    }
}
