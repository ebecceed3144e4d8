/*
 * A dialog click listener that sends the user to this app's page in the store app; the page is
 * found by the installed package name, so it follows whatever package the app runs under.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * A dialog button that opens the app's store listing: kind 2 "rate now", kind 3 "update".
 */
public final class ClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int kind;

    public ClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
