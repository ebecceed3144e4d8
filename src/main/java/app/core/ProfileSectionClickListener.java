/*
 * Listener for the profile section rows: any value change on a row opens that section's screen for
 * the fragment's user. section picks blog (0), check-ins (1), events (2) or notes (any other
 * value). getDefaultValue is false for every section and onClick does nothing, so only
 * onValueChanged acts. The recycler view only supplies the context for the intent; the fragment
 * starts the screen.
 */
package app.core;

import com.dratatia.miratia.ui.UserBlogActivity;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.ui.EventsActivity;
import com.dratatia.miratia.ui.user.UserCheckinsActivity;
import com.dratatia.miratia.ui.user.UserNotesActivity;
import com.miratia.api.data.User;

public final class ProfileSectionClickListener implements ToggleViewListener {

    /**
     * Read only for its context.
     */
    public final RecyclerView recyclerView;
    public final BearPageFragment fragment;
    /**
     * Chooses the target screen; values other than 0, 1 and 2 all open notes.
     */
    public final int section;

    public ProfileSectionClickListener(RecyclerView recyclerView, BearPageFragment fragment, int section) {
        this.section = section;
        this.recyclerView = recyclerView;
        this.fragment = fragment;
    }

    private void handleClickFirst(View view) {
        // No implementation
    }

    private void handleClickSecond(View view) {
        // No implementation
    }

    private void handleClickThird(View view) {
        // No implementation
    }

    private void handleClickFourth(View view) {
        // No implementation
    }

    @Override
    public Boolean getDefaultValue(View view) {
        // No section starts on; every branch gives false.
        switch (section) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onValueChanged(View view, Boolean arg) {
         switch (this.section) {
             case 0: {
                 // Throws for a null view before any intent is built, although view is not used
                 // afterwards.
                 Intrinsics.checkNotNullParameter(view, "view");
                 Context context = this.recyclerView.getContext();
                 Intent intent = new Intent(context, UserBlogActivity.class);
                 BearPageFragment bearPageFragment = this.fragment;
                 User user = bearPageFragment.user;
                 if (user != null) {
                     int userId = user.getUserId();
                     // Blog and notes get the id under EXTRA_USERID, check-ins and events under
                     // EXTRA_USER_ID; changing a key changes what each screen receives.
                     intent.putExtra("EXTRA_USERID", userId);
                     bearPageFragment.startActivity(intent);
                     return;
                 }
                 // A user not yet set throws UninitializedPropertyAccessException naming "user",
                 // so the throw after it is never reached and nothing starts.
                 Intrinsics.throwUninitializedPropertyAccessException("user");
                 throw null;
             }
             case 1: {
                 Intrinsics.checkNotNullParameter(view, "view");
                 Context context = this.recyclerView.getContext();
                 Intent intent = new Intent(context, UserCheckinsActivity.class);
                 BearPageFragment bearPageFragment = this.fragment;
                 User user = bearPageFragment.user;
                 if (user != null) {
                     int userId = user.getUserId();
                     // EXTRA_USER_ID, with the underscore, unlike sections 0 and 3.
                     intent.putExtra("EXTRA_USER_ID", userId);
                     bearPageFragment.startActivity(intent);
                     return;
                 }
                 Intrinsics.throwUninitializedPropertyAccessException("user");
                 throw null;
             }
             case 2: {
                 Intrinsics.checkNotNullParameter(view, "view");
                 Context context = this.recyclerView.getContext();
                 Intent intent = new Intent(context, EventsActivity.class);
                 BearPageFragment bearPageFragment = this.fragment;
                 User user = bearPageFragment.user;
                 if (user != null) {
                     int userId = user.getUserId();
                     // The same key as check-ins.
                     intent.putExtra("EXTRA_USER_ID", userId);
                     bearPageFragment.startActivity(intent);
                     return;
                 }
                 Intrinsics.throwUninitializedPropertyAccessException("user");
                 throw null;
             }
             default: {
                 Intrinsics.checkNotNullParameter(view, "view");
                 Context context = this.recyclerView.getContext();
                 Intent intent = new Intent(context, UserNotesActivity.class);
                 BearPageFragment bearPageFragment = this.fragment;
                 User user = bearPageFragment.user;
                 if (user != null) {
                     int userId = user.getUserId();
                     // Notes get EXTRA_USERID, the same key as the blog.
                     intent.putExtra("EXTRA_USERID", userId);
                     bearPageFragment.startActivity(intent);
                     return;
                 }
                 Intrinsics.throwUninitializedPropertyAccessException("user");
                 throw null;
             }
         }
    }

    /**
     * Every section ignores clicks; navigation comes only from onValueChanged.
     */
    @Override
    public void onClick(View view) {
        switch (this.section) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }
}
