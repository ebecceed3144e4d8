package io.wondrous.sns.livechat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.meetme.util.android.Displays
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.TopGifterJoinChatMessage
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.ui.adapters.IAdapterCallback

class TopGifterJoinHolder<T : ParticipantChatMessage>(
    view: View,
    loader: SnsImageLoader,
    callback: IAdapterCallback?
) : ViewerJoinHolder<T>(view, loader, callback) {

    private val VIP_JOIN_ANIMATION_DURATION = 1000L
    private val messageBackgroundTopGifterJoin = view.findViewById<ImageView>(R.id.sns_chat_message_vip_join_bg)
    private val messageBackgroundConfettiLargeView = view.findViewById<ImageView>(R.id.sns_chat_message_vip_confetti_large_bg)

    override fun setViewerText(msg: T) {
        super.setViewerText(msg)

        // Bouncer styling is applied after the base viewer text, so it overrides whatever the
        // parent set.
        if (msg.participant?.isBouncer == true) {
            setBouncerTextProperties(msg)
        }
    }

    override fun renderChatMessage(msg: T) {
        super.renderChatMessage(msg)
        // Only allow the animation to run once. When we recycle views for the view holder,
        // we keep track if the animation has played before.
        if (msg is TopGifterJoinChatMessage) {
            if (!msg.hasAnimated) {
                startAnimation()
                // Marked on the message, not the holder, so a recycled holder that binds the same
                // message again skips the slide-in.
                msg.hasAnimated = true
            } else {
                // Since the view holder will be recycled and the sns_chat_message_vip_join_bg view may
                // or may not be visible depending on which view came last visually, it is necessary to
                // ensure that the sns_chat_message_vip_join_bg view either continues to maintain its
                // visibility or its visibility is restored.
                messageBackgroundTopGifterJoin?.visibility = View.VISIBLE
                messageBackgroundConfettiLargeView?.visibility = View.VISIBLE
            }
        }
    }

    private fun startAnimation() {
        var conversionalAnimation: ObjectAnimator? = null
        messageBackgroundTopGifterJoin?.apply {
            // Starts one full screen width off to the left, so the background slides in across the
            // whole row.
            val xofs = -Displays.getScreenWidth().toFloat()
            visibility = View.VISIBLE
            translationX = xofs
            conversionalAnimation = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, xofs, 0f).apply {
                duration = VIP_JOIN_ANIMATION_DURATION
                interpolator = AccelerateDecelerateInterpolator()
            }
        }

        var confettiAnimation: ObjectAnimator? = null
        messageBackgroundConfettiLargeView?.apply {
            // The offset is the drawable's intrinsic height, so the confetti drops in from exactly
            // its own height above. getDrawable is expected to find this bundled resource; a null
            // would throw here.
            val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.sns_ic_bc_confetti_lrg)!!
            val yofs = -drawable.intrinsicHeight.toFloat()
            visibility = View.VISIBLE
            translationY = yofs
            confettiAnimation = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, yofs, 0f).apply {
                duration = VIP_JOIN_ANIMATION_DURATION
                interpolator = OvershootInterpolator()
            }
        }

        // The two animations run one after the other only when both views exist. If either view is
        // missing, neither is animated, though both have already been made visible at their offset
        // positions.
        conversionalAnimation?.let { conversionalAnimation ->
            confettiAnimation?.let { confettiAnimation ->
                AnimatorSet().apply {
                    playSequentially(conversionalAnimation, confettiAnimation)
                    start()
                }
            }
        }
    }
}
