/*
 * Runs one branch per enhanceType number. Branch 0 completes email sign-up and then either shows
 * the photo step or finishes. Branch 1 clamps an animated value into its bounds and stops the
 * frame when the value moved. Branch 3 feeds a scroll delta to the scope and cancels the callback
 * when too little of it is consumed. Branch 4 reads matching rows from the transactions table, and
 * branch 5 applies two modifier lists to a build scope. Branches 7 and 8 register a handler or an
 * entry and return its disposer, while 9 and 10 keep a box between calls, to rewrite the range
 * that follows a match and to swap a mediator's source.
 */
package app.core

import kotlin.jvm.functions.Function1

import kotlin.Unit

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.chuckerteam.chucker.internal.data.entity.HttpTransactionTuple
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dratatia.miratia.MiratiaApplication
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.ChatActivity
import com.dratatia.miratia.ui.account.AccountActivity
import com.dratatia.miratia.ui.user.UserActivity
import java.util.UUID
import kotlin.math.abs

/**
 * The kinds of ActionHandler whose targets are not in the build yet (account and auth fragments,
 * Compose, chucker), moved here unchanged; this file stays in build/excludes.txt until they come in.
 * Dispatches one of several unrelated callbacks on enhanceType; targetObject, argument1 and
 * argument2 are captured at construction and arg1 arrives in run, and each branch casts them to
 * fixed types, so a mismatched constructor call fails with ClassCastException only when run is
 * invoked.
 */
class ActionHandlerRest(val targetObject: Any?, val argument1: Any?, val argument2: Any?, val enhanceType: Int) : Function1<Any?, Any?> {

    /**
     * The ScrollSpec argument is dropped; only node, callback and scope holder are kept, selecting
     * branch 3.
     */
    constructor(node: ScrollAnimationNode, spec: ScrollSpec, cont: ResultCallback, scopeHolder: ScrollScopeHolder) :
        this(node, cont, scopeHolder, 3)

    /**
     * The Boolean argument is dropped; the two lists are kept so branch 5 can apply them in order.
     */
    constructor(state: MutableValueState, collector: ArrayList<*>, extra: List<*>, flag: Boolean) :
        this(state, collector, extra, 5)

