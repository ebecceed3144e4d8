/*
 * Scales within ±1 are returned unchanged. Larger ones start an animation, and each frame calls
 * onSpringFrame with the FloatRef holders, callback and params. The result is whatever scaleHolder
 * holds once the animation ends or is cancelled.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class ScaleCoroutine(
    val scale: Float,
    val params: StateHolder,
    val callback: FlingAnimation
) {
    suspend operator fun invoke(s: Any): Float = invokeSuspend()

    suspend fun invokeSuspend(): Float {
        val scaleX = scale
        // Example: 0.8 and -1.0 are returned as given, while 1.5 or -2 start the animation.
        if (abs(scaleX) > 1f) {
            val scaleHolder = Ref.FloatRef()
            scaleHolder.element = scaleX
            val spring = Ref.FloatRef().also {
                it.element = 0f
            }

            val activeScale = FontFileReader.create(28, scaleX)
            try {
                val currentState = params.config
                val value = activeScale.valueState.value
                val velocity = activeScale.velocityVector
                val t1 = ViewExtensions.floatConverter

                AnimationRunner.animate(
                    activeScale,
                    DecaySpec(currentState, t1, value, velocity),
                    Long.MIN_VALUE
                ) {
                    onSpringFrame(spring, callback, scaleHolder, params)
                }
            } catch (e: CancellationException) {
                // A cancelled run leaves the remaining velocity in the animation state.
                scaleHolder.element = (activeScale.converter.fromVector
                    .invoke(activeScale.velocityVector) as Number).toFloat()
            }

            // Without cancellation, this is the starting scale unless a frame callback wrote a new
            // value.
            return scaleHolder.element
        }

        return scaleX
    }
}
