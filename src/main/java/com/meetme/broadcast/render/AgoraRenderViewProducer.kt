package com.meetme.broadcast.render

import android.content.Context
import android.view.SurfaceView

import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.R
import com.meetme.broadcast.faceunity.EffectSurfaceView

import io.agora.rtc.RtcEngine

/**
 * [ViewProducer] that creates Agora RenderViews, or an [EffectSurfaceView] for the local view
 * when effects are enabled
 */
class AgoraRenderViewProducer(
    private val context: Context,
    private val isEffectsEnabled: () -> Boolean
) : ViewProducer<ViewKey, SurfaceView> {

    companion object {
        private const val TAG = "AgoraRenderViewProducer"
    }

    override fun create(key: ViewKey): SurfaceView {
        // The when covers only the two key types; any new ViewKey subclass has to be added here.
        val view = when (key) {
            is RemoteViewKey -> {
                BroadcastUtils.logD(TAG, "Creating a new remote render view for $key")
                RtcEngine.CreateRendererView(context)
            }
            is LocalViewKey -> {
                // Read on every call, so toggling effects changes only views created afterwards.
                if (isEffectsEnabled()) {
                    BroadcastUtils.logD(TAG, "Creating a new local Effects render view for $key")
                    EffectSurfaceView(context)
                } else {
                    BroadcastUtils.logD(TAG, "Creating a new local render view for $key")
                    RtcEngine.CreateRendererView(context)
                }
            }
        }

        // Tag views with their key in case they move around to other views
        view.setTag(R.id.broadcast_renderview_key, key)

        return view
    }
}
