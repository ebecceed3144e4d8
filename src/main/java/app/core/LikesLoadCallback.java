/*
 * Handles results of a paged likers request for LikersActivity and its pull-to-refresh. Variant 1
 * consumes a Followers page: it stops the refresh spinner and clears the loading flag. It then
 * replaces or extends the activity's list, keeps a load-more footer only while pages come back
 * full, and on the first page builds a count header and a new adapter. Any other variant treats
 * the value as a Throwable and shows a network error. onRefresh clears listShown so that the next
 * page replaces the list.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.LikersActivity;
import com.miratia.api.data.Followers;

import java.util.Locale;

import io.reactivex.functions.Consumer;

public final class LikesLoadCallback implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final int variant;
    public final LikersActivity activity;

    public LikesLoadCallback(LikersActivity likersActivity, int variant) {
        this.variant = variant;
        this.activity = likersActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 1:
                Followers page = (Followers) obj;
                LikersActivity likersActivity = this.activity;
                likersActivity.swipeLayout.setRefreshing(false);
                likersActivity.isLoading = false;
                // A full page of 25 users means more may follow; 24 or fewer ends paging, which
                // removes the footer below.
                likersActivity.hasMorePages = page.getUsers().size() == 25;
                if (likersActivity.listShown) {
                    // When appending, the page's first user is dropped before the rest are added.
                    page.getUsers().remove(0);
                    likersActivity.likers.addAll(page.getUsers());
                } else {
                    likersActivity.likers = page.getUsers();
                }
                // If the page had no user list, the UI is left unchanged, but the loading view is
                // still hidden below.
                if (likersActivity.likers != null) {
                    if (likersActivity.hasMorePages) {
                        // The footer is inflated once and reused; the null check stops a second
                        // footer from being added across pages.
                        if (likersActivity.footerView == null) {
                            likersActivity.footerView = ((LayoutInflater) likersActivity.getSystemService("layout_inflater")).inflate(R.layout.morebutton, null);
                            likersActivity.likersList.addFooterView(likersActivity.footerView);
                        }
                    } else if (likersActivity.footerView != null) {
                        likersActivity.likersList.removeFooterView(likersActivity.footerView);
                        likersActivity.footerView = null;
                    }
                    // An appended page only refreshes the existing adapter; the first page instead
                    // sets up the header and a fresh adapter.
                    if (likersActivity.listShown) {
                        likersActivity.adapter.notifyDataSetChanged();
                    } else {
                        if (likersActivity.countHeaderView == null) {
                            likersActivity.countHeaderView = ((LayoutInflater) likersActivity.getSystemService("layout_inflater")).inflate(R.layout.header_count, null);
                            likersActivity.countHeaderView.setClickable(false);
                            likersActivity.likersList.addHeaderView(likersActivity.countHeaderView);
                        }
                        // Prefers the EXTRA_COUNT intent extra, which can differ from the loaded
                        // size; without extras or without that key it falls back to the number of
                        // likers loaded.
                        int count = (likersActivity.getIntent().getExtras() == null || !likersActivity.getIntent().getExtras().containsKey("EXTRA_COUNT")) ? likersActivity.likers.size() : likersActivity.getIntent().getExtras().getInt("EXTRA_COUNT", likersActivity.likers.size());
                        Locale locale = Locale.getDefault();
                        Object[] formatArgs = new Object[1];
                        formatArgs[0] = Integer.valueOf(count);
                        String likesText = String.format(locale, "%d Like", formatArgs);
                        // The plural applies only above one: 1 gives "1 Like" and 3 gives "3
                        // Likes".
                        if (count > 1) {
                            likesText = likesText + "s";
                        }
                        TextView textView = (TextView) likersActivity.countHeaderView.findViewById(R.id.header_text);
                        textView.setText(likesText);
                        likersActivity.adapter = new ListRowAdapter(likersActivity, likersActivity.likers, 2);
                        // Set after the adapter is built so that the next page takes the append
                        // path.
                        likersActivity.listShown = Boolean.TRUE;
                        likersActivity.likersList.setAdapter(likersActivity.adapter);
                    }
                }
                likersActivity.hideLoadingView();
                return;
            default:
                // Error path: resets the same refresh and loading state as the success path so
                // another load can start.
                Throwable error = (Throwable) obj;
                LikersActivity likersActivity2 = this.activity;
                likersActivity2.swipeLayout.setRefreshing(false);
                likersActivity2.isLoading = false;
                likersActivity2.showNetworkError();
                likersActivity2.hideLoadingView();
                return;
        }
    }

    @Override
    public void onRefresh() {
        // Sends the next response down the replace path, which discards the current list.
        this.activity.listShown = Boolean.FALSE;
        this.activity.loadLikers();
    }
}
