package app.core;

import com.miratia.api.data.Status;
import android.content.Intent;

import com.dratatia.miratia.ui.BaseActivity;

import io.reactivex.functions.Consumer;

/**
 * The results of a feed screen's requests (BlogPostListener): kind 0 a failed request shows the
 * network error; otherwise a post deletion the server confirmed is broadcast (BLOGDELETE) to the
 * other feed screens, and a refused one shows the server's message.
 */
public final class UserBlogConsumer implements Consumer<Object> {
    public final BaseActivity activity;
    public final int kind;

    public UserBlogConsumer(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 0: {
                Throwable throwable = (Throwable) result;
                activity.showNetworkError();
                break;
            }
            default: {
                Status accountStatus = (Status) result;
                BaseActivity activity = this.activity;
                if (accountStatus.getStatus().equalsIgnoreCase(Status.STATUS_OK)) {
                    Intent blogDeleteIntent = new Intent("com.dratatia.miratia.BlogActivity.action.BLOGDELETE");
                    blogDeleteIntent.setPackage("com.dratatia.miratia");
                    activity.sendBroadcast(blogDeleteIntent);
                } else {
                    activity.showResultMessage(accountStatus, null);
                }
            }
            break;
        }
    }
}
