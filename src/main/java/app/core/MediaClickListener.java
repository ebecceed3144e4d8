/*
 * Click handler for media on a profile page: kind 0 opens the photo viewer on the clicked photo,
 * and any other kind either shows an upgrade dialog or starts the video player.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.PhotoViewerActivity;
import com.dratatia.miratia.ui.VideoPlayerActivity;
import com.miratia.api.data.user.UserDetails;

public final class MediaClickListener implements View.OnClickListener {
    public final BearPageFragment fragment;
    public final String mediaPath;
    public final int kind;

    public MediaClickListener(BearPageFragment fragment, String mediaPath, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.mediaPath = mediaPath;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: //Open the photo viewer on the selected photo
                BearPageFragment fragment = this.fragment;
                Intent intent = new Intent(fragment.getContext(), PhotoViewerActivity.class);
                UserDetails userDetails = fragment.getProfile();
                // The username extra is null when the fragment has no profile.
                intent.putExtra("EXTRA_USERNAME", userDetails != null ? userDetails.getName() : null);
                intent.putExtra("EXTRA_LOCAL", false);
                // The viewer receives the fragment's whole photo list, and the clicked path marks
                // which photo is selected first.
                intent.putExtra("EXTRA_PHOTOS", fragment.getOptions());
                intent.putExtra("EXTRA_SELECTEDPHOTO", this.mediaPath);
                fragment.startActivity(intent);
                return;

            default: //Prompt for an upgrade, or play the video
                BearPageFragment fragmentvid = this.fragment;
                String noUpgradeStr = fragmentvid.getString(R.string.upgrade);
                Intrinsics.checkNotNullExpressionValue(noUpgradeStr, "getString(...)");
                // A null mediaPath throws NullPointerException here, before the comparison is
                // made.
                Intrinsics.checkNotNullParameter(mediaPath, "<this>");
                // A media path equal to the upgrade string, ignoring case, shows the dialog
                // instead of playing a file; for example "UPGRADE" matches "upgrade".
                boolean showUpgrade = mediaPath.compareToIgnoreCase(noUpgradeStr) == 0;

                if (showUpgrade) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragmentvid.getContext());
                    builder.setTitle(fragmentvid.getString(R.string.dialog_title));
                    builder.setMessage(fragmentvid.getString(R.string.video_msg));
                    // The positive button is handled by ReportDialogClickListener bound to this
                    // fragment; the negative button by DialogButtonListener.
                    builder.setPositiveButton(fragmentvid.getString(R.string.upgrade_btn), new ReportDialogClickListener(fragmentvid, 1));
                    builder.setNegativeButton(fragmentvid.getString(R.string.cancel_btn), new DialogButtonListener(18));
                    builder.create().show();
                } else {
                    String sdpath;
                    PreferencesStore local = fragmentvid.getSettings();
                    // VideoRoot comes back as null when it was never stored, and that null is
                    // still passed to concat.
                    String videoRoot = local.prefs.getString("VideoRoot", null);
                    // The full video path is the stored root joined with the media path by
                    // CollectionUtils2.concat.
                    sdpath = CollectionUtils2.concat(videoRoot, mediaPath);

                    Intent videoIntent = new Intent(fragmentvid.getContext(), VideoPlayerActivity.class);
                    videoIntent.putExtra("EXTRA_VIDEO", sdpath);
                    fragmentvid.startActivity(videoIntent);
                }
        }

    }
}
