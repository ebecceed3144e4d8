/*
 * Shows the live tab button: a default icon, a text badge, and a promotion icon, overlay animation
 * and badge. Each view is bound in onViewCreated to a stream of the injected view model. Injection
 * happens in onAttach, so text passed to setBadgeText before then is held in a field and forwarded
 * at attach. When the promotion animation ends or is cancelled, the fragment tells the view model,
 * which then drives the promotion badge stream.
 */
package io.wondrous.sns.ui.livetab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import io.wondrous.sns.core.R
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.extensions.setVisible
import javax.inject.Inject

class LiveTabFragment : SnsFragment() {

    companion object {
        fun createInstance() = LiveTabFragment()
    }

    @Inject
    @ViewModel
    lateinit var viewModel: LiveTabViewModel
    /**
     * Holds only the latest text set before injection, since a later call replaces it. A null here
     * is never forwarded.
     */
    private var pendingBadgeText: CharSequence? = null

    override fun onAttach(context: Context) {
        fragmentComponent().liveTabComponent().inject(this)
        // Badge text set before the view model was injected is applied here
        pendingBadgeText?.let { viewModel.onBadgeTextChanged(it) }
        // Cleared so a later attach does not send the same text again.
        pendingBadgeText = null
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_live_tab_button, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ivDefaultIcon = view.findViewById<View>(android.R.id.icon)
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        viewModel.showDefaultIcon.observe { show ->
            ivDefaultIcon.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }

        val badgeView = view.findViewById<TextView>(android.R.id.text2)
        viewModel.badge.observe { badgeState ->
            badgeView.text = badgeState.text
            badgeView.setVisible(badgeState.show)
        }

        val ivPromoIcon = view.findViewById<View>(R.id.sns_promotion_icon)
        viewModel.showPromotionIcon.observe { show ->
            ivPromoIcon.setVisible(show)
        }

        val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.sns_promotion_overlay)
        viewModel.showPromotionAnimation.observe { show ->
            if (show) {
                // The view model emits this flag only once per subscription, so the animation
                // plays at most once per view.
                lottieAnimationView.playAnimationAndOnEnd {
                    viewModel.onPromotionAnimationEnded()
                }
            }
        }

        val ivPromoBadge = view.findViewById<View>(R.id.sns_promotion_badge)
        viewModel.showPromotionBadge.observe { show ->
            ivPromoBadge.setVisible(show)
        }
    }

    fun setBadgeText(text: CharSequence?) {
        // Before onAttach the lateinit field is unset and reading it would throw, so the text
        // waits in pendingBadgeText.
        if (::viewModel.isInitialized) {
            viewModel.onBadgeTextChanged(text)
        } else {
            pendingBadgeText = text
        }
    }

    /**
     * The listener removes itself so it runs once, and clears the drawable so the overlay is empty
     * afterwards. Cancellation takes the same path, so onEnd still runs.
     */
    fun LottieAnimationView.playAnimationAndOnEnd(onEnd: () -> Unit) = apply {
        addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeAnimatorListener(this)
                setImageDrawable(null)
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                removeAnimatorListener(this)
                setImageDrawable(null)
                onEnd()
            }
        })
        playAnimation()
    }
}
