/*
 * Extends the platform's dialog-item adapter so each row keeps the stock title text and also gets
 * an icon at the text's start edge, picked by the row's position.
 */
package shared

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Rows of a chooser dialog: each action's title with its icon before it.
 */
class IconListAdapter(context: Context, @JvmField val actions: Array<String>, @JvmField val icons: Array<Int>) :
    ArrayAdapter<String>(context, android.R.layout.select_dialog_item, android.R.id.text1, actions) {

    /**
     * super.getView either inflates select_dialog_item or reuses convertView, and sets the title.
     * The icon and padding are set again on every call because a reused row still carries the
     * previous row's icon. icons must hold at least as many entries as actions, since
     * icons[position] is read for every row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val text = view.findViewById<TextView>(android.R.id.text1)
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[position], 0, 0, 0)
        // Converts 12 dp to pixels: at a density of 2.0 the gap is 24 px, and at 1.5 it is 18 px;
        // toInt drops any fraction.
        text.compoundDrawablePadding = (12 * context.resources.displayMetrics.density).toInt()
        return view
    }
}
