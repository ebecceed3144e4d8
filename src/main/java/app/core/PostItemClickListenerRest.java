package app.core;

import android.content.Context;
import android.view.View;

import com.dratatia.miratia.R;

/**
 * The delete confirmation of PostItemClickListener (its default source type), moved here unchanged
 * while its dialog handler DialogClickHandlerRest kind 1 is out of the build (this file is listed
 * in build/excludes.txt).
 */
public final class PostItemClickListenerRest implements View.OnClickListener {
    public final PostAdapter holder;
    public final BlogPost post;
    public final int sourceType;

    public PostItemClickListenerRest(PostAdapter holder, BlogPost post, int sourceType) {
        this.sourceType = sourceType;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View value) {
        BlogPost post;
        switch (this.sourceType) {
            default:
                PostAdapter holderForPos = this.holder;
                Context context3 = holderForPos.context;
                String title = context3.getString(R.string.app_name);
                String message = context3.getString(R.string.are_you_sure_you_want_to_delete_this_post);
                post = this.post;
                // Deletion waits until the user confirms in the dialog.
                AppUiUtils.createConfirmDialog(context3, title, message, new DialogClickHandlerRest(holderForPos, 1, post)).show();
                return;
        }
    }
}
