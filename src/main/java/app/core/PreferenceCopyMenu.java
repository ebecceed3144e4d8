/*
 * Adds a one-item copy context menu to a preference's view. When that item is picked, it puts the
 * text returned by e() on the clipboard and shows a short toast naming it.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;

public final class PreferenceCopyMenu
        implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
    public final Preference preference;

    public PreferenceCopyMenu(Preference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view,
            ContextMenu.ContextMenuInfo contextMenuInfo) {
        // The header and item are added only when T is set and e() gives non-empty text; otherwise
        // this listener adds nothing.
        Preference preference = this.preference;
        CharSequence charSequence = preference.e();
        if (preference.T && !TextUtils.isEmpty((CharSequence) charSequence)) {
            contextMenu.setHeaderTitle(charSequence);
            contextMenu.add(0, 0, 0, PreferenceStrings.copy)
                    .setOnMenuItemClickListener(this);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Preference preference = this.preference;
        // Context s supplies the clipboard service, and the clip is labelled "Preference".
        ClipboardManager clipboardManager =
                (ClipboardManager) preference.s.getSystemService("clipboard");
        CharSequence charSequence = preference.e();
        clipboardManager.setPrimaryClip(
                ClipData.newPlainText("Preference", (CharSequence) charSequence));
        Context context = preference.s;
        Toast.makeText(context, (CharSequence) context.getString(PreferenceStrings.preference_copied, charSequence),
                0).show();
        // Returning true marks the click as handled.
        return true;
    }
}
