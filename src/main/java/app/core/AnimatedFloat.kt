/*
 * Moves value toward zero one frame at a time inside a coroutine, waiting on the frame clock taken
 * from the coroutine context. Each frame gets a step object built from this instance, the speed
 * scale and frameSync. The loop checks value after every frame to decide whether to go on. Once
 * the run ends, the shared fields are reset for the next call.
 */
package app.core

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class AnimatedFloat(producer: ItemProducer) {

    val mutatorMutex = producer.create(ViewExtensions.defaultKey)

    /**
     * Set for the length of animateToZero and cleared in its finally block; a second call while it
     * is set is only reported, and the run still goes ahead.
     */
    var isRunning: Boolean = false

    var value: Float = 0f

    var startTime: Long = Long.MIN_VALUE

    var state: FloatValue = defaultState

    suspend fun animateToZero(
        frameSync: ActionHandler,
        frameCallback: FrameListener
    ) {
        if (isRunning) {
            Diagnostics.report(
                "animateToZero called while previous animation is running"
            )
        }

        // Without a scale in the context the animation runs at normal speed
        val frameClock = coroutineContext[ContextKeys.durationScale]?.scaleFactor() ?: 1.0f

        isRunning = true

        try {
            // Anything within 0.01 of zero counts as settled, so a start value of 0.004 skips the
            // loop and goes straight to the settling frame.
            while (abs(value) >= 0.01f) {
                val animatingFrame =
                    AnimationFrameStep(this, frameClock, frameSync)

                FrameClocks.frameClock(coroutineContext)
                    .awaitFrame(animatingFrame)

                frameCallback.onFrameDone()
                // A zero scale runs a single frame only
                if (frameClock == 0f) {
                    break
                }
            }

            // This covers a loop that ended under the threshold and one cut short by a zero scale:
            // any nonzero remainder gets exactly one more frame.
            if (abs(value) != 0.0f) {

                val settlingFrame =
                    ActionFunction(
                        this,
                        14,
                        frameSync
                    )

                FrameClocks.frameClock(coroutineContext)
                    .awaitFrame(settlingFrame)

                frameCallback.onFrameDone()
            }
        } finally {
            this.startTime = Long.MIN_VALUE
            this.state = defaultState
            this.isRunning = false
        }
    }

    private companion object {
        val defaultState = FloatValue(0f)
    }
}
