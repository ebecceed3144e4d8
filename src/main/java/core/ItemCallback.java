/*
 * A Consumer that receives either a created post or a failure for BlogCreateActivity. kind tells
 * the two apart, and showTitleLogo runs first for every outcome.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.dratatia.miratia.ui.BlogCreateActivity;
import com.miratia.api.data.BlogInsert;

import io.reactivex.functions.Consumer;

/**
 * The answer to BlogCreateActivity's save (kind 0 the created post, any other kind a failed
 * request). A created post goes back to BlogActivity in EXTRA_BLOG; otherwise the save item is
 * enabled again.
 */
public final class ItemCallback implements Consumer {
    public final BlogCreateActivity activity;
    public final MenuItem item;
    public final int kind;

    public ItemCallback(BlogCreateActivity activity, MenuItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        BlogCreateActivity activity = this.activity;
        activity.showTitleLogo();
        if (kind == 0) {
            BlogInsert blog = (BlogInsert) value;
            // The status string is compared ignoring case, so "ok" also counts as success.
            if ("OK".equalsIgnoreCase(blog.getStatus().getStatus())) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_BLOG", blog));
                // Returns before the item is enabled again, because the screen is closing.
                activity.finish();
                return;
            }
            // A status other than OK shows its message, then falls through so the save item is
            // enabled for another try.
            activity.showResultMessage(blog.getStatus(), null);
        } else {
            activity.showNetworkError();
        }
        item.setEnabled(true);
    }
}
