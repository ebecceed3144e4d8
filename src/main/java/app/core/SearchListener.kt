/*
 * One class fills four roles, so BearsSearchActivity can pass instances as an Rx consumer, a
 * refresh listener or a grid click listener. Only accept branches on kind; the other callbacks act
 * the same for every kind.
 */
package app.core

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dratatia.miratia.ui.BearsSearchActivity
import com.dratatia.miratia.ui.user.UserActivity
import com.miratia.api.data.User
import com.miratia.api.data.Users
import io.reactivex.functions.Consumer

/**
 * BearsSearchActivity's callbacks; kind picks the role: 0 takes the search's users, 1 its error,
 * 2 is the pull-to-refresh listener and 3 the grid's tap listener, which opens the user's profile.
 */
class SearchListener(@JvmField val activity: BearsSearchActivity, @JvmField val kind: Int) :
    Consumer<Any>, SwipeRefreshLayout.OnRefreshListener, BearItemClickListener {

    override fun accept(value: Any) {
        if (kind == 0) {
            activity.showResults((value as Users).users)
        } else {
            activity.hideLoadingView()
            // Clearing both the loading view and the refresh spinner covers either way the load
            // may have started.
            activity.swipeRefresh.isRefreshing = false
            activity.handleFailure(value as Throwable)
        }
    }

    override fun onRefresh() {
        // The pull-down spinner is the only progress shown; the full loading view is for the menu
        // refresh.
        activity.refreshRequested = false
        activity.loadSearch()
    }

    override fun onBearClicked(user: User, isThumbnailTap: Boolean) {
        // The profile always opens, whether the tap landed on the thumbnail or elsewhere, and it
        // gets the id, thumbnail and name as extras under these keys.
        val intent = Intent(activity, UserActivity::class.java)
        intent.putExtra("EXTRA_USER_ID", user.userId)
        intent.putExtra("EXTRA_THUMBNAIL", user.Thumbnail)
        intent.putExtra("EXTRA_NAME", user.name)
        activity.startActivity(intent)
    }
}