    /**
     * Branches 2 and 6 and any unlisted number return Unit. Branch 4 returns the row list, 7 and 8
     * return a disposer, and 9 returns a range.
     */
    override fun invoke(arg1: Any?): Any? {
        return when (enhanceType) {
            0 -> {
                val fragment = targetObject as CreateAccountFragment
                val app = argument1 as MiratiaApplication
                val user = argument2 as Account2
                val accountData = arg1 as UserSessionData
                // Sign-in state is pushed to the activity before preferences are refreshed, so the
                // refresh reads the new session.
                val activity = fragment.hostActivity() as BaseActivity
                activity.onSignedIn(accountData)
                fragment.preferences().refresh()
                val bundle = Bundle()
                bundle.putString("method", "Email")
                (fragment.mEventsManager.analytics as FirebaseAnalytics).logEvent("sign_up", bundle)

                // With the upload-photo flag off (or absent, which defaults to false) sign-up
                // finishes at once; otherwise the photo step is pushed and can be backed out of.
                if (fragment.preferences().prefs.getBoolean("isUploadPhotoEnabled", false)) {
                    // The photo fragment replaces whatever is in R.id.fragment and is tagged with
                    // its simple class name.
                    val transaction = ScreenTransaction((fragment.hostActivity() as AccountActivity).screenManager())
                    transaction.replace(
                        R.id.fragment, UploadPhotoFragment1(),
                        UploadPhotoFragment1::class.simpleName
                    )
                    transaction.addToBackStack(null)
                    transaction.commit()
                } else {
                    (fragment.hostActivity() as AccountActivity).finishSignUp()
                }
                // The user id is posted on the application's event bus on both paths, after
                // navigation.
                val userId = user.userId()
                app.eventBus.post(ValueEvent(userId))
                Unit
            }
            1 -> {
                val animated = targetObject as AnimatedValue
                val endState = argument1 as AnimationValueState
                val clampingNeeded = argument2 as BoolBox
                val frame = arg1 as AnimationFrame

                // The frame is synced with the animated state first, so the value read next is the
                // current one.
                AnimationSupport.syncState(frame, animated.currentState)

                val currentValue = frame.currentValue
                var value = currentValue.getValue()
                val converter = animated.converter
                val upper = animated.upperBound
                val lower = animated.lowerBound
                // Clamp each component of the value into the bounds, unless the bounds are unlimited.
                if (lower != animated.lowerLimit || upper != animated.upperLimit) {
                    val vector = converter.toVector.run(value) as NumberVector
                    val size = vector.size()
                    var clamped = false
                    for (i in 0 until size) {
                        // Example: with bounds 0 and 1, a component of 1.4 becomes 1 and one of
                        // 0.5 stays, so clamped turns true.
                        if (vector.get(i) < lower.get(i) || vector.get(i) > upper.get(i)) {
                            vector.set(i, RangeUtils.clamp(vector.get(i), lower.get(i), upper.get(i)))
                            clamped = true
                        }
                    }
                    // The vector is turned back into a value only when some component moved.
                    if (clamped) {
                        value = converter.fromVector.run(vector)
                    }
                }
                // Update only if the value has actually changed.
                if (value != currentValue.getValue()) {
                    animated.currentState.valueState.setValue(value)
                    endState.valueState.setValue(value)
                    // The frame stops running and its cancellation runs. Since only clamping can
                    // change the value, clampingNeeded tells the caller that the value was
                    // clamped.
                    frame.running.setValue(false)
                    frame.cancellation.invoke()
                    clampingNeeded.value = true
                }
                Unit
            }
            3 -> {
                val node = targetObject as ScrollAnimationNode
                val cont = argument1 as ResultCallback
                val scopeHolder = argument2 as ScrollScopeHolder
                // arg1 must be a Float; anything else fails the cast.
                val availablePixels = arg1 as Float

                // The pixel sign is flipped unless reverseDirection is set, and consumed is
                // multiplied by the same factor to return to the caller's sign.
                val scrollMultiplier = if (node.reverseDirection) 1f else -1f
                val toBeConsumed = scrollMultiplier * availablePixels

                val handler = node.scrollHandler
                val delta = handler.applyDirection(handler.toOffset(toBeConsumed))
                val scopeHandler = scopeHolder.handler
                val consumed = handler.toAxisValue(
                    handler.applyDirection(scopeHandler.dispatchScroll(scopeHandler.scrollScope, delta, 1))
                ) * scrollMultiplier
                // Check if we should stop the animation based on how much we've consumed.
                if (abs(consumed) < abs(availablePixels)) {
                    cont.cancel(
                        kotlin.coroutines.cancellation.CancellationException(
                            "Scroll animation cancelled because scroll was not consumed ($consumed < $availablePixels)",
                            null
                        )
                    )
                }
                Unit
            }
            4 -> {
                val responseCodeQuery = targetObject as String
                val queryString = argument1 as String
                val graphQLQuery = argument2 as String
                val connection = arg1 as SqlConnection
                // Results come back newest first; the three arguments are LIKE patterns, so the
                // caller supplies any wildcards.
                val statement = connection.prepareStatement(
                    "SELECT id, requestDate, tookMs, protocol, method, host, path, scheme, responseCode, requestPayloadSize, responsePayloadSize," +
                            " error, graphQLDetected, graphQlOperationName FROM transactions WHERE responseCode LIKE ? AND (path LIKE ? OR graphQlOperationName LIKE ?)" +
                            " ORDER BY requestDate DESC"
                )
                // The statement is closed in finally so a failed bind or read does not leak it.
                val result = try {
                    statement.bindString(1, responseCodeQuery)
                    statement.bindString(2, queryString)
                    statement.bindString(3, graphQLQuery)
                    // A query that matches no rows gives an empty list.
                    val list = ArrayList<HttpTransactionTuple>()
                    // Only id and graphQLDetected are read without a null check. graphQLDetected
                    // is true for any nonzero value, and responseCode is narrowed to Int.
                    while (statement.step()) {
                        list.add(
                            HttpTransactionTuple(
                                statement.getLong(0),
                                if (statement.isNull(1)) null else statement.getLong(1),
                                if (statement.isNull(2)) null else statement.getLong(2),
                                if (statement.isNull(3)) null else statement.getText(3),
                                if (statement.isNull(4)) null else statement.getText(4),
                                if (statement.isNull(5)) null else statement.getText(5),
                                if (statement.isNull(6)) null else statement.getText(6),
                                if (statement.isNull(7)) null else statement.getText(7),
                                if (statement.isNull(8)) null else statement.getLong(8).toInt(),
                                if (statement.isNull(9)) null else statement.getLong(9),
                                if (statement.isNull(10)) null else statement.getLong(10),
                                if (statement.isNull(11)) null else statement.getText(11),
                                statement.getLong(12).toInt() != 0,
                                if (statement.isNull(13)) null else statement.getText(13)
                            )
                        )
                    }
                    list
                } finally {
                    statement.close()
                }
                result
            }

            5 -> {
                val stateEvent = targetObject as MutableValueState
                val collector = argument1 as ArrayList<*>
                val scope = arg1 as BuildScope
                // isBuilding stays true while both modifier lists are applied, collector first and
                // then extra.
                scope.isBuilding = true

                for (i in collector.indices) {
                    (collector[i] as ScopeModifier).applyTo(scope)
                }

                // extra is read only after every modifier in collector has been applied.
                val extra = argument2 as List<*>
                for (i in extra.indices) {
                    (extra[i] as ScopeModifier).applyTo(scope)
                }

                scope.isBuilding = false

                // The state value is read after building; the result is discarded.
                stateEvent.getValue()
                Unit
            }

            7 -> {
                val slot = targetObject as HandlerSlot
                val handler = argument1 as EventHandler
                val dispatcher = argument2 as HandlerDispatcher
                val scope = arg1 as DisposeScope

                // A slot holds at most one handler; registering a second one throws.
                require(slot.handler == null) {
                    "NavigationEventState '$slot' is already registered with a NavigationEventHandler '$handler'."
                }
                slot.handler = handler
                HandlerDispatcher.register(dispatcher, handler)
                // The returned disposer is what unregisters the handler and clears the slot.
                HandlerDisposer(handler, 2, slot)
            }
            8 -> {
                val holder = targetObject as StateHolder
                // argument1 is the key itself; it may be of any type and is never cast.
                val entry = argument2 as StateEntry
                val scope = arg1 as DisposeScope

                val registries = holder.registries
                // Each key may be registered once at a time; its saved state is dropped so the new
                // entry takes over.
                require(!registries.containsKey(argument1)) {
                    "Key $argument1 was used multiple times "
                }
                holder.savedStates.remove(argument1)
                registries.put(argument1, entry)
                EntryDisposer(holder, argument1, entry, 2)
            }

            9 -> {
                val previousMatched = targetObject as BoolBox
                val target = argument1 as TextSpanRange
                val replacement = argument2 as SpanAttributes?
                val range = arg1 as TextSpanRange

                // Only the range that directly follows a match to target is rewritten, and only
                // when it has target's bounds and holds SpanAttributes; a null replacement becomes
                // empty attributes.
                val correctedRange = if (previousMatched.value) {
                    val item = range.item
                    val end = range.end
                    val start = range.start
                    if (item is SpanAttributes && start == target.start && end == target.end) {
                        TextSpanRange(start, end, replacement ?: SpanAttributes())
                    } else range
                } else range
                // Recorded for the next call, so the check above looks at the previous range.
                previousMatched.value = target == range
                correctedRange
            }

            10 -> {
                val selector = targetObject as SourceSelector
                val currentSource = argument1 as ObjectBox
                val mediator = argument2 as MediatorSource
                // The selector receives each new value in arg1, and its result may be null.
                val newSource = selector.select(arg1) as LiveSource?
                val oldSource = currentSource.value

                // Swap the observed source when the selected one changes.
                if (oldSource !== newSource) {
                    if (oldSource != null) {
                        // The old source's observer is removed from the mediator before the new
                        // source is added, so values from the old source stop reaching it.
                        val observer = mediator.sources.remove(oldSource as LiveSource) as SourceObserver?
                        if (observer != null) {
                            observer.source.removeObserver(observer)
                        }
                    }
                    currentSource.value = newSource
                    // Values from the new source are passed straight to the mediator's setValue.
                    mediator.addSource(newSource) { value -> mediator.setValue(value) }
                }
                Unit
            }
            else -> Unit
        }
    }
}
