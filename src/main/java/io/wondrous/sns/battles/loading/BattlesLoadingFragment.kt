/*
 * Shows a pre-battle loading screen with two challengers and a countdown, and reports to the
 * target fragment when the battle has started or is about to start. The factory methods pack the
 * challenger details into arguments, which onViewCreated reads to fill the views. onViewCreated
 * also posts a constraint transition to the completed layout. Once the view exists, the caller
 * passes the server start time to setStartTime, which either reports at once or runs an animated
 * or static one-second countdown and reports when it reaches zero.
 */
package io.wondrous.sns.battles.loading

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.meetme.util.android.Bundles
import com.meetme.util.android.FragmentUtils
import com.meetme.util.time.SnsClock
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.battles.BattleStreamer
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.ui.SnsBattlesChallengerView
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Both injected fields are lateinit and are set in onCreate, so they must not be read before then.
 */
class BattlesLoadingFragment : SnsFragment() {

    @Inject
    lateinit var clock: SnsClock

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Assigned in onViewCreated and read by transitionRunnable and onDestroyView.
     */
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var countdown: TextView

    /**
     * Clones the constraints of the completed layout and animates constraintLayout into them over
     * 500 ms; AutoTransition animates the change that beginDelayedTransition captures before
     * applyTo runs.
     */
    private val transitionRunnable = Runnable {
        val viewHierarchyOnCountdownComplete = ConstraintSet().apply {
            clone(requireContext(), R.layout.sns_battles_loading_complete)
        }

        TransitionManager.beginDelayedTransition(constraintLayout, AutoTransition().apply {
            duration = 500
        })
        viewHierarchyOnCountdownComplete.applyTo(constraintLayout)
    }

