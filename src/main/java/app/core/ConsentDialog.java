/*
 * Builds and shows the terms consent dialog in code. It is a padded text view holding the HTML
 * terms with tappable links, plus accept and decline buttons handled by ConsentDialogListener
 * (kind 0 for accept, 1 for decline). That listener and finishConsent end the flow through the
 * ConsentListener.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;

/**
 * Asks the user to accept the terms and the privacy policy (the GDPR text where GDPR applies).
 * Accepting reports true to the listener; declining goes through ConsentDialogListener's
 * follow-up dialog. dialogShown is true while a consent dialog is open.
 */
public final class ConsentDialog {
    /**
     * Static, so it is shared by every ConsentDialog and outlives the screen that opened it. It is
     * set when show runs and cleared in finishConsent.
     */
    public static boolean dialogShown;
    public final Context context;
    public final LayoutInflater layoutInflater;
    public final AppPreferences preferences;
    public final ConsentListener listener;

    public ConsentDialog(BaseActivity activity, ConsentListener listener) {
        this.context = activity;
        this.layoutInflater = activity.getLayoutInflater();
        this.preferences = activity.settingsManager;
        this.listener = listener;
    }

    public void show() {
        dialogShown = true;
        TextView message = new TextView(context);
        // The padding is derived from the title height dimension so it scales with screen density.
        // A 56 px title height gives 14 px on the left, top and right, and none below.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.title_height) / 4;
        message.setPadding(padding, padding, padding, 0);
        // Without the link movement method, the links in the HTML text would show but not respond
        // to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(Html.fromHtml(context.getString(preferences.isGdprApplied()
                ? R.string.tos_and_pp_text_eu : R.string.tos_and_pp_text_non_eu)));
        // The dialog is not cancelable, so back and outside taps cannot dismiss it and the user
        // must press one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle(R.string.gdpr_alert_title)
                .setView(message)
                .setCancelable(false)
                .setPositiveButton(R.string.accept_terms_btn, new ConsentDialogListener(this, 0))
                .setNegativeButton(R.string.decline_terms_btn, new ConsentDialogListener(this, 1))
                .show();
    }

    /**
     * The GDPR follow-up's accept: the dialog is done and the terms count as accepted.
     */
    public void finishConsent() {
        dialogShown = false;
        listener.onTermsAccepted(true);
    }
}
