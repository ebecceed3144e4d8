/*
 * Runs a block on a receiver chosen by caseIndex: cases 0 and 1 pass the receiver's rawConnection
 * and return the block's result, and any other index passes the receiver itself.
 */
package app.core

import kotlin.jvm.functions.Function1

import kotlin.Unit

import androidx.room.coroutines.RawConnectionAccessor

class RoomTransactionContinuation<T>(
    val caseIndex: Int,
    val block: Function1<Any, T>,
) {
    suspend operator fun invoke(receiver: Any): Any? {
        return when(caseIndex) {
            0 -> {
                block(
                    (receiver as RawConnectionAccessor).rawConnection
                )
            }
            1 -> {
                block(
                    (receiver as RawConnectionAccessor).rawConnection
                )
            }
            else -> {
                // Any index other than 0 or 1 lands here, and the block's result is dropped so
                // that Unit is returned. A receiver of the wrong type throws ClassCastException.
                block(
                    receiver as MutablePreferences
                )
                Unit
            }
        }
    }
}
