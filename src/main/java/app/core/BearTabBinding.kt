package app.core

import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dratatia.miratia.util.views.EmptyRecyclerView

/**
 * The views of layout fragment_bear_tab, one bears page, looked up once by BearPageFragment.
 */
class BearTabBinding(
    val root: LinearLayout,
    val bearsSearchHeader: RelativeLayout,
    val bearsSearchText: TextView,
    val bearsView: EmptyRecyclerView,
    val empty: TextView,
    val inlineSearchContainer: InlineSearchBinding,
    val inlineSearchResultsContainer: RelativeLayout,
    val inlineSearchResultsLoading: LinearLayout,
    val searchContainer: LinearLayout,
    val searchResultsEmpty: TextView,
    val searchResultsView: ListView,
    val swipeView: SwipeRefreshLayout
)
