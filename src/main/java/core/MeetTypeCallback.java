/*
 * Applies MeetTypeActivity's responses by kind. The type list is bound to the screen's ListView
 * with the activity as its click listener, and the answer to a send or clear request either closes
 * the screen or shows the status.
 */
package core;

import android.widget.ListView;

import com.dratatia.miratia.ui.MeetTypeActivity;
import com.miratia.api.data.MeetType;
import com.miratia.api.data.Status;

import java.util.List;

import app.core.ListRowAdapter;
import io.reactivex.functions.Consumer;

/**
 * MeetTypeActivity's callbacks: kind 0 the meet types loaded, 1 a failed request, 2 a meet request
 * sent and 3 a meet request cleared (both close the screen when the server answers OK).
 */
public final class MeetTypeCallback implements Consumer {
    public final MeetTypeActivity activity;
    public final int kind;

    public MeetTypeCallback(MeetTypeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        MeetTypeActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The row whose description matches the user's current meet type is checked.
                activity.adapter = new ListRowAdapter(activity, (List<MeetType>) value, activity.checkedValue);
                // The list is looked up by android.R.id.list each time a type list arrives.
                ListView list = (ListView) activity.findViewById(android.R.id.list);
                list.setAdapter(activity.adapter);
                list.setOnItemClickListener(activity);
                activity.hideLoadingView();
                return;
            case 1:
                activity.hideLoadingView();
                activity.showNetworkError();
                return;
            // Kinds 2, 3 and any other above 1 come here, so value must be a Status.
            default:
                Status status = (Status) value;
                // OK matches in any case; a null or other status keeps the screen open and shows
                // it through showResultMessage, with null as the second argument.
                if ("OK".equalsIgnoreCase(status.getStatus())) {
                    activity.finish();
                } else {
                    activity.showResultMessage(status, null);
                }
        }
    }
}
