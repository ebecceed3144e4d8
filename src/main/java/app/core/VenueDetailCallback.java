/*
 * Holds every reactive callback of the venue detail screen in one class, with the kind set at
 * construction deciding the behavior. For kind 0, a check-in Status whose text is OK makes the
 * activity load its check-ins again. For kind 2, the loaded check-ins are stored in the activity's
 * checkedInUsers field and bound to its list. Errors go to handleFailure. run only hides the
 * loading view. The callbacks work on the activity's shared field and views, so they must run
 * where those views may be touched.
 */
package app.core;

import android.widget.ListView;

import com.dratatia.miratia.adaptor.VenueCheckinAdaptor;
import com.dratatia.miratia.ui.VenueDetailActivity;
import com.miratia.api.data.Status;
import com.miratia.api.data.VenueCheckIns;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Callbacks of VenueDetailActivity, picked by kind: 0 check-in result, 1 check-in error, 2 the
 * venue's check-ins, 3 their load error, 4 their load completed.
 */
public final class VenueDetailCallback implements Consumer, Action {
    public final VenueDetailActivity activity;
    public final int kind;

    public VenueDetailCallback(VenueDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        VenueDetailActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // A successful check-in changes the venue's check-ins, so they are loaded again.
                Status status = (Status) value;
                // The literal comes first, so a null status string goes to the error branch
                // instead of throwing.
                if ("OK".equalsIgnoreCase(status.getStatus())) {
                    activity.loadCheckins();
                } else {
                    activity.showNetworkError();
                }
                return;
            }
            case 2: {
                activity.hideLoadingView();
                // Storing the check-ins on the activity means the adapter and the activity's click
                // handling both read this same list.
                activity.checkedInUsers = ((VenueCheckIns) value).getCheckins();
                ListView list = (ListView) activity.findViewById(android.R.id.list);
                list.setAdapter(new VenueCheckinAdaptor(activity, activity.checkedInUsers));
                // The activity itself is the item click listener.
                list.setOnItemClickListener(activity);
                return;
            }
            // Every kind other than 0 and 2 ends up here, so value must be a Throwable.
            default: {
                // 1 and 3: the request failed.
                activity.handleFailure((Throwable) value);
                return;
            }
        }
    }

    /**
     * run never checks kind, so any instance used as an Action hides the loading view.
     */
    @Override
    public final void run() {
        // 4: the check-ins are loaded.
        activity.hideLoadingView();
    }
}
