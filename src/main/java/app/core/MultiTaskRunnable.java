package app.core;

import android.widget.ListView;

import com.dratatia.miratia.ui.VenuesActivity;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Runs one of several small deferred tasks, selected by {@code taskId}, against {@code payload}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): 6 counts down a CountDownLatch, 12 refreshes VenuesActivity, 13 shows a VenueSearchThread's
     * results. The other kinds are in MultiTaskRunnableRest until their payloads build.
     */
    public final int taskId;
    /**
     * Cast to a different concrete type in each branch, so a payload that does not match its
     * taskId fails with ClassCastException when run() executes.
     */
    public final Object payload;

    public MultiTaskRunnable(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 6: {
                ((CountDownLatch) this.payload).countDown();
                return;
            }
            case 12: {
                ((VenuesActivity) this.payload).refresh();
                return;
            }
            case 13: {
                VenueSearchThread searchThread = (VenueSearchThread) this.payload;
                VenuesActivity activity = searchThread.activity;
                activity.hideLoadingView();
                ArrayList list = activity.venues;
                // A null venue list leaves the current adapter in place; a list is still shown
                // when it is empty.
                if (list != null) {
                    ListView listView = (ListView) activity.findViewById(android.R.id.list);
                    if (listView != null) {
                        listView.setAdapter(new VenueAdapter(activity, list));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
