package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BarDetailActivity;

public final class BarDetailClickListener implements View.OnClickListener {
    public final int action;
    public final BarDetailActivity activity;

    public BarDetailClickListener(BarDetailActivity barDetailActivity, int i) {
        this.action = i;
        this.activity = barDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 opens a map, 1 opens the dialler, 2 opens the website, and any other value
        // sends an email.
        switch (this.action) {
            case 0:
                BarDetailActivity barDetailActivity = this.activity;
                // Six decimal places in the geo URI. An explicit locale keeps a dot as the
                // decimal mark.
                String str = String.format(Locale.US, "geo:%.6f,%.6f", barDetailActivity.bar.getLatitude(), barDetailActivity.bar.getLongitude());
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                // The intent starts only if some app can handle it; otherwise the click does
                // nothing.
                if (barDetailActivity.getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
                    barDetailActivity.startActivity(intent);
                }
                break;
            case 1:
                BarDetailActivity barDetailActivity2 = this.activity;
                String strA = "tel:" + barDetailActivity2.bar.getPhone();
                Intent intent2 = new Intent("android.intent.action.DIAL", Uri.parse(strA));
                if (barDetailActivity2.getPackageManager().queryIntentActivities(intent2, 65536).size() > 0) {
                    barDetailActivity2.startActivity(intent2);
                }
                break;
            case 2:
                BarDetailActivity barDetailActivity3 = this.activity;
                String strJ = barDetailActivity3.bar.getWebsite();
                if (!strJ.startsWith("http://") && !strJ.startsWith("https://")) {
                    strJ = "http://".concat(strJ);
                }
                Intent intentWeb = new Intent("android.intent.action.VIEW", Uri.parse(strJ));
                if (barDetailActivity3.getPackageManager().queryIntentActivities(intentWeb, 65536).size() > 0) {
                    barDetailActivity3.startActivity(intentWeb);
                }
                break;
            default:
                BarDetailActivity barDetailActivity4 = this.activity;
                barDetailActivity4.getClass();
                Intent intent3 = new Intent("android.intent.action.SEND");
                intent3.setType("plain/text");
                intent3.putExtra("android.intent.extra.EMAIL", new String[]{barDetailActivity4.bar.getEmail()});
                // The chooser opens only if some app can handle the send intent.
                if (barDetailActivity4.getPackageManager().queryIntentActivities(intent3, 65536).size() > 0) {
                    barDetailActivity4.startActivity(Intent.createChooser(intent3, barDetailActivity4.getString(R.string.send_mail)));
                }
                break;
        }
    }
}
