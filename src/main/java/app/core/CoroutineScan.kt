/*
 * A suspend lambda written as a class that runs one of four scroll operations on
 * owner.scrollLogic, chosen by kind. invoke makes a fresh instance and drives it with
 * invokeSuspend; kinds 0 to 2 go through create, and any other kind builds the instance directly.
 * invokeSuspend is a two-state machine: state 0 starts the call and sets state 1 before it may
 * suspend, and state 1 only checks the resumed result.
 */
package app.core

import kotlin.jvm.functions.Function2

import kotlin.Unit

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

public class CoroutineScan(
    @JvmField public val owner: ScrollOwnerNode,
    @JvmField public var timestamp: Long,
    completion: Continuation<Any?>?,
    @JvmField public val kind: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField public var stateIndex: Int = 0

    /**
     * Fixes kind 3 and timestamp 0; callers then set timestamp from a PackedOffset before running.
     */
    public constructor(owner: ScrollOwnerNode, completion: Continuation<Any?>?) : this(owner, 0L, completion, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?, completion: Any?): Any? = when (kind) {
        0 -> (create(input as CoroutineScope, completion as Continuation<Any?>) as CoroutineScan).invokeSuspend(Unit)
        1 -> (create(input as CoroutineScope, completion as Continuation<Any?>) as CoroutineScan).invokeSuspend(Unit)
        2 -> (create(input as CoroutineScope, completion as Continuation<Any?>) as CoroutineScan).invokeSuspend(Unit)
        else -> {
            // The offset's packed Long becomes the timestamp unchanged, so the scroll handler
            // receives it as a single Long.
            val packed = (input as PackedOffset).packedValue
            val continuation = completion as Continuation<Any?>
            val scan = CoroutineScan(owner, continuation)
            scan.timestamp = packed
            scan.invokeSuspend(Unit)
        }
    }

    /**
     * Kinds 0 to 2 copy this instance's timestamp and ignore value. The default kind takes its
     * timestamp from value, so one template instance can start scans at different offsets.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = when (kind) {
        0 -> {
            val timestamp = this.timestamp
            CoroutineScan(owner, timestamp, completion, 0)
        }
        1 -> {
            val timestamp = this.timestamp
            CoroutineScan(owner, timestamp, completion, 1)
        }
        2 -> {
            val timestamp = this.timestamp
            CoroutineScan(owner, timestamp, completion, 2)
        }
        else -> {
            val scan = CoroutineScan(owner, completion)
            scan.timestamp = (value as PackedOffset).packedValue
            scan
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            0 -> when {
                stateIndex == 0 -> {
                    Preconditions.throwOnFailure(result)
                    val handler = owner.scrollLogic
                    val stamped = TimeStamp(this.timestamp, null)
                    // stateIndex is set before the call so that a resume after suspension lands in
                    // the state 1 branch instead of restarting the scroll.
                    stateIndex = 1
                    if (handler.runWithPriority(ScrollPriority.UserInput, stamped, this) === suspended) return suspended
                }
                // State 1 is the resume path; any other stateIndex means resume arrived before
                // invoke.
                stateIndex == 1 -> Preconditions.throwOnFailure(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            1 -> when {
                stateIndex == 0 -> {
                    Preconditions.throwOnFailure(result)
                    val handler = owner.scrollLogic
                    stateIndex = 1
                    if (handler.applyDelta(this.timestamp, false, this) === suspended) return suspended
                }
                stateIndex == 1 -> Preconditions.throwOnFailure(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            2 -> when {
                stateIndex == 0 -> {
                    Preconditions.throwOnFailure(result)
                    val handler = owner.scrollLogic
                    stateIndex = 1
                    // Same as kind 1, except that the Boolean passed to applyDelta is true.
                    if (handler.applyDelta(this.timestamp, true, this) === suspended) return suspended
                }
                stateIndex == 1 -> Preconditions.throwOnFailure(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            else -> {
                var outcome = result
                when {
                    stateIndex == 0 -> {
                        Preconditions.throwOnFailure(result)
                        val timestamp = this.timestamp
                        val handler = owner.scrollLogic
                        stateIndex = 1
                        // The default kind returns performScroll's outcome itself, either the
                        // suspension marker or its result, whereas kinds 0 to 2 return Unit.
                        outcome = ScrollSupport.performScroll(handler, timestamp, this)
                    }
                    stateIndex == 1 -> Preconditions.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
        }
        return Unit
    }
}