    companion object {
        private const val ARG_BATTLES_TAG = "ARG_BATTLES_TAG"
        private const val ARG_LEFT_CHALLENGER_NAME = "ARG_LEFT_CHALLENGER_NAME"
        private const val ARG_LEFT_CHALLENGER_WINS = "ARG_LEFT_CHALLENGER_WINS"
        private const val ARG_RIGHT_CHALLENGER_NAME = "ARG_RIGHT_CHALLENGER_NAME"
        private const val ARG_RIGHT_CHALLENGER_WINS = "ARG_RIGHT_CHALLENGER_WINS"
        private const val ARG_LEFT_CHALLENGER_PHOTO = "ARG_LEFT_CHALLENGER_PHOTO"
        private const val ARG_RIGHT_CHALLENGER_PHOTO = "ARG_RIGHT_CHALLENGER_PHOTO"
        private const val ARG_IS_BATTLER = "ARG_IS_BATTLER"
        private const val ARG_IS_REMATCH = "ARG_IS_REMATCH"
        const val EXTRA_ELAPSED_TIME = "EXTRA_ELAPSED_TIME"

        /**
         * Shorthand for a first battle: isRematch is false and each side's win count comes from
         * its own streamer's winsCount.
         */
        @JvmStatic
        fun createInstance(
            leftChallenger: BattleStreamer,
            rightChallenger: BattleStreamer,
            tag: String,
            isBattler: Boolean
        ): BattlesLoadingFragment {
            return createInstance(
                leftChallenger, rightChallenger,
                tag, isBattler, false,
                leftChallenger.winsCount,
                rightChallenger.winsCount
            )
        }

        @JvmStatic
        fun createInstance(
            leftChallenger: BattleStreamer,
            rightChallenger: BattleStreamer,
            tag: String,
            isBattler: Boolean,
            isRematch: Boolean,
            leftWins: Int,
            rightWins: Int
        ): BattlesLoadingFragment {
            // Every argument key is written here, so onViewCreated can read the two names with a
            // non-null assertion.
            return BattlesLoadingFragment().apply {
                arguments = Bundles.Builder()
                        .putString(ARG_BATTLES_TAG, tag)
                        .putString(ARG_LEFT_CHALLENGER_NAME, leftChallenger.profile.fullName)
                        .putString(ARG_LEFT_CHALLENGER_PHOTO, leftChallenger.profile.profilePicSquare)
                        .putInt(ARG_LEFT_CHALLENGER_WINS, leftWins)
                        .putString(ARG_RIGHT_CHALLENGER_NAME, rightChallenger.profile.fullName)
                        .putString(ARG_RIGHT_CHALLENGER_PHOTO, rightChallenger.profile.profilePicSquare)
                        .putInt(ARG_RIGHT_CHALLENGER_WINS, rightWins)
                        .putBoolean(ARG_IS_BATTLER, isBattler)
                        .putBoolean(ARG_IS_REMATCH, isRematch)
                        .build()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so clock and imageLoader are set before any later
        // lifecycle step uses them.
        Injector.get(requireContext()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_battles_loading, container, false)
    }

    override fun onDestroyView() {
        // Drops the pending transition if the view is destroyed before the posted runnable has
        // run.
        constraintLayout.removeCallbacks(transitionRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        constraintLayout = view.findViewById(R.id.sns_battles_loading_constraintLayout)
        countdown = view.findViewById(R.id.sns_battles_loading_countdown)
        val tag = view.findViewById<TextView>(R.id.sns_battles_loading_tag)
        val leftChallenger = view.findViewById<SnsBattlesChallengerView>(R.id.sns_battles_loading_challenger_left)
        val rightChallenger = view.findViewById<SnsBattlesChallengerView>(R.id.sns_battles_loading_challenger_right)
        val title = view.findViewById<TextView>(R.id.sns_battles_loading_title)
        arguments?.run {
            // Inside run the receiver is the Bundle, but the resource-id overload resolves to the
            // fragment's getString, which formats the hashtag string with the stored tag.
            tag.text = getString(R.string.sns_battle_hashtag, getString(ARG_BATTLES_TAG))
            // Throws if a name argument is absent or null.
            leftChallenger.setUserDetails(getString(ARG_LEFT_CHALLENGER_NAME)!!, getInt(ARG_LEFT_CHALLENGER_WINS))
            rightChallenger.setUserDetails(getString(ARG_RIGHT_CHALLENGER_NAME)!!, getInt(ARG_RIGHT_CHALLENGER_WINS))
            leftChallenger.displayUserAvatar(imageLoader, getString(ARG_LEFT_CHALLENGER_PHOTO))
            rightChallenger.displayUserAvatar(imageLoader, getString(ARG_RIGHT_CHALLENGER_PHOTO))
            val isBattler = getBoolean(ARG_IS_BATTLER, false)
            // Rematch takes priority over role: a rematch gets the rematch title even when
            // isBattler is true.
            title.setText(when {
                getBoolean(ARG_IS_REMATCH, false) -> R.string.sns_battles_rematch_title
                isBattler -> R.string.sns_battles_loading_get_ready
                else -> R.string.sns_battles_loading_get_ready_viewer
            })
        }

        // Posting defers the constraint change until the view is attached and laid out.
        constraintLayout.post(transitionRunnable)
    }

    /**
     * You should only call this method once the countdown view is visible (after the onViewCreated method is called)
     */
    fun setStartTime(startTimeInSeconds: Long): Boolean {
        // Example: start 1000 s gives 1,000,000 ms; with the clock at 995,500 ms the diff is 4,500
        // ms, which truncates to 4 s, so a 4-second countdown starts and false is returned.
        val actualStartTimeInMillis = TimeUnit.SECONDS.toMillis(startTimeInSeconds)
        val currentUtcTime = clock.currentTime()
        val diffInMillis = actualStartTimeInMillis - currentUtcTime
        val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(diffInMillis)
        // toSeconds truncates toward zero, so a diff from -999 to 999 ms gives 0 and counts as
        // already started. Example: a diff of -2,300 ms gives -2, so the result extra carries 2
        // and true is returned.
        if (diffInSeconds > 0) {
            startCountdown(diffInSeconds)
            return false
        } else {
            FragmentUtils.notifyTarget(
                this,
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_ELAPSED_TIME, Math.abs(diffInSeconds).toInt())
            )
            return true
        }
    }

    private fun startCountdown(diffInSeconds: Long) {
        // Tick values are shown as plain numbers; the starting value itself is never written by
        // these callbacks.
        val onTick = { tick: Long -> countdown.text = tick.toString() }
        // Hides the countdown and reports RESULT_OK with no data, unlike the immediate case in
        // setStartTime, which sends EXTRA_ELAPSED_TIME.
        val onEnd = {
            countdown.visibility = View.GONE
            FragmentUtils.notifyTarget(this, Activity.RESULT_OK, null)
        }
        // Both paths step once per second and call onTick and onEnd the same way.
        if (animationsEnabled) {
            animateCountdown(diffInSeconds, onTick, onEnd)
        } else {
            staticCountdown(diffInSeconds, onTick, onEnd)
        }
    }

    /**
     * Starts the countdown.
     *
     * @param countdownStartTimeInSeconds The number of seconds to count down from
     * @param onTick                      Will be called with each remaining second before the end
     * @param onEnd                       Will be called when the countdown completes
     */
    private fun staticCountdown(countdownStartTimeInSeconds: Long, onTick: (Long) -> Any, onEnd: () -> Any) {
        // Captured and decremented by the runnable across runs.
        var currentPosition = countdownStartTimeInSeconds
        val onCountdownTick = TimeUnit.SECONDS.toMillis(1)

        val countdownRunnable = object : Runnable {
            override fun run() {
                // Decrement happens before the check. Example: from 3, the ticks show 2 then 1,
                // and onEnd fires on the third run, about 3 s after the start.
                currentPosition -= 1
                when {
                    currentPosition <= 0 -> onEnd()
                    else -> {
                        onTick(currentPosition)
                        // Reschedules itself only while the fragment still has a view; if view is
                        // null the chain stops and onEnd is never called.
                        view?.postDelayed(this, onCountdownTick)
                    }
                }
            }
        }

        view?.postDelayed(countdownRunnable, onCountdownTick)
    }

    private fun animateCountdown(countdownStartTimeInSeconds: Long, onTick: (Long) -> Any, onEnd: () -> Any) {
        // Captured by the listener; each completed one-second animation lowers it by one.
        var currentPosition = countdownStartTimeInSeconds

        // animate the ticks, as well
        val scaleAnimation = ScaleAnimation(
            1.0f, 2.0f,
            1.0f, 2.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        val fadeAnimation = AlphaAnimation(1.0f, 0.0f)
        // true makes the set share one interpolator across the scale and fade.
        val animationSet = AnimationSet(true).apply {
            addAnimation(scaleAnimation)
            addAnimation(fadeAnimation)
        }
        // Only the fade animation gets the listener, and its end marks the end of each one-second
        // cycle.
        fadeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // noop
            }

            override fun onAnimationEnd(animation: Animation) {
                // Same counting as staticCountdown: starting from 3 shows 2 and 1, then calls
                // onEnd after the third animation ends.
                currentPosition -= 1
                when {
                    currentPosition <= 0 -> onEnd()
                    else -> {
                        onTick(currentPosition)
                        // The set is reset before being restarted on the same view, so each second
                        // replays the grow-and-fade from its start.
                        animationSet.reset()
                        countdown.startAnimation(animationSet)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
                // noop
            }
        })
        // Set on the set as a whole, so each cycle lasts one second.
        animationSet.duration = TimeUnit.SECONDS.toMillis(1)
        countdown.startAnimation(animationSet)
    }

    // Animations count as enabled unless the animator duration scale is turned off
    @Deprecated("TODO: replace with Animations.areAnimationsEnabled()")
    private val animationsEnabled: Boolean
        get() {
            // On API 17 and above the scale is read from Settings.Global, otherwise from
            // Settings.System. Both reads default to 1.0 when the setting is missing.
            val scale = if (Build.VERSION.SDK_INT >= 17) {
                Settings.Global.getFloat(requireContext().contentResolver, "animator_duration_scale", 1.0f)
            } else {
                Settings.System.getFloat(requireContext().contentResolver, "animator_duration_scale", 1.0f)
            }
            // Only a scale of exactly 0 turns animations off; a scale of 0.5 still gives true.
            return scale > 0.0f
        }
}
