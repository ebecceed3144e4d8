/*
 * Handles clicks on one blog post row, built from the row's adapter, the post and a source type
 * that selects the action. Profile and photo taps read the IsSupporter flag from default shared
 * preferences and show an upgrade dialog when it is off. The adapter's context is cast to
 * BaseActivity for analytics and dialog buttons, so it must be an activity of that type. Deletion
 * only opens a confirm dialog whose handler receives the adapter and the post.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.LikersActivity;
import com.dratatia.miratia.ui.PhotoViewerActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.miratia.api.data.BlogMessage;

public final class PostItemClickListener implements View.OnClickListener {
    public final BlogAdapter holder;
    public final BlogMessage post;
    public final int sourceType;

    public PostItemClickListener(BlogAdapter holder, BlogMessage post, int sourceType) {
        this.sourceType = sourceType;
        this.holder = holder;
        this.post = post;
    }

    /**
     * The source type picks the action: 0 opens the poster's profile, 1 opens the photo, 2 lists
     * the likers, and 4 sends a like, and anything else asks to confirm deletion.
     */
    @Override
    public final void onClick(View value) {
        BlogAdapter holder;
        BlogMessage post;
        int posterId;
        Context context;
        String avatarUrl;
        Intent newIntent;
        switch (this.sourceType) {
            case 0:
                holder = this.holder;
                Context context1 = holder.context;
                // Non-supporters get an upgrade dialog instead of the profile screen.
                if (PreferenceManager.getDefaultSharedPreferences(context1).getBoolean("IsSupporter", false)) {
                    post = this.post;
                    String str = post.getName();
                    // A missing name or thumbnail becomes an empty string so that the length
                    // checks below can leave that extra off; a user id of 0 is likewise not
                    // attached.
                    if (str == null) {
                        str = "";
                    }
                    avatarUrl = post.getThumbnail();
                    if (avatarUrl == null) {
                        avatarUrl = "";
                    }
                    posterId = post.getUserId();
                    newIntent = new Intent(context1, UserActivity.class);
                    if (posterId != 0) {
                        newIntent.putExtra("EXTRA_USER_ID", posterId);
                    }
                    if (avatarUrl.length() > 0) {
                        newIntent.putExtra("EXTRA_THUMBNAIL", avatarUrl);
                    }
                    if (avatarUrl.length() > 0) {
                        newIntent.putExtra("EXTRA_THUMBNAIL", avatarUrl);
                    }
                    if (str.length() > 0) {
                        newIntent.putExtra("EXTRA_NAME", str);
                    }
                    context1.startActivity(newIntent);
                    // Analytics comes from the activity's FirebaseAnalytics instance, so this cast
                    // requires the adapter's context to be a BaseActivity.
                    BaseActivity activity = (BaseActivity) context1;
                    FirebaseAnalytics fir = activity.firebaseAnalytics;
                    posterId = post.getUserId();
                    Bundle bundle = new Bundle();
                    // The stored logged-in id is compared with the poster's id: if both are 42 the
                    // owner is "self", otherwise "other", and the event is tagged with source
                    // blog_screen.
                    int loggedInUserId = new AppPreferences(context1).getUserId();
                    String paramValue;
                    if (loggedInUserId == posterId) {
                        paramValue = String.valueOf("self");
                    } else {
                        paramValue = String.valueOf("other");
                    }
                    bundle.putString("owner", paramValue);
                    bundle.putString("source", "blog_screen");
                    fir.logEvent("view_profile", bundle);
                } else {
                    AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(context1);
                    alertDialog3.setTitle(R.string.app_name);
                    alertDialog3.setMessage(R.string.upgrade_to_pro_to_follow_this_link);
                    // The upgrade button hands the activity to an AnnouncementActionListener, and
                    // cancel uses an OkListener with its own variant number.
                    alertDialog3.setPositiveButton(R.string.upgrade_btn, new AnnouncementActionListener((BaseActivity) context1, 0));
                    alertDialog3.setNegativeButton(R.string.cancel_btn, new OkListener(3));
                    alertDialog3.create().show();
                }
                return;
            case 1:
                holder = this.holder;
                context = holder.context;
                // Because of the short-circuit, the image path is read only for non-supporters:
                // supporters can open every photo, non-supporters only those whose path lacks
                // "_blur".
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IsSupporter", false) || !(post = this.post).getImage().contains("_blur")) {
                    post = this.post;
                    // The full URL is the adapter's picture root followed by the post's image
                    // path; it is sent both as the only entry of the photo array and as the
                    // selected photo, with EXTRA_LOCAL set to false.
                    String photoUrl = holder.blogPicRoot + post.getImage();
                    Intent newIntent2 = new Intent(context, PhotoViewerActivity.class);
                    newIntent2.putExtra("EXTRA_LOCAL", false);
                    String[] photosArray = new String[]{photoUrl};
                    newIntent2.putExtra("EXTRA_PHOTOS", photosArray);
                    newIntent2.putExtra("EXTRA_SELECTEDPHOTO", photoUrl);
                    context.startActivity(newIntent2);
                } else {
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context);
                    alertDialog2.setTitle(R.string.app_name);
                    alertDialog2.setMessage(R.string.upgrade_to_pro_to_see_this_photo);
                    alertDialog2.setPositiveButton(R.string.upgrade_btn, new AnnouncementActionListener((BaseActivity) context, 0));
                    alertDialog2.setNegativeButton(R.string.cancel_btn, new OkListener(4));
                    alertDialog2.create().show();
                }
                return;
            case 2:
                Context context2 = this.holder.context;
                post = this.post;
                // A post with no likes ignores the tap, so the likers screen opens only when there
                // is someone to list.
                if (post.getLikeCount() > 0) {
                    newIntent = new Intent(context2, LikersActivity.class);
                    newIntent.putExtra("EXTRA_BLOGID", post.getBlogId());
                    newIntent.putExtra("EXTRA_COUNT", post.getLikeCount());
                    context2.startActivity(newIntent);
                }
                return;
            case 4:
                // The like button: the row flips its like at once, and the listener sends it.
                this.holder.toggleLike(this.post);
                this.holder.listener.onEvent(this.post);
                return;
            default:
                BlogAdapter holderForPos = this.holder;
                Context context3 = holderForPos.context;
                String title = context3.getString(R.string.app_name);
                String message = context3.getString(R.string.are_you_sure_you_want_to_delete_this_post);
                post = this.post;
                // Nothing is removed here; the DialogClickHandler built with the adapter, variant
                // 1 and the post handles the confirmed choice.
                AppUiUtils.createConfirmDialog(context3, title, message, new DialogClickHandler(holderForPos, 1, post)).show();
                return;
        }
    }
}
