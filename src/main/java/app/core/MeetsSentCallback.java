/*
 * Callbacks for MeetsSentActivity that work on the activity's shared list state. A refresh clears
 * the list flag and footer and reloads, a loaded page fills or extends the list, and failures stop
 * the spinner and report the error.
 */
package app.core;

import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.ArrayList;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.MeetsSentActivity;
import com.miratia.api.data.Meets;
import com.miratia.api.data.Status;

import io.reactivex.functions.Consumer;

/**
 * One class serves several callbacks. kind selects the behavior: 0 checks a status, 1 reports a
 * network error, 3 handles a loaded page, and any other value handles a load failure.
 */
public final class MeetsSentCallback implements SwipeRefreshLayout.OnRefreshListener, Consumer {
   public final int kind;
   public final MeetsSentActivity activity;

   public MeetsSentCallback(MeetsSentActivity activity, int kind){
      this.kind = kind;
      this.activity = activity;
   }

	@Override
	public void onRefresh() {
		MeetsSentActivity activity = this.activity;
		activity.listShown = false;
		ListView list = activity.listView;
		if(activity.footerView != null) {
			list.removeFooterView(activity.footerView);
		}

		activity.footerView = null;
		activity.loadMeets();
	}

	private void consume0(Object result) {
		MeetsSentActivity activity = this.activity;
		String status = ((Status)result).getStatus();
		// The status text matches OK in any case. On success the list is reloaded through
		// onRefresh.
		if("OK".equalsIgnoreCase(status)) {
			onRefresh();
		} else {
			activity.showErrorDialog("MIRATIA", ((Status)result).getMessage());
		}

	}

	private void consume1(Object result) {
		this.activity.showNetworkError();
	}


	private void consume2(Object result) {
		MeetsSentActivity activity = this.activity;
		activity.swipeRefresh.setRefreshing(false);
		activity.loading = false;
		Meets page = (Meets)result;
		boolean fullPage = false;
		// A page of 25 or more meets means another page may follow. With 25 meets hasMorePages is
		// set; with 24 it is cleared and the footer is removed.
		if(page.getMeets().size() >= 25) {
			fullPage = true;
		}

		activity.hasMorePages = fullPage;
		// listShown means an adapter already exists, so new meets are appended to it. Otherwise the
		// page replaces the list and a new adapter is created.
		if(activity.listShown) {
			activity.meets.addAll(page.getMeets());
		} else {
			activity.meets = new ArrayList(page.getMeets());
		}

		if(activity.meets != null) {
			if(activity.hasMorePages) {
				ListView list = activity.listView;
				// The footer is inflated only once, so repeated full pages don't stack footers.
				if(activity.footerView == null) {
					list.addFooterView(activity.footerView = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.morebutton, null));
				}
			} else {
				ListView list = activity.listView;
				if(activity.footerView != null) {
					list.removeFooterView(activity.footerView);
				}
			}

			if(activity.listShown) {
				activity.adapter.notifyDataSetChanged();
			} else {
				MeetListAdapter adapter = new MeetListAdapter(activity, activity.meets, 1);
				activity.adapter = adapter;
				activity.listShown = true;
				activity.listView.setAdapter(adapter);
				activity.listView.setEmptyView(activity.findViewById(android.R.id.empty));
			}
		}

		activity.hideLoadingView();
	}

	/**
	 * Unlike consume1, this also clears the loading flag, the refresh spinner and the loading
	 * view.
	 */
	private void consume3(Object result) {
        MeetsSentActivity activity = this.activity;
        activity.loading = false;
        activity.swipeRefresh.setRefreshing(false);
        activity.showNetworkError();
        activity.hideLoadingView();
	}

	@Override
	public void accept(Object result) {
		switch(kind) {
		case 0:
			consume0(result);
			break;
		case 1:
			consume1(result);
			break;
		case 3:
			consume2(result);
			break;
		default:
			consume3(result);
		}
	}
}
