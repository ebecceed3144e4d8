/*
 * Acts on the screen held in target for two callback types. run(), as an Rx Action, moves a
 * server-alert screen from DOWNLOADED to LOADED for kind 8 and does nothing for any other kind.
 * onBearClicked ignores kind, always casts target to a search results screen, and starts either a
 * chat or a user profile for the clicked user.
 */
package app.core;

import android.content.Intent;

import com.dratatia.miratia.serveralerts.ServerAlertActivity;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.ChatActivity;
import com.dratatia.miratia.ui.SearchResultsActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.miratia.api.data.User;

import io.reactivex.functions.Action;

/**
 * One class serving several callback interfaces. kind picks the branch, and target must have the
 * type that branch casts to. Its kinds that are not in the build yet are in MultiCallbackRest.
 */
public final class MultiCallback implements BearItemClickListener, Action {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                ServerAlertActivity activity = (ServerAlertActivity) target;
                // Only a screen in DOWNLOADED is changed. After the first run the state is LOADED,
                // so later runs leave it alone.
                if (activity.getState() == ServerAlertActivity.LoadState.DOWNLOADED) {
                    activity.setState(ServerAlertActivity.LoadState.LOADED);
                    activity.setWebViewShown(false);
                    // updateViews comes last so the views are redrawn from the new state and the
                    // hidden web view.
                    activity.updateViews();
                }
                return;
        }
    }

    @Override
    public void onBearClicked(User user, boolean openChat) {
        SearchResultsActivity activity = (SearchResultsActivity) this.target;

        if (openChat) {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("EXTRA_WITHID", user.getUserId());
            intent.putExtra("EXTRA_NAME", user.getName());
            activity.startActivity(intent);
        } else {
            String name = user.getName();
            String thumbnail = "";
            // A null name becomes "" so the length test below can drop it instead of throwing.
            if (name == null) name = "";

            String thumb = user.getThumbnail();
            if(thumb != null) thumbnail = thumb;

            int id = user.getUserId();
            Intent intent = new Intent(activity, UserActivity.class);
            // A zero id, an empty thumbnail and an empty name are each left out of the intent. For
            // example, id 0 with name "Ann" and no thumbnail sends only EXTRA_NAME.
            if (id != 0) {
                intent.putExtra("EXTRA_USER_ID", id);
            }

            if (thumbnail.length() > 0) {
                intent.putExtra("EXTRA_THUMBNAIL", thumbnail);
            }

            if (thumbnail.length() > 0) {
                intent.putExtra("EXTRA_THUMBNAIL", thumbnail);
            }

            if (name.length() > 0) {
                intent.putExtra("EXTRA_NAME", name);
            }

            activity.startActivity(intent);
            // The profile view is logged only in this branch, after the activity starts.
            BaseActivity.analyticsTracker.logProfileView(user.getUserId(), activity, "search_results_screen");
        }
    }
}
