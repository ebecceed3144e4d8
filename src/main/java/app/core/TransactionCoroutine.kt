/*
 * Runs one of several suspending tasks chosen by the integer kind, casting receiver and argument
 * to whatever types that branch expects. Because both values are untyped, passing objects that do
 * not match the kind fails with a ClassCastException only when run is called. Kind 4 and the
 * default branch use try/finally so their cleanup happens even when the awaited work throws or is
 * cancelled.
 */
package app.core

import kotlin.Unit

import android.view.View
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.ui.transaction.TransactionActivity

internal class TransactionCoroutine(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) {

    /**
     * Runs the work selected by [kind]: collects or emits values, animates,
     * formats transactions for export or starts the share intent.
     */
    suspend fun run() = when (kind) {
        0 -> (receiver as ValueStream).collect(ForwardingCollector(argument as CollectTarget, 1))
        1 -> {
            (receiver as OffsetState).offset.animateTowards(0.0f, argument as MotionSpec)
            Unit
        }
        2 -> {
            val activity = argument as TransactionActivity
            // Wraps the one transaction in a single-element list to reuse the multi-transaction
            // formatter, and returns the exporter as run's result instead of starting a share
            // here.
            TransactionExporter(
                TransactionFormatter.formatAll(
                    listOf(receiver as HttpTransaction),
                    activity.getString(R.string.chucker_name),
                    activity.getString(R.string.chucker_version)
                )
            )
        }

        3 -> {
            val exporter = receiver as Exportable
            val activity = argument as TransactionActivity
            val txn = activity.getString(R.string.chucker_share_transaction_title)

            activity.startActivity(
                exporter.toShareIntent(
                    activity,
                    txn,
                    activity.getString(R.string.chucker_share_transaction_subject)
                )
            )
        }

        4 -> {
            val provider = argument as ValueProvider
            try {
                (receiver as Flow2).collectAll()
            } finally {
                // Runs whether collection finishes, throws or is cancelled, so the provider is
                // released on every exit.
                provider.release()
            }
            Unit
        }
        5 -> (argument as Flow).emit(receiver)
        else -> {
            // Any kind outside 0 through 5, such as 6 or -1, lands in this teardown branch.
            val host = receiver as CompositionHost
            val view = argument as View
            try {
                MainThreadHolder.runIn(host.workContext, PendingBlock(2, null, 2))
            } finally {
                // Drop the view's composition context only if it still belongs to this host
                if (CompositionContexts.of(view) === host) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
            }
            Unit
        }
    }
}
