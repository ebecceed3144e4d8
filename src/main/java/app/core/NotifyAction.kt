/*
 * Acts as a result callback with two modes, chosen by which constructor was used. For an event
 * details activity, it shows the attending message for a Status when the flag is set. For the
 * worker, it takes a Ping and passes its follower, like and meet counts to notification services.
 * If anything new arrived and sound is allowed, it also plays an alert through a SoundPool at the
 * notification stream volume.
 */
package app.core

import com.miratia.api.data.Status
import kotlin.Unit

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.dratatia.miratia.R
import com.dratatia.miratia.manager.MiratiaWorker
import com.dratatia.miratia.ui.EventDetailsActivity
import com.dratatia.miratia.util.AuthenticationManager

class NotifyAction : (Any?) -> Any? {
    /**
     * 0 selects the activity branch and 1 the worker branch. invoke casts target without checking,
     * so target's type must match kind.
     */
    private val kind: Int
    private val soundEnabled: Boolean
    private val target: Any

    constructor(worker: MiratiaWorker, enableSounds: Boolean) {
        kind = 1
        target = worker
        soundEnabled = enableSounds

    }
      constructor (enableSounds: Boolean, activity: EventDetailsActivity) {
        kind = 0
        soundEnabled = enableSounds
        target = activity
    }

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val activity = target as EventDetailsActivity
                val result = value as Status
                if (soundEnabled) {
                    // In this mode the flag only decides whether the message is shown; no sound is
                    // played.
                    activity.showResultMessage(result, activity.getString(R.string.attending_event_msg))
                }

                return Unit
            }

            else -> {
                val worker = target as MiratiaWorker
                // The worker mode needs a Ping; a null value throws here.
                val pingResult = (value as Ping?)!!
                val appContext = worker.applicationContext
                // Sound needs both the user's sound setting and this action's flag; it starts as
                // false so either being off mutes it.
                val enabled = AuthenticationManager(appContext).shouldPlaySounds()
                // Worker example: with the user setting on and the flag off, allowSound stays
                // false.
                var allowSound = false
                if(enabled && soundEnabled)
                {
                    // On Android O and later, the notification channel decides. Messages are
                    // checked first, against the message channel. Otherwise new followers, likes
                    // or meets are checked against the others channel. With nothing new, this
                    // yields true, but the later check still stops any playback.
                    allowSound = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                            when {
                                pingResult.messages.isNotEmpty() -> MiratiaWorker.isNotificationChannelEnabled(appContext, "com.dratatia.miratia.message")
                                pingResult.newFollowerCount > 0 || pingResult.newLikerCount > 0 || pingResult.newMeetCount > 0 -> MiratiaWorker.isNotificationChannelEnabled(appContext, "com.dratatia.miratia.others")
                                else -> true
                            }
                        }

                        else -> true
                    }
                }

                // All three counts are forwarded on every ping, including counts of zero.
                worker.startNewNotificationService(pingResult.newFollowerCount , "com.dratatia.miratia.newnotificationmanager.action.ADDNEWFOLLOWERS", "EXTRA_ADDNEWFOLLOWERS")
                worker.startNewNotificationService(pingResult.newLikerCount, "com.dratatia.miratia.newnotificationmanager.action.ADDNEWLIKES", "EXTRA_ADDNEWLIKES")
                worker.startNewNotificationService(pingResult.newMeetCount, "com.dratatia.miratia.newnotificationmanager.action.ADDNEWMEETS", "EXTRA_ADDNEWMEETS")


                    // Sound is played only when at least one kind of new item arrived, even if
                    // allowSound is true.
                    if (pingResult.messages.isNotEmpty() || pingResult.newFollowerCount > 0 || pingResult.newLikerCount > 0 || pingResult.newMeetCount > 0) {

                        val context = worker.applicationContext
                        if(allowSound)
                        {

                            val volume: Int = (context
                                .getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                                .getStreamVolume(AudioManager.STREAM_NOTIFICATION)
                            var soundPool = SoundPool.Builder()
                                .setAudioAttributes(
                                    AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .build()
                                )
                                .build()

                            // load returns a sample id at once, but the sample is not ready yet.
                            // Playback therefore waits for the load-complete listener, where
                            // status 0 means the load succeeded.
                            val soundfile = soundPool.load(context, R.raw.sound_alert, 1)

                            soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                                if (status == 0)

                                    soundPool.play(
                                        soundfile,
                                        volume.toFloat(),
                                        volume.toFloat(), 1, 0, 1.0f
                                    )
                            }


                        }

                    }

                return Unit
            }
        }
    }

}
