package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;

/**
 * The action button of an announcement dialog: kind 0 (upgrade to pro) opens the subscriptions
 * screen, kind 1 (update the OS) opens the device's settings.
 */
public final class AnnouncementActionListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public AnnouncementActionListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            activity.startActivity(new Intent(activity, SubscriptionsActivity.class));
        } else {
            activity.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
        }
        dialog.dismiss();
    }
}
