/*
 * Runs one of seven tasks picked by label, casting payload to the type that task expects, so a
 * mismatched payload throws ClassCastException. The tasks pack integers, tear down a host, read
 * intent or bundle values, enqueue a WorkChain, or cancel jobs and reschedule work.
 */
package app.core

import kotlin.Unit

import android.app.job.JobScheduler
import android.os.Build

import androidx.work.impl.WorkDatabase

import com.chuckerteam.chucker.internal.ui.transaction.TransactionActivity

import java.math.BigInteger
import java.util.HashSet

internal class WorkerTask(val label: Int, val payload: Any?) : ValueProvider {
    override fun provide(): Any? {
        return when (label) {
            // Masking second with 0xffffffffL keeps a negative value's sign extension out of the
            // upper half; for (1, -1) the result is 0x00000001FFFFFFFF.
            0 -> {
                val pair = payload as IntPair
                // first goes to the upper 32 bits, second to the lower 32 bits
                PackedIntPair((pair.second.toLong() and 0xffffffffL) or (pair.first.toLong() shl 32))
            }
            // pending is nulled before listeners, handlers and invalidation run; the task then
            // returns true.
            1 -> {
                val host = payload as ReleasableHost
                host.pending = null
                ListenerBase.detachListeners(host)
                HandlerFactory.release(host)
                InvalidatorUtils.invalidate(host)
                true
            }
            2 -> {
                val activity = payload as TransactionActivity
                TransactionFactory(activity.intent.getLongExtra("transaction_id", 0L))
            }
            3 -> {
                val host = payload as ProviderHost
                // Requires a non-null bundle holding a PayloadType under "type"; otherwise the
                // cast fails.
                host.argumentsBundle?.getSerializable("type") as PayloadType
            }
            4 -> {
                val triple = payload as IntTriple
                // first ends up shifted 64 bits, second 32 and third unshifted; for (1, 2, 3) that
                // is 2^64 + 2·2^32 + 3.
                val first = BigInteger.valueOf(triple.first.toLong())
                first.shiftLeft(32).or(BigInteger.valueOf(triple.second.toLong())).shiftLeft(32).or(BigInteger.valueOf(triple.third.toLong()))
            }
            5 -> {
                val chain = payload as WorkChain
                val manager = chain.manager
                val database: WorkDatabase = manager.database
                // The chain's ids are checked against its prerequisites; a match means a cycle and
                // throws, while no match empties visited again.
                val visited = HashSet<String>()
                visited.addAll(chain.ids)
                val prerequisites = WorkChain.prerequisitesOf(chain)
                var hasCycles = false
                for (id in visited) {
                    if (prerequisites.contains(id)) {
                        hasCycles = true
                        break
                    }
                }
                if (!hasCycles) {
                    visited.removeAll(chain.ids)
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($chain)")
                }
                val configuration = manager.configuration
                // Validation and enqueueing share one transaction: endTransaction in finally
                // commits only if setTransactionSuccessful was reached, so a throw rolls both
                // back.
                database.beginTransaction()
                val needsScheduling: Boolean
                try {
                    ContinuationValidator.validate(database, configuration, chain)
                    needsScheduling = EnqueueHelper.process(chain)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Scheduling waits until the transaction has ended and runs only when process
                // reported work to schedule.
                if (needsScheduling) {
                    WorkScheduler2.schedule(configuration, database, manager.schedulers)
                }
                Unit
            }
            else -> {
                val workItem = payload as WorkItem
                val database: WorkDatabase = workItem.database
                val context = workItem.context
                // On API 34 and later WorkJobSchedulers are cancelled first; then every pending
                // system job is cancelled by id, skipping a null or empty list.
                if (Build.VERSION.SDK_INT >= 34) {
                    WorkJobSchedulers.get(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler)
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (info in pendingJobs) {
                        JobSchedulerHelper.cancelJob(jobScheduler, info.id)
                    }
                }
                (DatabaseCalls.perform(database.workSpecDao().database, false, true, DatabaseAction(16)) as Number).toInt()
                WorkScheduler2.schedule(workItem.configuration, database, workItem.schedulers)
                Unit
            }
        }
    }
}
