/*
 * Runs one of many unrelated suspending bodies, chosen by caseId. Each case casts receiver to the
 * type it needs, and in one case the scope argument instead. The bodies include a debounced
 * search, clearing stored transactions, awaiting a result, collecting a flow, a spring animation,
 * a list scroll, store updates and loading licenses. receiver and resumeLabel are mutable fields,
 * and case 9 reads resumeLabel as a target list index. A receiver of the wrong type fails with
 * ClassCastException when invoke runs, not when the object is built.
 */
package app.core

import kotlin.Unit

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Application
import android.content.ContentValues
import android.util.LongSparseArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.compose.animation.core.spring
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.lifecycle.withResumed
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase
import com.chuckerteam.chucker.internal.support.ClearDatabaseService
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.ChatActivity
import com.dratatia.miratia.ui.bears.BearPageFragment
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * The cases of ChatSuspendLambda whose receivers are not in the build yet (all but the chat's case 1),
 * moved here unchanged; this file stays in build/excludes.txt until they come in.
 *
 * Suspending bodies for several screens and helpers; [caseId] selects the body
 * that runs against [receiver].
 */
class ChatSuspendLambdaRest(
    val caseId: Int,
    var receiver: Any?,
    var resumeLabel: Int,
) {
    /**
     * Runs the body chosen by caseId. Cases without their own return yield Unit, so callers only
     * get a real value from cases 3, 7, 11, 12 and 14.
     */
    suspend fun invoke(scope: Any?): Any? {
        // Any caseId that is not listed, including 1, every negative value and every value above
        // 19, runs the else branch, which expects a LicensesViewModel.
        when (caseId) {
            0 -> run {
                val y = receiver as BearPageFragment
                // The wait comes before the text is read, so the search uses whatever was typed by
                // the time the delay ends, not the text at launch.
                delay(y.searchDelay)
                // binding is asserted non-null, so the fragment's view must still exist when the
                // delay ends; delay is cancellable, so a cancelled coroutine stops there instead.
                val txt = y.binding!!.searchBar.editText.text.toString()
                y.binding!!.resultsContainer.setVisible(true)
                // An empty query clears stored results and the adapter and hides the container
                // again, even though it was just made visible.
                if (txt.length == 0) {
                    y.searchResults = null
                    y.binding!!.resultsList.adapter = null
                    y.binding!!.resultsContainer.setVisible(false)
                } else {
                    // The loading indicator is turned on before the request is issued.
                    y.binding!!.loadingView.setVisible(true)
                    // Country and language are read from the default locale at search time, so a
                    // locale change between two searches is picked up by the next one.
                    val country = Locale.getDefault().country
                    val language = Locale.getDefault().toLanguageTag()
                    // The subscription is kept in disposables so it can be disposed together with
                    // the fragment's other work. Results and errors go to two callbacks that
                    // differ only in their mode number.
                    y.disposables.add(
                        y.repository().service.search(txt, country, language)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                BearSearchCallback(y, 4),
                                BearSearchCallback(y, 0)
                            )
                    )
                }
            }
            2 -> {
                // The repository must be initialized before this case runs; if it isn't,
                // IllegalStateException is thrown before anything is cleared.
                val repository = RepositoryProvider.transactionRepository
                    ?: throw IllegalStateException("You can't access the transaction repository if you don't initialize it!")
                repository.deleteAllTransactions()
                val buffer: LongSparseArray<*> = TransactionNotifier.transactionBuffer
                // The buffer and the id set are cleared together while holding the buffer's lock,
                // so other code that locks on the buffer never sees one cleared without the other.
                synchronized(buffer) {
                    buffer.clear()
                    TransactionNotifier.transactionIdsSet.clear()
                }
                // receiver is cast only at this point, so the deletes and the buffer clear above
                // have already run by the time its type is checked.
                val applicationContext = (receiver as ClearDatabaseService).applicationContext
                // After the stored transactions are deleted, the notification with this fixed id
                // is cancelled.
                TransactionNotifier(applicationContext).notificationManager.cancel(1138)
            }
            3 -> {
                val y = receiver as ConstraintTrackingWorker
                return ConstraintTrackingWorker.e(y)
            }
            4 -> {
                // New ValueRef objects are created on every call, so no values carry over from an
                // earlier invoke into the update block.
                val first = ValueRef()
                val second = ValueRef()
                val third = ValueRef()
                val y = receiver as PendingStateHolder
                StateStore.update(y.storeHolder.store, StateUpdateBlock(first, second, third, y, 1))
            }
            5 -> {
                val y = receiver as CollectableFlow
                y.collect(NoOpCollector.INSTANCE)
            }
            6 -> {
                val y = receiver as FlowHandle
                Checks.collect(y, null)
            }
            7 -> {
                val y = receiver as PreferenceStore
                // A missing first snapshot yields an empty map, so this case never returns null.
                val snapshot = FlowHelpers.firstOrNull(y.dataStore.data) as PreferenceSnapshot?
                return if (snapshot != null) snapshot.asMap() else emptyMap<Any?, Any?>()
            }
            8 -> {
                val y = receiver as AnimationOwner
                // The spring has stiffness 400, and the value counts as settled once it is within
                // 0.5 of the target 0.
                Animations.animateTo(
                    y.animatable as AnimatedValue,
                    0f,
                    spring(stiffness = 400f, visibilityThreshold = 0.5f),
                    AnimationEndBlock(5)
                )
            }
            9 -> {
                // Moves the list to the item at resumeLabel with a zero offset.
                val y = receiver as ScrollingListState
                val headerContent = y.scrollPosition
                // Pending prefetch is dropped only when the target index differs from the current
                // one or the offset is not zero. Scrolling to the exact current position keeps it.
                if (headerContent.indexState.intValue != resumeLabel || headerContent.offsetState.intValue != 0) {
                    val content = y.prefetchState
                    content.cancel()
                    content.currentHandle = null
                }
                headerContent.requestPosition(resumeLabel, 0)
                // Clearing the remembered key stops the old key from overriding the requested
                // index.
                headerContent.lastKnownKey = null
                // Forces a new measure pass so the new position takes effect right away.
                y.remeasurement?.forceRemeasure()
            }
            10 -> {
                val y = receiver as TransactionSelectionViewModel

                // A null selection counts as empty, which leads to the delete-all branch below.
                val updatedTransactionIds = y.selectedIds.value ?: emptyList()
                // Only selected ids are deleted, and only while selection mode is on with a
                // non-empty selection. In every other case all transactions are deleted.
                if (y.selectionMode.value == true && updatedTransactionIds.isNotEmpty()) {
                    val repository = RepositoryProvider.transactionRepository
                        ?: throw IllegalStateException("You can't access the transaction repository if you don't initialize it!")
                    val dao = (repository.database as ChuckerDatabase).s()
                    val builder = StringBuilder()
                    builder.append("DELETE FROM transactions WHERE id IN (")
                    // There must be as many placeholders as ids so each id binds to one parameter.
                    // For example, three ids need three placeholders inside the parentheses.
                    SqlStrings.appendPlaceholders(updatedTransactionIds.size, builder)
                    val sql = builder.append(")").toString()
                    RoomCalls.performSuspending(
                        dao.database, false, true,
                        DeleteTransactionsBlock(1, sql, updatedTransactionIds)
                    )
                } else {
                    val repository = RepositoryProvider.transactionRepository
                        ?: throw IllegalStateException("You can't access the transaction repository if you don't initialize it!")
                    repository.deleteAllTransactions()
                }
                // The selection is reset after either branch, so the screen leaves selection mode
                // even after a full delete.
                y.selectedIds.value = emptyList()
                y.selectionMode.value = false
                // The notifier's buffer and id set are cleared in both branches, even when only
                // some of the ids were deleted from the database.
                val buffer: LongSparseArray<*> = TransactionNotifier.transactionBuffer
                synchronized(buffer) {
                    buffer.clear()
                    TransactionNotifier.transactionIdsSet.clear()
                }
            }
            11 -> {
                val y = receiver as AwaitingHolder
                // Suspends until the delegate's await completes and returns its value unchanged.
                return y.delegate.await()
            }
            12 -> {
                val y = receiver as StreamOwner
                // Runs a ChannelSuspendLambda over the owner's stream inside Scopes.runScoped and
                // returns whatever that yields.
                return Scopes.runScoped(ChannelSuspendLambda(y.stream, null, 23))
            }
            // Unlike the other cases, this one works on the scope argument, not on receiver.
            13 -> {
                // Keeps waiting for frames while the scope stays active.
                val y = scope as CoroutineScope
                // The loop ends only when the scope is cancelled. Each pass waits for the next
                // frame.
                while (y.coroutineContext.isActive) {
                    // withFrameNanos suspends until the next frame, so the loop never spins
                    // between frames; each frame time goes to FrameTickCallback(9).
                    withFrameNanos(FrameTickCallback(9))
                }
            }
            14 -> {
                val y: Awaitable = receiver as CompletableTask
                return y.await()
            }
            15 -> {
                val y = receiver as PendingWorkNode
                PendingWorkNode.processPending(y)
            }
            16 -> {
                val y = receiver as PointerInputNode
                val handler: PointerInputEventHandler = y.pointerInputEventHandler
                // with(handler) makes the handler's invoke extension callable on the node, so the
                // node serves as the pointer input scope in which the handler runs.
                with(handler) { y.invoke() }
            }
            17 -> {
                val y = receiver as StoreClient
                // Each call gets a fresh FlagRef, which is handed to the update block together
                // with variant 4 and the client.
                val flag = FlagRef()
                val store = y.storeHolder.store
                StateStore.update(store, StoreUpdateBlock(flag, 4, y))
            }
            18 -> {
                val y = receiver as ListScreenFragment
                // The fixed 600 ms wait happens first. The selection then runs only once the
                // lifecycle is at least resumed.
                delay(600)
                y.lifecycle.withResumed<Unit> {
                    // An empty list leaves nothing selected, marked by -1.
                    if (y.entries.isNotEmpty()) {
                        // Selection goes through selectEntry for the first entry, while the empty
                        // case writes selectedIndex directly.
                        y.selectEntry(0)
                    } else {
                        y.selectedIndex = -1
                    }
                }
            }
            19 -> {
                val y = receiver as PendingRefresh
                y.execute()
            }
            else -> {
                val y = receiver as LicensesViewModel

                // Only IOException is caught; any other failure, including a ClassCastException
                // from a non-ArrayList result, propagates out of invoke.
                try {
                    // The license list is loaded off the main thread. The result is cast to
                    // ArrayList, so any other type would throw.
                    val licenses = withContext(
                        WorkerContexts.background,
                        BackgroundSuspendLambda(y.getApplication<Application>(), null, 8)
                    ) as ArrayList<*>
                    // withContext returns to the calling coroutine's context, so uiState is set
                    // there and not on the background context.
                    y.uiState.value = LicensesLoaded(licenses)
                } catch (e: IOException) {
                    // An exception without a message falls back to the no-licenses string, so the
                    // error state always carries some text.
                    val message = e.message
                        ?: y.getApplication<Application>().getString(LicenseStrings.no_licenses_available)
                    y.uiState.value = LicensesError(message)
                }
            }
        }
        return Unit
    }
}
