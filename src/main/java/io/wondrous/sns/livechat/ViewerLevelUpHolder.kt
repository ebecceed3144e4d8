/*
 * Renders a participant chat row for a viewer level-up over a layered background. At construction
 * the holder takes two layers of that background by id. On each render it sets the message text,
 * resets one layer's level, and tints the gradient layer from the viewer level's group color.
 */
package io.wondrous.sns.livechat

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.LevelListDrawable
import android.view.View
import android.widget.ImageView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.ui.adapters.IAdapterCallback

class ViewerLevelUpHolder<T : ParticipantChatMessage>(
    view: View,
    loader: SnsImageLoader,
    callback: IAdapterCallback?
) : ParticipantHolder<T>(view, callback, loader) {

    /**
     * The casts here and below throw at construction if the layout's drawable or its layers have
     * other types.
     */
    private val messageBackground = view.findViewById<ImageView>(R.id.sns_chat_message_bg)
        .drawable as LayerDrawable

    private val botwLayerDrawable =
        messageBackground.findDrawableByLayerId(R.id.layer_botw) as LevelListDrawable

    private val viewerLevelDrawable =
        messageBackground.findDrawableByLayerId(R.id.layer_viewer_levels) as GradientDrawable

    override fun renderChatMessage(msg: T) {
        super.renderChatMessage(msg)

        message.text = msg.message
        // This is reset on every render because holders are recycled.
        botwLayerDrawable.level = 0
        msg.viewerLevel()?.let {
            setGradientStartColor(it.group.tintColor)
        }
    }

    private fun setGradientStartColor(gradientStartColor: Int) {
        // mutate() keeps the recolor from reaching other views that share this drawable's state.
        viewerLevelDrawable.mutate()
        viewerLevelDrawable.colors = intArrayOf(gradientStartColor, Color.TRANSPARENT)
    }
}
