/*
 * Shows an informational dialog built from a string array of messages, a title, an icon and a
 * button label passed in fragment arguments, and records that it was seen. newInstance packs the
 * values into a Bundle; onCreateDialog builds a themed AppCompatDialog and hands it to bindViews,
 * which inflates one row per message and writes a true flag to default SharedPreferences.
 * shouldShowDialog reads that same flag, so the dialog can be skipped once it has been shown.
 * Closing through the button calls dismiss, which first reports RESULT_OK to the target fragment,
 * or to the parent fragment when no target is set.
 */
package io.wondrous.sns.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.core.R;
import io.wondrous.sns.fragment.SnsAppCompatDialogFragment;
import io.wondrous.sns.util.SnsTheme;

public class NueDialogFragment extends SnsAppCompatDialogFragment {

    private final static String KEY_MESSAGES = "NueDialogFragment.MESSAGES";
    private final static String KEY_ICON_RESOURCE = "NueDialogFragment.ICON_RESOURCE";
    private final static String KEY_TITLE = "NueDialogFragment.TITLE";
    private final static String KEY_BUTTON_TEXT = "NueDialogFragment.BUTTON_TEXT";
    private final static String KEY_BG_COLOR = "NueDialogFragment.BACKGROUND_COLOR";
    private final static String KEY_PREFERENCE_KEY = "NueDialogFragment.PREFERENCE_KEY";

    /**
     * Default for missing resource arguments; bindViews treats a title, icon or button text equal
     * to it as absent and closes the dialog.
     */
    private final static int NO_RESOURCE = -1;

    public static NueDialogFragment newInstance(@NonNull String[] messages, @StringRes int title, @StringRes int buttonText,
                                                @DrawableRes int iconResource, @ColorRes int backgroundColor, String preferenceKey) {
        // preferenceKey may be null; Bundle.getString with a default returns that default for a
        // null value, so bindViews then falls back to the class simple name.
        final Bundle params = new Bundle(6);
        params.putStringArray(KEY_MESSAGES, messages);
        params.putInt(KEY_TITLE, title);
        params.putInt(KEY_BUTTON_TEXT, buttonText);
        params.putInt(KEY_ICON_RESOURCE, iconResource);
        params.putInt(KEY_BG_COLOR, backgroundColor);
        params.putString(KEY_PREFERENCE_KEY, preferenceKey);

        final NueDialogFragment fragment = new NueDialogFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle params = getArguments();
        final Context context = SnsTheme.create(getActivity());

        final Dialog dialog = new AppCompatDialog(context, SnsTheme.themeResId(getActivity(), R.attr.snsNueDialogTheme, R.style.Sns_DefaultNueDialogStyle));
        dialog.setContentView(R.layout.sns_fragment_nue_dialog);
        // bindViews may have called dismissAllowingStateLoss on bad arguments, but the dialog is
        // still returned because onCreateDialog must return one.
        bindViews(context, params, dialog);
        return dialog;
    }

    private void bindViews(final Context context, Bundle params, final Dialog dialog) {
        // dismissAllowingStateLoss is used instead of dismiss because it does not throw if the
        // fragment state has already been saved.
        if (params == null) {
            dismissAllowingStateLoss();
            return;
        }

        final String[] messages = params.getStringArray(KEY_MESSAGES);
        final int title = params.getInt(KEY_TITLE, NO_RESOURCE);
        final int iconResource = params.getInt(KEY_ICON_RESOURCE, NO_RESOURCE);
        final int buttonTxt = params.getInt(KEY_BUTTON_TEXT, NO_RESOURCE);

        // An empty message array counts as missing, as does any required resource; the background
        // color and the preference key are optional here.
        if (messages == null || messages.length <= 0 || title == NO_RESOURCE || iconResource == NO_RESOURCE || buttonTxt == NO_RESOURCE) {
            dismissAllowingStateLoss();
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(context);

        final LinearLayout messageLayout = dialog.findViewById(R.id.sns_nue_dialog_text_container);
        // Inflating with messageLayout as parent but not attaching gives each row the container's
        // layout params, and adding at index i keeps the rows in array order ahead of any children
        // the layout already has.
        for (int i = 0; i < messages.length; i++) {
            final View message = inflater.inflate(R.layout.sns_nue_message, messageLayout, false);
            final TextView messageTv = message.findViewById(R.id.sns_nue_message_tv);
            messageTv.setText(messages[i]);
            messageLayout.addView(message, i);
        }

        final ImageView backgroundIcon = dialog.findViewById(R.id.sns_nue_dialog_icon);
        backgroundIcon.setImageResource(iconResource);

        final TextView titleText = dialog.findViewById(R.id.sns_nue_dialog_title);
        titleText.setText(title);

        final Button button = dialog.findViewById(R.id.sns_nue_dialog_button);
        button.setText(buttonTxt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The seen flag is written as soon as the views are bound, not when the user taps the
        // button, so creating the dialog with valid arguments is enough to stop shouldShowDialog
        // returning true.
        setSawDialog(params.getString(KEY_PREFERENCE_KEY, getClass().getSimpleName()));
    }

    /**
     * The button's listener routes here, so a tap delivers the result before the fragment is
     * removed.
     */
    @Override
    public void dismiss() {
        notifyTarget();
        super.dismiss();
    }

    /**
     * Notify the target fragment of the result, or the parent if one is not set
     */
    private void notifyTarget() {
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            fragment = getParentFragment();
        }

        // Dispatch the result to notify the target of the change
        if (fragment != null) {
            // The request code is whatever setTargetFragment stored, which is 0 when none was
            // given; the result is always RESULT_OK with no data.
            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }

    }

    protected void setSawDialog(String preferenceKey) {
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final SharedPreferences.Editor edit = defaultPreferences.edit();
        edit.putBoolean(preferenceKey, true);
        // apply writes to disk in the background, but the in-memory value is updated at once, so a
        // later shouldShowDialog already sees true.
        edit.apply();
    }

    public static boolean shouldShowDialog(Context context, String preferenceKey) {
        // A key never written reads as false, so the first check for a new key returns true.
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(preferenceKey, false);
    }
}
