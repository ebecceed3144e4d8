/*
 * Shows an overlay announcing a received live bonus. The layout is inflated into this frame on
 * construction. show() fills the title with the award amount and the economy manager's currency
 * name, starts the Lottie animation, and reports back through a Single.
 */
package io.wondrous.sns.livebonus.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate
import java.util.concurrent.TimeUnit

class LiveBonusReceivedView(context: Context, private val economyManager: SnsEconomyManager) : FrameLayout(context) {
    private val titleTextView: TextView
    private val lottieAnimationView: LottieAnimationView

    init {
        inflate(R.layout.sns_live_bonus_received_overlay, true)
        titleTextView = findViewById(R.id.sns_live_bonus_received_title)
        lottieAnimationView = findViewById(R.id.sns_live_bonus_received_lottie_animation_view)
    }

    /**
     * Nothing runs until subscription. The true value is emitted at once, but delay holds it back
     * 6000 ms, by default on RxJava's computation scheduler.
     */
    fun show(awardAmount: Int): Single<Boolean> {
        return Single.create<Boolean> { emitter: SingleEmitter<Boolean> ->
            titleTextView.text = context.getString(
                    R.string.sns_live_bonus_received_title,
                    awardAmount,
                    resources.getString(economyManager.currencyName),
            )
            lottieAnimationView.playAnimation()
            emitter.onSuccess(true)
        }.delay(6000, TimeUnit.MILLISECONDS)
    }
}
