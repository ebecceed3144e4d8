/*
 * Turns a broadcast into an update of one BaseActivity screen. The kind fixed at construction
 * picks the reaction, so each receiver instance serves exactly one broadcast type.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;

/**
 * BaseActivity's receivers: kind 0 a new message count (the chat badge), kind 1 a subscription
 * change (the title logo), kind 2 a finished upload (its message).
 */
public final class ActivityReceiver extends BroadcastReceiver {
    public final BaseActivity activity;
    public final int kind;

    public ActivityReceiver(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any kind other than 0 and 1 falls to the default branch, so kind 2 and every larger
        // value show the upload dialog.
        switch (kind) {
            case 0:
                activity.toggleBadge();
                break;
            case 1: {
                // Same logo choice as BaseActivity.onStart, for the new subscription state.
                ImageView titleLogo = activity.findViewById(R.id.title_logo);
                // A missing logo view or a non-supporter leaves the current logo as it is; this
                // branch only ever sets the pro image.
                if (titleLogo != null && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IsSupporter", false)) {
                    titleLogo.setImageResource(R.drawable.logo_button_pro);
                }
                break;
            }
            default:
                // The dialog text comes from the EXTRA_MESSAGE extra and is null when the sender
                // did not set it.
                activity.showErrorDialog("Upload Complete", intent.getStringExtra("EXTRA_MESSAGE"));
                break;
        }
    }
}
