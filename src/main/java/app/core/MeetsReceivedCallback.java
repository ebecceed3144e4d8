/*
 * Carries the received meets screen's results back onto the screen: a swipe reload, a removal's
 * status, and page loads that either create the list's adapter or grow the list it shows. The
 * screen's loading, loaded, listShown, hasMorePages, meets, adapter and footerView fields are
 * shared state that these branches change together. onRefresh does the same for every kind, while
 * accept switches on kind and casts the result to that branch's type.
 */
package app.core;

import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.MeetsReceivedActivity;
import com.miratia.api.data.Meets;
import com.miratia.api.data.Status;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * The received meets list's callbacks, as MeetsSentCallback for the sent list. kind 0 is the swipe
 * refresh, 1 the status of a removed meet, 2 its failure, 3 a loaded page, any other value a load
 * failure.
 */
public final class MeetsReceivedCallback implements SwipeRefreshLayout.OnRefreshListener, Consumer {
    public final MeetsReceivedActivity activity;
    public final int kind;

    public MeetsReceivedCallback(MeetsReceivedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        activity.reloadMeets();
    }

    @Override
    public void accept(Object result) {
        MeetsReceivedActivity activity = this.activity;
        switch (kind) {
            case 1: {
                Status status = (Status) result;
                // The compare ignores case, so "ok" also counts. Any other status shows the
                // server's message in a dialog and leaves the list as it is.
                if ("OK".equalsIgnoreCase(status.getStatus())) {
                    activity.reloadMeets();
                } else {
                    activity.showErrorDialog("MIRATIA", status.getMessage());
                }
                return;
            }
            case 2:
                activity.showNetworkError();
                return;
            case 3: {
                activity.swipeRefresh.setRefreshing(false);
                activity.loading = false;
                activity.loaded = true;
                Meets page = (Meets) result;
                // A page of 25 or more meets means more may follow: the scroll listener loads the
                // next one and the footer is shown.
                activity.hasMorePages = page.getMeets().size() >= 25;
                // listShown means an adapter already exists, so the page is appended to it.
                if (activity.listShown) {
                    activity.meets.addAll(page.getMeets());
                } else {
                    // The first page is copied into a fresh list, which is then handed to the new
                    // adapter; later pages are added to that same list.
                    activity.meets = new ArrayList(page.getMeets());
                }

                ListView list = activity.listView;
                // With 25 meets the footer is added once and kept while pages stay full. A page of
                // 24 or fewer removes it and nulls the field, so a later full page can add it
                // again.
                if (activity.hasMorePages) {
                    if (activity.footerView == null) {
                        list.addFooterView(activity.footerView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.morebutton, null));
                    }
                } else if (activity.footerView != null) {
                    list.removeFooterView(activity.footerView);
                    activity.footerView = null;
                }

                if (activity.listShown) {
                    activity.adapter.notifyDataSetChanged();
                } else {
                    MeetListAdapter adapter = new MeetListAdapter(activity, activity.meets, 0);
                    activity.adapter = adapter;
                    activity.listShown = true;
                    list.setAdapter(adapter);
                    // The empty view is set only along with the first adapter; ListView shows it
                    // while the adapter has no rows.
                    list.setEmptyView(activity.findViewById(android.R.id.empty));
                }
                activity.hideLoadingView();
                return;
            }
            // Kind 0 and any unlisted kind land here. A failed load resets loading and the refresh
            // spinner but leaves loaded, the meets and the adapter as they were, so rows already
            // shown stay.
            default:
                activity.loading = false;
                activity.swipeRefresh.setRefreshing(false);
                activity.showNetworkError();
                activity.hideLoadingView();
        }
    }
}
