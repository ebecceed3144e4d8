package app.core;

import android.content.Intent;

import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.miratia.api.data.User;

/**
 * Taps on SearchResultsActivity's grid (kind 7): the user is opened in UserActivity.
 */
public final class ResultsCallback implements BearItemClickListener {
    public final int kind;
    public final BaseActivity activity;

    public ResultsCallback(int kind, BaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onBearClicked(User user, boolean isThumbnailTap) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("EXTRA_USER_ID", user.getUserId());
        intent.putExtra("EXTRA_THUMBNAIL", user.getThumbnail());
        intent.putExtra("EXTRA_NAME", user.getName());
        activity.startActivity(intent);
    }
}
