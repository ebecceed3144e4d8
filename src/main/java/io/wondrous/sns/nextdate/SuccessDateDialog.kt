/*
 * Plays a full-screen success animation for two participants and then closes itself, returning
 * RESULT_OK to the target fragment. When the view is created, both avatar loads and a background
 * fade-in run together; once all three finish, or any of them fails, two avatar "hearts" fly in
 * from opposite sides, bounce, rotate back and settle while the labels fade up. When that
 * animation set ends, the dialog waits AUTO_DISMISS_DELAY, fades its root view out and reports the
 * result. The Rx subscription lives in disposables, which are cleared in onDestroyView together
 * with the sound manager.
 */
package io.wondrous.sns.nextdate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.ALPHA
import android.view.View.ROTATION
import android.view.View.TRANSLATION_X
import android.view.View.TRANSLATION_Y
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.airbnb.lottie.LottieAnimationView
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Views
import com.meetme.utils.rxjava.plusAssign

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.util.SnsSoundManager

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class SuccessDateDialog : SnsDialogFragment() {

    /**
     * Filled by the injection in onCreate, so none of these fields may be read before onCreate
     * runs.
     */
    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var rxTransformer: RxTransformer
    @Inject
    internal lateinit var soundManager: SnsSoundManager

    private val disposables = CompositeDisposable()

    /**
     * The lazy dimensions read resources only on first use, which happens after the fragment is
     * attached.
     */
    private val bounceTranslateDx by lazy { resources.getDimension(R.dimen.sns_next_date_animation_bounce_distance) }
    private val settleTranslateDx by lazy { resources.getDimension(R.dimen.sns_next_date_animation_settle_distance) }
    private val labelTranslationDy by lazy { resources.getDimension(R.dimen.sns_next_date_animation_label_distance) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because every later lifecycle step uses the injected loader,
        // transformer or sound manager.
        Injector.get(context).nextDateComponent().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The full-screen translucent theme lets the background fade and the flying hearts cover
        // the whole screen instead of a small dialog window.
        return Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_success_date_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subtitle and fire views are visible only for the date-matcher variant chosen in
        // getInstance.
        Views.setVisible(arguments?.getBoolean(ARG_IS_DATE_MATCHER),
                requireView().findViewById(R.id.sns_next_date_sub_title),
                requireView().findViewById(R.id.sns_next_date_fire_view))
        // mergeDelayError waits for all three sources before it signals an error, so a failed
        // image never cuts the background fade short. Both the success and the error callbacks
        // start the hearts, so the animation always plays once loading is over.
        disposables += Completable.mergeDelayError(listOf(setupImageCompletable(arguments?.getString(ARG_FIRST_URL),
                requireView().findViewById(R.id.sns_next_date_first_participant)),
                setupImageCompletable(arguments?.getString(ARG_SECOND_URL),
                        requireView().findViewById(R.id.sns_next_date_second_participant)),
                animateBackgroundCompletable()))
                .compose(rxTransformer.completableSchedulers())
                .subscribe(
                        { animateHearts() },
                        { animateHearts() })

    }

    override fun dismiss() {
        // Fades the root view out first; the result is delivered and the dialog removed only in
        // the end action, after the fade.
        view?.animate()?.alpha(0f)?.withEndAction {
            dismissWithResult(Activity.RESULT_OK, null)
        }?.start()
    }

    override fun onDestroyView() {
        // Clearing stops pending image loads and the background Completable from touching views
        // that are being destroyed.
        disposables.clear()
        soundManager.destroy()
        super.onDestroyView()
    }

    private fun animateHearts() {
        // Stops the loading Lottie before hiding it and revealing the participant container that
        // the heart animators move.
        if (requireView().findViewById<LottieAnimationView>(R.id.sns_next_date_loading).isAnimating) {
            requireView().findViewById<LottieAnimationView>(R.id.sns_next_date_loading).cancelAnimation()
        }
        requireView().findViewById<LottieAnimationView>(R.id.sns_next_date_loading).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.sns_next_date_participant_container).visibility = View.VISIBLE
        val animation = AnimatorSet()
        // The set ends with its longest child, a heart of 500+250+400+410 = 1560 ms. Labels end
        // earlier: the last one starts at 900 ms and, with the default 300 ms duration, finishes
        // at 1200 ms.
        animation.playTogether(
                animateLeftHeart(),
                animateRightHeart(),
                animateLabels())
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                soundManager.playLocalSound(R.raw.next_date_succes_date_sound)
            }

            override fun onAnimationEnd(animation: Animator) {
                // With the 1560 ms set, dismissal begins about 3560 ms after start. view?. skips
                // the post when the view is already gone.
                view?.postDelayed({ dismiss() }, AUTO_DISMISS_DELAY)
            }
        })
        animation.start()
    }

    private fun animateLeftHeart(): AnimatorSet {
        return AnimatorSet().apply {
            // Each step starts from the values the previous one left: fly in to 0, bounce outward,
            // straighten, then settle toward the centre.
            playSequentially(
                    hitAnimator(requireView().findViewById(R.id.sns_next_date_first_participant), true),
                    bounceAnimator(requireView().findViewById(R.id.sns_next_date_first_participant), true),
                    afterBounceAnimator(requireView().findViewById(R.id.sns_next_date_first_participant)),
                    settleAnimator(requireView().findViewById(R.id.sns_next_date_first_participant), true)
            )
        }
    }

    private fun animateRightHeart(): AnimatorSet {
        return AnimatorSet().apply {
            // Same sequence as the left heart, with every direction mirrored by passing false.
            playSequentially(
                    hitAnimator(requireView().findViewById(R.id.sns_next_date_second_participant), false),
                    bounceAnimator(requireView().findViewById(R.id.sns_next_date_second_participant), false),
                    afterBounceAnimator(requireView().findViewById(R.id.sns_next_date_second_participant)),
                    settleAnimator(requireView().findViewById(R.id.sns_next_date_second_participant), false)
            )
        }
    }

    private fun animateLabels(): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                    labelAnimator(requireView().findViewById(R.id.sns_next_date_title), (TEXT_DELAY * 7.5).toLong()),
                    labelAnimator(requireView().findViewById(R.id.sns_next_date_hearts), TEXT_DELAY * 8),
                    labelAnimator(requireView().findViewById(R.id.sns_next_date_sub_title), TEXT_DELAY * 9),
                    labelAnimator(requireView().findViewById(R.id.sns_next_date_fire_view), TEXT_DELAY * 9)
            )
        }
    }

    private fun animateBackgroundCompletable(): Completable {
        // Completes only from withEndAction, so the merged Completable in onViewCreated waits for
        // the full 500 ms fade.
        return Completable.create { emitter ->
            requireView().findViewById<View>(R.id.sns_next_date_bg).alpha = 0f
            requireView().findViewById<View>(R.id.sns_next_date_bg).animate().alpha(ALPHA_MAX)
                    .setDuration(BACKGROUND_DURATION)
                    .withEndAction { emitter.onComplete() }
                    .start()
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    private fun hitAnimator(view: View, isDirectionRight: Boolean): Animator {
        // Starts just past half the screen width plus the settle distance, so the heart begins
        // fully off screen. For example, 1080 px wide with a 20 px settle distance gives 560, and
        // the left heart (true) starts at -560.
        var from = (Resources.getSystem().displayMetrics.widthPixels / 2 + settleTranslateDx)
        if (isDirectionRight) from = -from
        // The start position and tilt are applied at once, not animated, so the heart is already
        // off screen before the set starts.
        view.translationX = from
        view.rotation = if (isDirectionRight) HIT_START_ROTATION else -HIT_START_ROTATION
        return ObjectAnimator.ofFloat(view, TRANSLATION_X, 0f).setDuration(HIT_DURATION)
    }

    private fun bounceAnimator(view: View, isLeftHeart: Boolean): Animator {
        // The left heart moves further left and tilts counter-clockwise by 36°, and the right
        // heart mirrors it; both take 250 ms.
        val translationX = if (isLeftHeart) -bounceTranslateDx else bounceTranslateDx
        val rotation = if (isLeftHeart) -BOUNCE_ROTATION else BOUNCE_ROTATION
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(view, ROTATION, rotation),
                    ObjectAnimator.ofFloat(view, TRANSLATION_X, translationX)
            )
            duration = BOUNCE_DURATION
        }
    }

    private fun afterBounceAnimator(view: View): Animator {
        // Only the rotation returns to 0 over 400 ms; the translation stays at the bounce offset
        // until settleAnimator moves it.
        return ObjectAnimator.ofFloat(view, ROTATION, 0f).setDuration(AFTER_BOUNCE_DURATION)
    }

    private fun settleAnimator(view: View, isLeftHeart: Boolean): Animator {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(view, ROTATION, 0f, 0f,
                            if (isLeftHeart) -SETTLE_ROTATION else SETTLE_ROTATION),
                    ObjectAnimator.ofFloat(view, TRANSLATION_X,
                            if (isLeftHeart) settleTranslateDx else -settleTranslateDx)
            )
            duration = SETTLE_DURATION
            interpolator = DecelerateInterpolator()
        }
    }

    private fun labelAnimator(view: View, startDelay: Long = 0): Animator {
        // Hidden and offset as soon as it is built, so the label stays invisible during its start
        // delay instead of flashing in place.
        view.alpha = 0f
        view.translationY = labelTranslationDy
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(view, ALPHA, ALPHA_MAX),
                    ObjectAnimator.ofFloat(view, TRANSLATION_Y, 0f)
            )
            this.startDelay = startDelay
        }
    }

    private fun setupImageCompletable(url: String?, imageView: ImageView): Completable {
        // A null or empty URL completes at once with the placeholder avatar, so it never holds up
        // the merge.
        return if (url.isNullOrEmpty()) {
            // no image to load: show the placeholder avatar and continue
            imageView.setImageResource(R.drawable.sns_empty_avatar_rect)
            Completable.complete()
        } else {
            // The blocking load runs inside the Single. If it takes longer than 2500 ms, the
            // timeout swaps in an SnsException.
            Single.create<Bitmap> { it.onSuccess(imageLoader.getImageBlocking(url)) }
                    .timeout(LOAD_IMAGE_TIMEOUT, TimeUnit.MILLISECONDS, Single.error(SnsException("Loading timeout")))
                    .compose(rxTransformer.composeSingleSchedulers())
                    .doOnSuccess { imageView.setImageBitmap(it) }
                    .doOnError { imageView.setImageResource(R.drawable.sns_empty_avatar_rect) }.ignoreElement()
        }
    }

    private fun dismissWithResult(resultCode: Int, result: Intent?) {
        // The target is notified before dismissAllowingStateLoss, which removes the dialog even
        // after the host's state has been saved.
        FragmentUtils.notifyTarget(this, resultCode, result)
        super.dismissAllowingStateLoss()
    }

    companion object {
        private const val TAG = "SuccessDateDialog"
        private const val ARG_FIRST_URL = "first_url"
        private const val ARG_SECOND_URL = "second_url"
        private const val ARG_IS_DATE_MATCHER = "user_is_date_matcher"

        /**
         * The pause after the heart animation ends before the fade-out starts.
         */
        private const val AUTO_DISMISS_DELAY = 2_000L
        /**
         * Upper bound in milliseconds for each avatar load before the placeholder is used.
         */
        private const val LOAD_IMAGE_TIMEOUT = 2_500L

        private const val ALPHA_MIN = 0f
        private const val ALPHA_MAX = 1f

        private const val BOUNCE_ROTATION = 36f
        private const val BOUNCE_DURATION = 250L

        private const val SETTLE_ROTATION = 18f
        private const val SETTLE_DURATION = 410L

        private const val AFTER_BOUNCE_DURATION = 400L

        private const val TEXT_DELAY_SMALL = 50L
        /**
         * 100 ms, the unit multiplied into the per-label start delays in animateLabels.
         */
        private const val TEXT_DELAY = TEXT_DELAY_SMALL * 2

        private const val BACKGROUND_DURATION = 500L

        private const val HIT_START_ROTATION = 22f
        private const val HIT_DURATION = 500L

        @JvmStatic
        fun getInstance(firstUrl: String?, secondUrl: String?, isDateMatcher: Boolean): SuccessDateDialog {
            return SuccessDateDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_FIRST_URL, firstUrl)
                    putString(ARG_SECOND_URL, secondUrl)
                    putBoolean(ARG_IS_DATE_MATCHER, isDateMatcher)
                }
            }
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, firstUrl: String?, secondUrl: String?, isDateMatcher: Boolean) {
            getInstance(firstUrl, secondUrl, isDateMatcher).apply {
                // The id resource is used as the request code for setTargetFragment.
                setTargetFragment(targetFragment, R.id.sns_request_success_date_animation_finished)
            }.show(fragmentManager, TAG)
        }
    }
}
