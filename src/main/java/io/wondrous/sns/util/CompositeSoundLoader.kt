/*
 * Loads sound files into the shared SoundPool and resolves each caller's SingleEmitter when that
 * sample is ready. loadSound files each emitter under the sample id from load(), and
 * onLoadComplete resolves and removes it; the loader is the pool's listener only while entries are
 * pending.
 */
package io.wondrous.sns.util

import android.media.SoundPool
import io.reactivex.SingleEmitter
import io.wondrous.sns.data.exception.SnsException
import kotlin.Pair

internal class CompositeSoundLoader(
    private val manager: SnsSoundManager
): SoundPool.OnLoadCompleteListener {

    /**
     * Sample id maps to its file path, used in the error message, and the emitter awaiting it.
     */
    private val emitters = HashMap<Int, Pair<String, SingleEmitter<Int>>>()

    @Synchronized
    fun loadSound(filePath: String, emitter: SingleEmitter<Int>) {
        // Register as listener only while loads are pending
        if (emitters.isEmpty()) {
            manager.soundPool.setOnLoadCompleteListener(this)
        }
        val id = manager.soundPool.load(filePath, 1)
        emitters[id] = filePath to emitter
    }

    @Synchronized
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        // An id with no pending entry is ignored; status 0 is success, and any other status errors
        // with path and status.
        emitters.remove(sampleId)?.run {
            if (status == 0) {
                second.onSuccess(sampleId)
            } else {
                second.onError(SnsException("Could not load sound: $first; status=$status"))
            }
        }
        if (emitters.isEmpty()) {
            soundPool?.setOnLoadCompleteListener(null)
        }
    }

}
