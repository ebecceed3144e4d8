/*
 * One-shot LiveData observer that waits for a non-null FaceUnity config, detaches itself, and
 * hands the config to the fragment before enabling FaceUnity on its streaming view model.
 */
package io.wondrous.sns.videocalling

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import io.wondrous.sns.data.config.FaceUnityConfig

class FaceUnityObserver(private val liveData: LiveData<Any?>,
        private val fragment: VideoCallFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Reads the LiveData's current value, not the argument; while it is null the observer
        // stays attached for a later emission.
        val config = liveData.value ?: return

        liveData.removeObserver(this)

        val fuc = config as FaceUnityConfig

        // If Fragment.maybeInitializeFaceUnity returns true, then we call StreamingViewModel fun
        if (fragment.maybeInitializeFaceUnity(fuc)) {
            fragment.streamingViewModel!!.setFaceUnityEnabled(fuc.enabled, fuc.gesturesVersion)
        }
    }
}
