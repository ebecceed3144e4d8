/*
 * Keeps its own copy of the alert list and rebuilds every row each time the list is replaced.
 */
package app.core

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.serveralerts.ServerAlert
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * The conversations screen's tray of server alerts: one text row per alert, its text from
 * titleMapper; a tap hands the alert to clickConsumer.
 */
class AlertsAdapter(val clickConsumer: Consumer<Any>, val titleMapper: Function<ServerAlert, String>) :
    RecyclerView.Adapter<AlertsAdapter.Holder>() {

    /**
     * Owned by the adapter. setAlerts copies the given items in, so later changes to the caller's
     * list do not reach the rows until setAlerts runs again.
     */
    val alerts = arrayListOf<ServerAlert>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setAlerts(items: List<ServerAlert>) {
        alerts.clear()
        alerts.addAll(items)
        // The whole list is replaced, so the adapter does a full refresh instead of item-level
        // updates.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = alerts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val alert = alerts[position]
        holder.text.text = titleMapper.apply(alert)
        // The listener is set again on every bind, so a recycled row always reports the alert it
        // shows now and never the one it showed before.
        holder.text.setOnClickListener { clickConsumer.accept(alert) }
    }
}
