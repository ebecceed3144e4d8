/*
 * Shows a streamer's monthly bonus progress as two animated milestone indicators, one for streamed
 * time and one for diamonds, plus a running bonus percentage. initView must supply the progress
 * preference before setConfig is called. setConfig checks that each milestone list has four
 * entries and labels the indicators. It then animates each indicator from the saved progress to
 * the current one and stores the current progress with the server month. While both animations
 * run, each adds a milestone's percentage to the shown total as its progress crosses another
 * quarter, so they share lastShownBonusPercentage.
 */
package io.wondrous.sns.bonus.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.util.Preconditions.checkArgument
import io.wondrous.sns.bonus.MonthlyBonusProgressData
import io.wondrous.sns.bonus.StreamerBonusConfigs
import io.wondrous.sns.bonus.StreamerBonusProgressPreference
import io.wondrous.sns.bonus.currentServerTimeUtc
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.util.extensions.inflate
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Calendar.MONTH
import kotlin.math.pow

class BonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val numberFormatter = NumberFormat.getInstance()
    /**
     * This is a plain number format, not a percent format: values are shown as given, cut down to
     * at most two decimals with at least one, so 12.349 shows as 12.34 and 5 as 5.0.
     */
    private val percentageFormatter =
        NumberFormat.getInstance().apply {
            roundingMode = RoundingMode.DOWN
            minimumFractionDigits = 1
            maximumFractionDigits = 2
        }
    /**
     * Set by initView; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var bonusProgressPreference: StreamerBonusProgressPreference

    /**
     * Replaced on each startAnimation so that the previous run can be cancelled.
     */
    private var animatorSet =
        AnimatorSet()
    /**
     * Running total that the animation listeners add to; each startAnimation resets it to the
     * starting percentage.
     */
    private var lastShownBonusPercentage = 0.0f

    init {
        inflate(R.layout.sns_streamer_bonus_view)
    }

    fun initView(progressPreference: StreamerBonusProgressPreference) {
        this.bonusProgressPreference = progressPreference
    }

    override fun onDetachedFromWindow() {
        // Stops a running animation once the view leaves the window.
        animatorSet.cancel()
        super.onDetachedFromWindow()
    }

    fun setConfig(bonusConfigs: StreamerBonusConfigs) {
        val bonusConfig = bonusConfigs.bonusConfig
        checkArgument(
            bonusConfig.timeMilestones.size == MAX_MILESTONE_COUNT,
            "Size of time milestones is ${bonusConfig.timeMilestones.size}, but should be $MAX_MILESTONE_COUNT"
        )
        checkArgument(
            bonusConfig.diamondMilestones.size == MAX_MILESTONE_COUNT,
            "Size of diamond milestones is " + "${bonusConfig.diamondMilestones.size}, but should be $MAX_MILESTONE_COUNT"
        )
        // Time milestones are minutes, shown as whole hours by integer division, so 90 shows as 1.
        findViewById<BonusIndicator>(R.id.sns_bonus_time_indicator).milestoneTexts =
            bonusConfig.timeMilestones.map { numberFormatter.format(it.value / MINUTES_IN_HOUR) }
        findViewById<BonusIndicator>(R.id.sns_bonus_diamond_indicator).milestoneTexts =
            bonusConfig.diamondMilestones.map { numberFormatter.format(it.value) }

        // The previous progress is read before saveCurrentProgressData overwrites the preference.
        // In the reverse order both ends would match and the indicators would not move.
        startAnimation(
            bonusConfig,
            bonusConfigs.currentBonusProgressData,
            getPreviousProgressData(bonusConfigs)
        )
        saveCurrentProgressData(bonusConfigs)
    }

    /**
     * Chooses where the animation starts. After a month change it starts from the default
     * progress. When none of the three saved values exceeds its current value, it starts from the
     * saved progress. Otherwise it starts from the current progress, which gives an animation with
     * no movement.
     */
    fun getPreviousProgressData(configs: StreamerBonusConfigs): BonusProgressData {
        val previousProgressData = bonusProgressPreference.get()
        val currentProgressData = configs.currentBonusProgressData
        val isNewMonth = previousProgressData.month != configs.bonusConfig.currentServerTimeUtc().get(MONTH)
        val isProgressBelowBefore = previousProgressData.timeProgress <= currentProgressData.timeProgress &&
                previousProgressData.bonusPercentage <= currentProgressData.bonusPercentage &&
                previousProgressData.diamondsProgress <= currentProgressData.diamondsProgress
        return when {
            isNewMonth -> BonusProgressData.Default
            isProgressBelowBefore -> previousProgressData
            else -> currentProgressData
        }
    }

    private fun saveCurrentProgressData(config: StreamerBonusConfigs) {
        bonusProgressPreference.set(
            MonthlyBonusProgressData(
                config.bonusConfig.currentServerTimeUtc().get(MONTH),
                config.currentBonusProgressData
            )
        )
    }

    private fun startAnimation(
        config: SnsStreamerBonusConfig,
        currentProgressData: BonusProgressData,
        previousProgressData: BonusProgressData
    ) {
        val linearInterpolator = LinearInterpolator()

        // ObjectAnimator drives the indicator's "progress" property through its setter, so
        // BonusIndicator needs a float setter with that name.
        val timeIndicatorAnimator =
            ObjectAnimator.ofFloat(
                findViewById<BonusIndicator>(R.id.sns_bonus_time_indicator),
                "progress",
                previousProgressData.timeProgress,
                currentProgressData.timeProgress
            )
                .apply {
                    interpolator = linearInterpolator
                    duration = calculateDuration(
                        currentProgressData.timeProgress - previousProgressData.timeProgress
                    )
                }
        val diamondsIndicatorAnimator =
            ObjectAnimator.ofFloat(
                findViewById<BonusIndicator>(R.id.sns_bonus_diamond_indicator),
                "progress",
                previousProgressData.diamondsProgress,
                currentProgressData.diamondsProgress
            )
                .apply {
                    interpolator = linearInterpolator
                    duration = calculateDuration(
                        currentProgressData.diamondsProgress - previousProgressData.diamondsProgress
                    )
                }

        // Displays the starting percentage and resets the running total before the listeners start
        // adding to it.
        showBonusPercentage(previousProgressData.bonusPercentage)
        diamondsIndicatorAnimator.addUpdateListener(
            BonusPercentageUpdateHelper(
                config.diamondMilestones.map { it.percentage },
                previousProgressData.diamondsProgress
            )
        )
        timeIndicatorAnimator.addUpdateListener(
            BonusPercentageUpdateHelper(
                config.timeMilestones.map { it.percentage },
                previousProgressData.timeProgress
            )
        )

        // Cancels any earlier run so that two sets never drive the same indicators at once.
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        animatorSet.apply {
            playTogether(
                diamondsIndicatorAnimator,
                timeIndicatorAnimator
            )
            start()
        }
    }

    private fun showBonusPercentage(bonusPercentage: Float) {
        lastShownBonusPercentage = bonusPercentage

        findViewById<TextView>(R.id.sns_bonus_percentage).text = percentageFormatter.format(bonusPercentage)
    }

    /**
     * Duration in milliseconds is (3^(d^(1/d)) + 1) seconds for a progress change d. So d=1 gives
     * 4000, d=0.5 gives about 2316, and d=0 gives 2000, because 0 raised to an infinite power is
     * 0.
     */
    private fun calculateDuration(difference: Float) =
        ((3.0.pow(difference.toDouble().pow((1 / difference).toDouble())) + 1) * SECOND_IN_MILLIS).toLong()

    /**
     * Adds milestone percentages to the shown total as an indicator's animated progress passes
     * each quarter mark. The starting index comes from the start progress, so milestones already
     * reached are not counted again.
     */
    private inner class BonusPercentageUpdateHelper(
        private val currentPercentages: List<Float>,
        lastProgress: Float
    ) : ValueAnimator.AnimatorUpdateListener {
        private var lastMilestoneIndex = getMilestoneIndex(lastProgress)

        override fun onAnimationUpdate(animation: ValueAnimator?) {
            val value = animation?.animatedValue as Float
            val milestoneIndex = getMilestoneIndex(value)
            // Only moves forward: index 0 counts once progress reaches 0.25, and a lower or
            // repeated index adds nothing.
            if (milestoneIndex >= 0 && milestoneIndex > lastMilestoneIndex) {
                showBonusPercentage(lastShownBonusPercentage + currentPercentages[milestoneIndex])
                lastMilestoneIndex = milestoneIndex
            }
        }

        // Each milestone spans a quarter of progress: 0.2 gives -1 (none reached), 0.3 gives 0 and
        // 1.0 gives 3.
        private fun getMilestoneIndex(progress: Float): Int =
            (progress / PROGRESS_PER_MILESTONE).toInt() - 1
    }

    private companion object {
        private const val PROGRESS_PER_MILESTONE = 0.25f
        private const val SECOND_IN_MILLIS = 1000f
        private const val MINUTES_IN_HOUR = 60
        /**
         * setConfig requires exactly this many milestones in each list.
         */
        private const val MAX_MILESTONE_COUNT = 4
    }
}
