/*
 * An ArrayAdapter over the given growls list; getView writes each growl's Message into the row's
 * growl_message TextView.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dratatia.miratia.R
import com.miratia.api.data.Growl

/**
 * The growls list: each row of [layoutRes] shows one growl's message.
 */
class GrowlsHolder(context: Context, private val layoutRes: Int, growls: ArrayList<Growl>) :
    ArrayAdapter<Growl>(context, layoutRes, growls) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is filled again as it is; otherwise a row is inflated with attach
        // set to false, because the list adds it itself.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutRes, parent, false)
        view.findViewById<TextView>(R.id.growl_message).text = getItem(position)?.Message
        return view
    }
}
