/*
 * Downloads remote sounds into a cache directory, loads them into the SoundPool through
 * CompositeSoundLoader, and plays them. The download and load steps are memoized per URL and per
 * absolute path as cached Singles, so repeated requests share one download and one sample id. A
 * failure evicts its entry so that a later call retries. Fire-and-forget subscriptions go into one
 * CompositeDisposable, which destroy clears before it releases the pool.
 */
package io.wondrous.sns.util

import android.content.Context
import android.media.SoundPool
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.util.loader.FileLoader
import java.io.File
import javax.inject.Inject

class SnsSoundManager @Inject constructor(
    internal val context: Context,
    private val fileLoader: FileLoader,
    internal val soundPool: SoundPool,
    private val logger: SnsLogger
) {

    companion object {
        const val CACHE_DIR_NAME = "SOUNDS"
    }

    private val downloadDir = context.cacheDir.resolve(CACHE_DIR_NAME).absolutePath
    private val downloadUrlTasks = HashMap<String, Single<File>>()
    private val loadSoundFileTasks = HashMap<String, Single<Int>>()
    private val disposables = CompositeDisposable()

    private fun createDownloadTask(soundUrl: String) = {
        fileLoader
            .downloadFileAsSingle(soundUrl, downloadDir, soundUrl.substringAfterLast(File.separator))
            .subscribeOn(Schedulers.io())
            .cache()
    }

    /**
     * This is also a factory; cache() makes every subscriber share one load and its sample id.
     */
    private fun createLoadSoundTask(filePath: String) = {
        Single
            .create<Int> { emitter ->
                compositeSoundLoader.loadSound(filePath, emitter)
            }
            .subscribeOn(Schedulers.io())
            .cache()
    }

    internal val compositeSoundLoader = CompositeSoundLoader(this)

    fun destroy() {
        disposables.clear()
        soundPool.release()
    }

    fun prefetchSound(soundUrl: String) {
        disposables.add(
            downloadFile(soundUrl)
                .flatMap { file ->
                    loadSoundFile(file)
                }
                .subscribe({}, {})
        )
    }

    fun playSound(soundUrl: String) {
        disposables.add(
            playSoundCompletable(soundUrl)
                .subscribe({}, {})
        )
    }

    fun playLocalSound(soundRes: Int) {
        // This loads a raw resource with its own one-shot listener, which unregisters itself on
        // the first completion, then plays the sound on the main thread.
        val disposable = Single.create<Int> { emitter ->
            soundPool.setOnLoadCompleteListener { _, sampleId, status ->
                soundPool.setOnLoadCompleteListener(null)
                if (status == 0) {
                    emitter.onSuccess(sampleId)
                } else {
                    emitter.onError(SnsException("Could not load raw sound: $soundRes; status=$status"))
                }
            }
            soundPool.load(context, soundRes, 1)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { playSound(it) },
                {
                    logger.trackException(SnsException("Unable to download raw sound", it))
                }
            )
        disposables.addAll(disposable)
    }

    fun playSoundCompletable(soundUrl: String): Completable {
        return downloadFile(soundUrl)
            .flatMap { file ->
                loadSoundFile(file)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { id ->
                playSound(id)
                // The Completable finishes as soon as play is called; it does not wait for
                // playback to end.
                Completable.complete()
            }
    }

    private fun downloadFile(soundUrl: String): Single<File> {
        val task = createDownloadTask(soundUrl)
        val call = synchronized(downloadUrlTasks) { downloadUrlTasks.getOrPut(soundUrl, defaultValue = task) }
        return call
            .doOnError {
                // Removing the entry lets the next call retry instead of replaying the cached
                // error.
                synchronized(downloadUrlTasks) { downloadUrlTasks.remove(soundUrl) }
                logger.trackException(SnsException("Unable to download sound file", it))
            }
    }

    private fun loadSoundFile(file: File): Single<Int> {
        val abs = file.absolutePath
        val task = createLoadSoundTask(abs)
        val call = synchronized(loadSoundFileTasks) { loadSoundFileTasks.getOrPut(abs, defaultValue = task) }
        return call
            .doOnError {
                synchronized(loadSoundFileTasks) { loadSoundFileTasks.remove(file.absolutePath) }
                logger.trackException(SnsException("Unable to load sound file", it))
            }
    }

    private fun playSound(id: Int) {
        // Plays at full volume on both channels, with priority 1, no looping and normal rate.
        soundPool.play(id, 1f, 1f, 1, 0, 1f)
    }
}
