// Stand-in for Google Play services OSS Licenses (com.google.android.gms.oss.licenses), not the real library.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The open source licences screen. This stand-in has no generated licence list to show.
 */
public class OssLicensesMenuActivity extends Activity {

    /** Title of the screen; the caller sets it. */
    public static String U;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (U != null) {
            setTitle(U);
        }
        TextView text = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("No open source licence list is bundled with this build.");
        setContentView(text);
    }
}
