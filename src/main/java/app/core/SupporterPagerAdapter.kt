/*
 * Feeds a ViewPager one inflated page per title. Each page shows the image, title and description
 * found at the same position in the three arrays. Pages are added to the container when created
 * and removed when destroyed. The inflated view is returned as its own key, so pages are matched
 * by identity.
 */
package app.core

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dratatia.miratia.R
import androidx.viewpager.widget.PagerAdapter

class SupporterPagerAdapter(
    private val mContext: Context,
    private val mImageIds: TypedArray,
    private val mTitles: Array<String>,
    private val mDescriptions: Array<String>
) : PagerAdapter() {
    override fun c(): Int {
        return mTitles.size
    }

    override fun g(view: View, `object`: Any): Boolean {
        return view === `object` as LinearLayout
    }

    override fun e(container: ViewPager, position: Int): Any {
        val itemView: View
        itemView = LayoutInflater.from(mContext).inflate(
            R.layout.supporter_pager_item,
            container, false
        )
        val im = itemView
            .findViewById<View>(R.id.image_pager_item) as ImageView
        // getResourceId falls back to 0 when no resource sits at position. mImageIds and
        // mDescriptions must be at least as long as mTitles, which sets the page count.
        im.setImageResource(mImageIds.getResourceId(position, 0))
        val ti = itemView
            .findViewById<View>(R.id.title_pager_item) as TextView
        ti.text = mTitles[position]
        val de = itemView
            .findViewById<View>(R.id.description_pager_item) as TextView
        de.text = mDescriptions[position]
        container.addView(itemView)
        return itemView
    }

    override fun a(container: ViewPager, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }
}
