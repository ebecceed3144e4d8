/*
 * Acts only through onValueChanged: onClick does nothing, and getDefaultValue reports false.
 * activity.userId is read when a row is chosen, not when the listener is built, so the screen that
 * opens gets the id the profile holds at that moment.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.dratatia.miratia.ui.EventsActivity;
import com.dratatia.miratia.ui.UserBlogActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.ui.user.UserCheckinsActivity;
import com.dratatia.miratia.ui.user.UserNotesActivity;

/**
 * The profile screen's section rows (UserProfileHandler): kind 0 opens the user's feed, 1 the notes
 * on them, 2 their check-ins and 3 their events, as the profile pager's ProfileSectionClickListener does. Kinds 2
 * and 3 are DelegatingHolder's and Dispatch's kind 10, merged classes that stay out of the build.
 */
public final class SectionClickListener implements ToggleViewListener {
    public final UserActivity activity;
    public final int kind;

    public SectionClickListener(UserActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public Boolean getDefaultValue(View view) {
        return false;
    }

    @Override
    public void onValueChanged(View view, Boolean value) {
        Intent intent;
        switch (kind) {
            case 0:
                // The feed and notes screens take the id under EXTRA_USERID, while the check-in
                // and events screens take it under EXTRA_USER_ID; each key must match the screen
                // it goes to.
                intent = new Intent(activity, UserBlogActivity.class).putExtra("EXTRA_USERID", activity.userId);
                break;
            case 1:
                intent = new Intent(activity, UserNotesActivity.class).putExtra("EXTRA_USERID", activity.userId);
                break;
            case 2:
                intent = new Intent(activity, UserCheckinsActivity.class).putExtra("EXTRA_USER_ID", activity.userId);
                break;
            // Every kind other than 0 to 2 falls through to here and opens events.
            default:
                intent = new Intent(activity, EventsActivity.class).putExtra("EXTRA_USER_ID", activity.userId);
                break;
        }
        activity.startActivity(intent);
    }
}
