/*
 * Closes the BlogGetActivity held as target whenever a broadcast arrives. Neither the intent nor
 * kind is read, and target must be a BlogGetActivity for the cast to succeed.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.BlogGetActivity;

/**
 * BlogGetActivity's receiver (kind 2): the post it shows was deleted (BLOGDELETE), so the screen
 * closes.
 */
public final class BlogEventReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public BlogEventReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((BlogGetActivity) target).finish();
    }
}
