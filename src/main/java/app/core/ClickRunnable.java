/*
 * A task the screen runs when billing state may have changed. It swaps the title logo for the
 * supporter image when the saved preference flag says the user is a supporter.
 */
package app.core;

import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;

/**
 * Runs on the screen's behalf when its billing helper reports a change; kind 14 shows the
 * supporter logo once the user is a supporter (as the subscription-change receiver does).
 */
public final class ClickRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;

    public ClickRunnable(int kind, BaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageView titleLogo = activity.findViewById(R.id.title_logo);
        // Screens without a title logo skip this. A missing flag counts as not a supporter, and
        // nothing here switches the logo back.
        if (titleLogo != null && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IsSupporter", false)) {
            titleLogo.setImageResource(R.drawable.logo_button_pro);
        }
    }
}
