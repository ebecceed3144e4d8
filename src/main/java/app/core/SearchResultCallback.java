/*
 * An instance is passed to a user search subscription as its success consumer, its error consumer
 * or its completion action, and kind tells accept which role it has. Every path begins by hiding
 * the loading view. setPackage limits the AFTER_SEARCH broadcast to this app's package.
 */
package app.core;

import android.content.Intent;

import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.SearchResultsActivity;
import com.miratia.api.data.Users;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * A search tab's user search (profile or email). Kind 0 gets the users found and opens the results
 * screen; kind 1 the failure; kind 2 the end. The end and a failure send AFTER_SEARCH, so the host
 * screen turns its buttons back on.
 */
public final class SearchResultCallback implements Consumer, Action {
    public final BaseActivity activity;
    public final int kind;

    public SearchResultCallback(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        activity.hideLoadingView();
        if (kind == 0) {
            Intent intent = new Intent(activity, SearchResultsActivity.class);
            intent.putParcelableArrayListExtra("EXTRA_SEARCHRESULTS", ((Users) value).getUsers());
            activity.startActivity(intent);
            // Success returns here without broadcasting; the completion (kind 2) sends the
            // broadcast instead.
            return;
        }
        // The error itself is not inspected: a generic network error is shown, and then run sends
        // AFTER_SEARCH.
        activity.showNetworkError();
        run();
    }

    @Override
    public void run() {
        activity.hideLoadingView();
        activity.sendBroadcast(new Intent("com.dratatia.miratia.search.action.AFTER_SEARCH").setPackage("com.dratatia.miratia"));
    }
}
