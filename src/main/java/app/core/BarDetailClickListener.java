/*
 * Click handler for a bar's detail screen that turns one of four actions into an Android intent
 * built from the activity's bar data: show the location on a map, open the dialer, open the
 * website, or compose an email. Each branch checks that some activity can handle the intent before
 * starting it, and does nothing otherwise. One listener instance serves a single action, fixed at
 * construction.
 */
package app.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BarDetailActivity;

public final class BarDetailClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 map, 1 dialer, 2 website, and any other value email.
     */
    public final int action;
    public final BarDetailActivity activity;

    public BarDetailClickListener(BarDetailActivity barDetailActivity, int action) {
        this.action = action;
        this.activity = barDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case copies the activity into a local and reads the bar from it when the click
        // happens, so the bar's current values are used rather than values captured at
        // construction.
        switch (this.action) {
            case 0:
                BarDetailActivity barDetailActivity = this.activity;
                // Six decimal places in the geo URI. An explicit locale keeps a dot as the
                // decimal mark.
                String geoUri = String.format(Locale.US, "geo:%.6f,%.6f", barDetailActivity.bar.getLatitude(), barDetailActivity.bar.getLongitude());
                Intent mapIntent = new Intent("android.intent.action.VIEW", Uri.parse(geoUri));
                // Starting an intent that no installed activity resolves throws
                // ActivityNotFoundException, so the map is opened only when at least one match
                // exists; otherwise the click does nothing.
                if (barDetailActivity.getPackageManager().queryIntentActivities(mapIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    barDetailActivity.startActivity(mapIntent);
                }
                break;
            case 1:
                BarDetailActivity barDetailActivity2 = this.activity;
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                String phoneUri = "tel:" + barDetailActivity2.bar.getPhone();
                Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(phoneUri));
                if (barDetailActivity2.getPackageManager().queryIntentActivities(dialIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    barDetailActivity2.startActivity(dialIntent);
                }
                break;
            case 2:
                BarDetailActivity barDetailActivity3 = this.activity;
                String website = barDetailActivity3.bar.getWebsite();
                if (!website.startsWith("http://") && !website.startsWith("https://")) {
                    website = "http://".concat(website);
                }
                Intent intentWeb = new Intent("android.intent.action.VIEW", Uri.parse(website));
                if (barDetailActivity3.getPackageManager().queryIntentActivities(intentWeb, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    barDetailActivity3.startActivity(intentWeb);
                }
                break;
            default:
                BarDetailActivity barDetailActivity4 = this.activity;
                // The result is discarded; the call throws NullPointerException if the activity
                // field is null.
                barDetailActivity4.getClass();
                Intent emailIntent = new Intent("android.intent.action.SEND");
                emailIntent.setType("plain/text");
                // EXTRA_EMAIL takes an array of recipient addresses, here the bar's single
                // address.
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{barDetailActivity4.bar.getEmail()});
                if (barDetailActivity4.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    // The chooser lets the user pick the mail app, with the send_mail string as
                    // its title.
                    barDetailActivity4.startActivity(Intent.createChooser(emailIntent, barDetailActivity4.getString(R.string.send_mail)));
                }
                break;
        }
    }
}
