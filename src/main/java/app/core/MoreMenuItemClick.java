/*
 * Handles one entry of the more-menu, chosen by the numeric id fixed at construction. Most ids
 * open a page under the settings base URL with a VIEW intent, two open fixed external addresses,
 * and one shares an HTML invitation. The activity supplies both the base URL, through
 * settingsManager, and the context that starts each intent.
 */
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
 * One instance per menu row; each onClick call acts on the stored id.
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
        // Ids 0 to 9 each have their own target; any other id, negative ones included, opens the
        // guidelines page.
        switch (id) {
            case 0:
                // Each path is appended to getBaseUrl() as it stands, so a base URL ending in a
                // slash would produce a double slash.
                Intent privacyIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/privacy/")));
                activity.startActivity(privacyIntent);
                return;
            case 1:
                Intent communityGuidelinesIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/community-guidelines/")));
                activity.startActivity(communityGuidelinesIntent);
                return;
            case 2:
                Intent safetyIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/safety/")));
                activity.startActivity(safetyIntent);
                return;
            case 3:
                Intent healthDataPrivacyIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/consumer-health-data-privacy/")));
                activity.startActivity(healthDataPrivacyIntent);
                return;
            case 4:
                Intent datingCodeIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/online-safe-dating-code/")));
                activity.startActivity(datingCodeIntent);
                return;
            case 5:
                Intent adsIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/ads/")));
                activity.startActivity(adsIntent);
                return;
            case 6:
                // Sharing reads the bundled HTML template from assets, renders it with
                // Html.fromHtml and offers a chooser titled with the send_mail string.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final byte[] buffer = new byte[1024];
                // The asset is copied in 1024-byte chunks until read returns -1.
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
                // After a read error the stream holds only what was copied before it, possibly
                // nothing, and the share still goes ahead. toString decodes with the platform
                // default charset.
                final String template = byteArrayOutputStream.toString();
                Intrinsics.checkNotNullExpressionValue(template, "toString(...)");
                shareIntent.setType("text/html");
                shareIntent.putExtra("android.intent.extra.SUBJECT", "NIMBUS Android App for Bears");
                Spanned fromHtml = Html.fromHtml(template);
                shareIntent.putExtra("android.intent.extra.TEXT", fromHtml);
                // createChooser lets the user pick the sending app instead of going to a default
                // handler.
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.send_mail)));
                return;
            case 7:
                Intent shopIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://shop.nimbus.example"));
                activity.startActivity(shopIntent);
                return;
            case 8:
                // The market: URI needs an installed store app; with no handler, startActivity
                // throws ActivityNotFoundException, which nothing here catches.
                Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.nimbus"));
                activity.startActivity(storeIntent);
                return;
            case 9:
                Intent termsIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/tos/")));
                activity.startActivity(termsIntent);
                return;
            default:
                Intent guidelinesIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.settingsManager.getBaseUrl().concat("/guidelines/")));
                activity.startActivity(guidelinesIntent);
        }
    }
}
