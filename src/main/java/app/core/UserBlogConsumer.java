package app.core;

import com.miratia.api.data.Status;
import android.content.Intent;

import com.dratatia.miratia.ui.UserBlogActivity;

import app.core.pn0;

public final class UserBlogConsumer implements pn0 {
    public final DelegatingHolder holder;
    public final int kind;

    public UserBlogConsumer(DelegatingHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 0: {
                Throwable throwable = (Throwable) result;
                ((UserBlogActivity) holder.delegate).showNetworkError();
                break;
            }
            default: {
                Status accountStatus = (Status) result;
                UserBlogActivity activity = (UserBlogActivity) holder.delegate;
                if (accountStatus.getStatus().equalsIgnoreCase("")) {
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
