/*
 * Shows a looping Lottie fire animation whose intensity follows a progress value, picking among
 * animation URLs from the live config. Once initView supplies the repository,
 * preCacheAnimationsIfNeed loads every composition, then publishes the URL list and reapplies the
 * last progress. setProgress maps progress to an even list index. When rising is requested,
 * playAnimation climbs one index at a time, playing each step once before looping the target.
 * Animator listeners carry that chain, and currentAnimationIndex tracks where it stands.
 */
package io.wondrous.sns.nextdate.contestant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository

class LoveOMeterFireAnimationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    /**
     * Is lateinit, so initView must run before preCacheAnimationsIfNeed or the access throws.
     */
    private lateinit var configRepository: ConfigRepository

    private val disposables = CompositeDisposable()

    /**
     * Is stored on every setProgress, even before the list is ready, so cache completion can
     * reapply it.
     */
    private var currentProgress: Float = 0f

    /**
     * Holds the index shown or being stepped toward; -1 means no fire.
     */
    private var currentAnimationIndex: Int = NO_ANIMATION_INDEX

    private var isAnimationsPreCached: Boolean = false

    /**
     * Stays empty until every download settles, so setProgress only records progress until then.
     */
    internal var animationJsonList: List<String> = emptyList()

    fun initView(configRepository: ConfigRepository) {
        this.configRepository = configRepository
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun preCacheAnimationsIfNeed() {
        // The flag is set before subscribing, so later calls never retry a failed config or
        // download.
        if (isAnimationsPreCached) return
        isAnimationsPreCached = true
        // Loads all URLs in parallel; mergeArrayDelayError waits for every one before reporting an
        // error.
        disposables += configRepository.getLiveConfig()
                .map { it.nextDateConfig.loveOmeterAnimations }
                .flatMapCompletable { urls ->
                    Completable.mergeArrayDelayError(*urls.map { url ->
                        downloadJsonForCache(url)
                    }.toTypedArray())
                        .onErrorComplete()
                        .doOnComplete { animationJsonList = urls }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setProgress(currentProgress, false) }, { })
    }

    fun setProgress(progress: Float, showRisingAnimation: Boolean) {
        currentProgress = progress
        if (animationJsonList.isEmpty()) return

        val newAnimationIndex = getAnimationIndexByProgress(progress)
        // An unchanged index leaves the running loop alone instead of restarting it.
        if (currentAnimationIndex == newAnimationIndex) return

        if (showRisingAnimation) {
            playAnimation(newAnimationIndex)
        } else {
            currentAnimationIndex = newAnimationIndex
            if (currentAnimationIndex == NO_ANIMATION_INDEX) stopFireAnimation()
            else playAnimationInfinitely(animationJsonList[currentAnimationIndex])
        }
    }

    fun stopFireAnimation() {
        if (isAnimating) cancelAnimation()
        // Dropping listeners stops an in-flight rising chain from resuming after the stop.
        removeAllAnimatorListeners()
        currentAnimationIndex = NO_ANIMATION_INDEX
        setImageDrawable(null)
    }

    private fun playAnimation(newAnimationIndex: Int) {
        if (newAnimationIndex > currentAnimationIndex) {
            // Example: from 0 toward 4, plays 1, 2, 3 and 4 once each via the end listener; the
            // final recursion finds 4 not above 4 and loops it.
            currentAnimationIndex += 1
            playAnimationOnce(animationJsonList[currentAnimationIndex]) {
                playAnimation(newAnimationIndex)
            }
        } else {
            // Lower targets jump straight there with no descending steps.
            currentAnimationIndex = newAnimationIndex
            if (currentAnimationIndex == NO_ANIMATION_INDEX || newAnimationIndex == NO_ANIMATION_INDEX) {
                stopFireAnimation()
            } else {
                playAnimationInfinitely(animationJsonList[currentAnimationIndex])
            }
        }
    }

    private fun playAnimationInfinitely(url: String) {
        if (isAnimating) cancelAnimation()
        // This cuts off any once-chain still waiting for onAnimationEnd.
        removeAllAnimatorListeners()
        setImageDrawable(null)
        LottieCompositionFactory
                .fromUrl(context, url)
                .addListener {
                    repeatCount = LottieDrawable.INFINITE
                    setComposition(it)
                    playAnimation()
                }
    }

    private fun playAnimationOnce(url: String, endListener: (() -> Unit)? = null) {
        if (isAnimating) cancelAnimation()
        setImageDrawable(null)
        LottieCompositionFactory
                .fromUrl(context, url)
                .addListener {
                    repeatCount = 0
                    setComposition(it)
                    if (endListener != null) {
                        addAnimatorListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                // Removing itself first leaves only the next step's listener
                                // attached.
                                removeAllAnimatorListeners()
                                endListener.invoke()
                            }
                        })
                    }
                    playAnimation()
                }
                .addFailureListener {
                    // A failed load still advances the chain, so one bad step does not stall the
                    // rise.
                    endListener?.invoke()
                }
    }

    // Progress selects every second animation; NO_ANIMATION_INDEX when no fire is shown
    private fun getAnimationIndexByProgress(progress: Float): Int {
        if (animationJsonList.isEmpty()) return NO_ANIMATION_INDEX
        // Example with 5 URLs: width 3; progress 0.5 gives 1, index 0; 0.7 gives 2, index 2; 1.0
        // gives 3, index 4; below 1/3 gives none.
        val diffPairWidth = animationJsonList.size - (animationJsonList.size / 2)
        val result = (diffPairWidth * progress).toInt()
        return if (result == 0) NO_ANIMATION_INDEX else result + (result - 1) - 1
    }

    internal fun downloadJsonForCache(url: String): Completable {
        // Completes when Lottie delivers the composition and errors when loading fails.
        return Completable.create { emitter ->
            LottieCompositionFactory
                    .fromUrl(context, url)
                    .addListener { emitter.onComplete() }
                    .addFailureListener { emitter.onError(it) }
        }
    }

    companion object {
        /**
         * Sits below every real index, so the first rising step lands on 0.
         */
        private const val NO_ANIMATION_INDEX = -1
    }
}
