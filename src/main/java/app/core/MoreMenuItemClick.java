package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.more.MoreMenuActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs the More-menu action chosen by id.
 */
public final class MoreMenuItemClick implements MenuAction {
    public final int id;
    public final MoreMenuActivity activity;

    public MoreMenuItemClick(MoreMenuActivity moreMenuActivity, int id) {
        this.id = id;
        this.activity = moreMenuActivity;
    }

    @Override
    public final void onClick() {
        int id = this.id;
        MoreMenuActivity activity = this.activity;
        // Ids 0–5 and 9 open a page under the configured base URL. Any id not listed opens the
        // guidelines page.
        switch (id) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/privacy/")));
                int i = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent);
                return;
            case 1:
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/community-guidelines/")));
                int i2 = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent2);
                return;
            case 2:
                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/safety/")));
                int i3 = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent3);
                return;
            case 3:
                Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/consumer-health-data-privacy/")));
                int i4 = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent4);
                return;
            case 4:
                Intent intent5 = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/online-safe-dating-code/")));
                int i5 = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent5);
                return;
            case 5:
                Intent intent6 = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/ads/")));
                int i6 = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent6);
                return;
            // Shares an HTML invitation built from the ReferTemplate.htm asset through a chooser.
            case 6:
                int i11 = MoreMenuActivity.INITIAL_INDEX;
                Intent intent7 = new Intent("android.intent.action.SEND");
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final byte[] buffer = new byte[1024];
                // If reading throws an IOException, the bytes read so far are used, possibly none.
                // The chooser still opens.
                try {
                    final InputStream open = activity.getAssets().open("ReferTemplate.htm");
                    Intrinsics.checkNotNullExpressionValue(open, "open(...)");
                    while (true) {
                        int read = open.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    byteArrayOutputStream.close();
                    open.close();
                } catch (IOException ignored) {
                }
                // ByteArrayOutputStream.toString() decodes with the platform default charset.
                final String template = byteArrayOutputStream.toString();
                Intrinsics.checkNotNullExpressionValue(template, "toString(...)");
                intent7.setType("text/html");
                intent7.putExtra("android.intent.extra.SUBJECT", "NIMBUS Android App for Bears");
                Spanned fromHtml = Html.fromHtml(template);
                intent7.putExtra("android.intent.extra.TEXT", fromHtml);
                activity.startActivity(Intent.createChooser(intent7, activity.getString(R.string.send_mail)));
                return;
            // Ids 7 and 8 use fixed URIs and do not depend on the base URL.
            case 7:
                Intent intent8 = new Intent("android.intent.action.VIEW", Uri.parse("https://shop.nimbus.example"));
                int i7 = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent8);
                return;
            case 8:
                Intent intent9 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.nimbus"));
                int i8 = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent9);
                return;
            case 9:
                Intent intent10 = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/tos/")));
                int i9 = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent10);
                return;
            default:
                Intent intent11 = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/guidelines/")));
                int i10 = MoreMenuActivity.INITIAL_INDEX;
                activity.startActivity(intent11);
        }
    }
}
