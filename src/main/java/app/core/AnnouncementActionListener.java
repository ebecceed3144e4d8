/*
 * Starts the screen or intent that matches the dialog's kind and then dismisses the dialog,
 * whichever button was pressed.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;

/**
 * The action button of an announcement dialog: kind 0 (upgrade to pro) opens the subscriptions
 * screen, kind 1 (update the OS) opens the device's settings, kind 2 opens the announcement's URL
 * (as DialogClickHandler's kind 0, which stays out of the build with the screens it also handles).
 */
public final class AnnouncementActionListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int kind;
    public final Announcement announcement;

    public AnnouncementActionListener(BaseActivity activity, int kind) {
        // The two-argument form leaves announcement null, so it suits only kinds 0 and 1; kind 2
        // reads the URL from the announcement.
        this(activity, kind, null);
    }

    public AnnouncementActionListener(BaseActivity activity, int kind, Announcement announcement) {
        this.activity = activity;
        this.kind = kind;
        this.announcement = announcement;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every kind above 1 takes the last branch.
        if (kind == 0) {
            activity.startActivity(new Intent(activity, SubscriptionsActivity.class));
        } else if (kind == 1) {
            activity.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(announcement.getUrl())));
        }
        // Dismissal comes after startActivity, so the dialog closes while the new screen opens.
        dialog.dismiss();
    }
}
