package app.core;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dratatia.miratia.ui.SearchEmailActivity;

/**
 * The "search all contacts" confirmation (kind 5): with READ_CONTACTS granted the contacts' emails
 * are searched at once; otherwise the host search screen asks for it (request code 124, whose
 * result loads the contacts).
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SearchEmailActivity activity;

    public ConfirmListener(int kind, SearchEmailActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            activity.loadContactEmails();
            return;
        }
        ActivityCompat.requestPermissions(activity.getParent() != null ? activity.getParent() : activity,
                new String[]{Manifest.permission.READ_CONTACTS}, 124);
    }
}
