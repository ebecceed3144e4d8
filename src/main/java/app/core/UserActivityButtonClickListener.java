/*
 * Opens another screen from a member's profile when one of its buttons is clicked; the action code
 * fixed at construction picks growls, chat, meet type or a video call. Each branch builds an
 * explicit intent with the extras that screen reads, then starts it from the profile activity, so
 * the new screen opens on top of the profile.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.View;

import com.dratatia.miratia.ui.ChatActivity;
import com.dratatia.miratia.ui.GrowlsActivity;
import com.dratatia.miratia.ui.MeetTypeActivity;
import com.dratatia.miratia.ui.VideoCallActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.miratia.api.data.user.UserDetails;

/**
 * One listener class serves four profile buttons, chosen by the action code passed in.
 */
public final class UserActivityButtonClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final UserActivity activity;
    public final UserDetails user;

    /**
     * Parameters come as activity, details, action, which differs from the field order, so callers
     * pass the action code last.
     */
    public UserActivityButtonClickListener(UserActivity userActivity, UserDetails userDetails, int action) {
        this.action = action;
        this.activity = userActivity;
        this.user = userDetails;
    }

    @Override
    public final void onClick(View v) {
        // Locals are read once so every branch uses the same activity and user.
        UserDetails userDetails = this.user;
        UserActivity userActivity = this.activity;
        Intent intent;
        // Every case returns right after starting its screen, so exactly one screen opens per
        // click.
        switch (this.action) {
            case 0:
                intent = new Intent(userActivity, GrowlsActivity.class);
                // Growls and chat take the id from the activity's userId field, while meet type
                // and video take it from userDetails.
                intent.putExtra("EXTRA_WITHID", userActivity.userId);
                intent.putExtra("EXTRA_NAME", userDetails.getName());
                userActivity.startActivity(intent);
                return;
            case 1:
                // Chat gets the same id and name as growls, plus the from-profile flag.
                intent = new Intent(userActivity, ChatActivity.class);
                intent.putExtra("EXTRA_WITHID", userActivity.userId);
                // Tells the chat screen it was opened from a profile.
                intent.putExtra("EXTRA_PARENTISPROFILE", true);
                intent.putExtra("EXTRA_NAME", userDetails.getName());
                userActivity.startActivity(intent);
                return;
            case 2:
                intent = new Intent(userActivity, MeetTypeActivity.class);
                intent.putExtra("EXTRA_WITHID", userDetails.getUserId());
                intent.putExtra("EXTRA_CHECKEDVALUE", userDetails.getMeetFor());
                userActivity.startActivity(intent);
                return;
            // Any action other than 0, 1 or 2 starts a video call.
            default:
                // The video screen expects the user id as a string, so it is converted here.
                String userIdText = String.valueOf(userDetails.getUserId());
                // This is Kotlin's null check: it throws NullPointerException naming context if
                // the activity is null, before any intent is built.
                Intrinsics.checkNotNullParameter(userActivity, "context");
                // The channel name is explicitly null.
                intent = new Intent(userActivity, VideoCallActivity.class).putExtra("EXTRA_CHANNEL_NAME", (String) null).putExtra("EXTRA_USERID", userIdText);
                // putExtra returns the same intent, so this second null check always passes.
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                userActivity.startActivity(intent);
                return;
        }
    }
}
