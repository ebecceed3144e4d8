/*
 * A suspend lambda written as a class that animates a slider from oldValue toward newValue. create
 * copies the captured values and stores the launching CoroutineScope in collector, which
 * invokeSuspend needs in order to launch a frame job. State 0 cancels any running job or returns
 * early when nothing changes, seeds the track and fraction, then sets state 1 and awaits the
 * animation. Finishing through either state calls finishAnimation, but the early return skips it.
 */
package app.core

import kotlin.jvm.functions.Function2

import kotlin.Unit

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class SliderAnimationAction(
    @JvmField public val oldValue: Any?,
    @JvmField public val newValue: Any?,
    @JvmField public val owner: SliderViewModel,
    @JvmField public val trackState: SliderTrack,
    @JvmField public val fraction: Float,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField public var state: Int = 0
    @JvmField public var collector: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?, completion: Any?): Any? =
        (create(input as CoroutineScope, completion as Continuation<Any?>) as SliderAnimationAction).invokeSuspend(Unit)

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val track = trackState
        val fractionVal = fraction
        val action = SliderAnimationAction(oldValue, newValue, owner, track, fractionVal, completion)
        action.collector = value
        return action
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val unit = Unit
        when {
            state == 0 -> {
                Preconditions.throwOnFailure(result)
                val coroutineScope = collector as CoroutineScope
                // Different values cancel the owner's current job. Equal values clear
                // pendingTarget and stop here when valueState already holds that value; for
                // example, old and new both 5 with valueState 5 return at once.
                if (oldValue != newValue) {
                    SliderViewModel.cancelJob(owner)
                } else {
                    owner.pendingTarget = null
                    if (owner.valueState.value == oldValue) {
                        return unit
                    }
                }

                val sameValue = oldValue == newValue
                val fractionVal = fraction

                // The track reset and the valueFlow update happen only for a real change, while
                // the fraction is applied to the owner either way.
                if (!sameValue) {
                    trackState.updateValue(oldValue)
                    trackState.updatePlayTime(0L)
                    owner.valueFlow.value = oldValue
                    trackState.updateFraction(fractionVal)
                }
                owner.applyFraction(fractionVal)

                if (owner.frameClock.isRunning()) {
                    coroutineScope.launch(
                        block = ChatSuspendLambda(owner, null, 15) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    owner.lastTime = Long.MIN_VALUE
                }
                // state advances before awaiting, so a resume reaches the state 1 branch and then
                // finishAnimation instead of reseeding the track.
                state = 1
                if (SliderViewModel.awaitAnimation(owner, this) === suspended) {
                    return suspended
                }
            }
            state == 1 -> Preconditions.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        owner.finishAnimation()
        return unit
    }
}
