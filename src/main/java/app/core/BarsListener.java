/*
 * Drives the bars list of BarsActivity. Every accept first clears the loading flag, the refresh
 * spinner and the loading view. Then kind 0 shows the page and any other kind shows the network
 * error. The first page after a refresh replaces the list and its adapter, and later pages are
 * appended to it. onRefresh drops the cached list before loadBars, so the next page starts the
 * list over.
 */
package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.widget.ListView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.adaptor.BarSummaryAdaptor;
import com.dratatia.miratia.ui.BarsActivity;
import com.miratia.api.data.Bars;

import io.reactivex.functions.Consumer;

/**
 * The bars list's callbacks; kind picks the role: 0 a loaded page of bars, 1 a failed load, 2 the
 * swipe-to-refresh listener (reload from the first bar).
 */
public final class BarsListener implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final BarsActivity activity;
    public final int kind;

    public BarsListener(BarsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        BarsActivity activity = this.activity;
        activity.loading = false;
        ((SwipeRefreshLayout) activity.findViewById(R.id.swipe_view)).setRefreshing(false);
        activity.hideLoadingView();
        if (kind != 0) {
            activity.showNetworkError();
            return;
        }
        java.util.ArrayList page = ((Bars) value).getBars();
        // A page that added bars may be followed by more; the list's end then loads the next one.
        activity.hasMorePages = !page.isEmpty();
        // For example, after onRefresh useCachedBars is false, so the next page builds a new
        // adapter and sets the flag. Each page after that is appended and the adapter notified.
        if (activity.useCachedBars && activity.bars != null) {
            activity.bars.addAll(page);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.bars = page;
            activity.useCachedBars = true;
            activity.adapter = new BarSummaryAdaptor(activity, page);
            ((ListView) activity.findViewById(R.id.bars_list)).setAdapter(activity.adapter);
        }
    }

    @Override
    public void onRefresh() {
        activity.useCachedBars = false;
        activity.bars = null;
        activity.loadBars();
    }
}
