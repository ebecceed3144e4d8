/*
 * Shows a content warning for a broadcast. The factory stores the broadcast id and a reason
 * string, the message is picked from the reason, and tapping OK sends an acknowledgement of that
 * reason for that broadcast through the profile repository. Dependencies are injected in onAttach,
 * before the dialog is built, because the OK handler needs both. The dialog is not cancelable, so
 * back and outside taps do not close it, which leaves OK as the user's way out.
 */
package io.wondrous.sns.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.meetme.util.android.Bundles;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsDialogFragment;

import javax.inject.Inject;

public class ContentWarningDialogFragment extends SnsDialogFragment {

    private static final String TAG = ContentWarningDialogFragment.class.getSimpleName();

    private static final String REASON_WARN_APP_PROMOTION = "warnAppPromotion";
    private static final String REASON_WARN_DRIVING = "warnDriving";
    private static final String REASON_WARN_DRUG_USE = "warnDrugUse";
    private static final String REASON_WARN_GENERIC = "warnGeneric";
    private static final String REASON_WARN_NUDITY = "warnNudity";
    private static final String REASON_WARN_DELETE = "warnDelete";

    private static final String ARG_BROADCAST_ID = TAG + ":args:broadcastId";
    private static final String ARG_REASON = TAG + ":args:reason";

    @Inject
    ProfileRepository mProfileRepository;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    /**
     * Lets callers check a reason before building the dialog. Null or any unlisted string returns
     * false, and matching is exact and case-sensitive.
     */
    public static boolean isReasonSupported(@Nullable String reason) {
        return REASON_WARN_APP_PROMOTION.equals(reason)
                || REASON_WARN_DRIVING.equals(reason)
                || REASON_WARN_DRUG_USE.equals(reason)
                || REASON_WARN_GENERIC.equals(reason)
                || REASON_WARN_NUDITY.equals(reason)
                || REASON_WARN_DELETE.equals(reason);
    }

    public static ContentWarningDialogFragment newInstance(@NonNull String broadcastId, @NonNull String reason) {
        ContentWarningDialogFragment fragment = new ContentWarningDialogFragment();
        fragment.setArguments(
                new Bundles.Builder()
                        .putString(ARG_BROADCAST_ID, broadcastId)
                        .putString(ARG_REASON, reason)
                        .build()
        );

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the fields are set before the base class's
        // attach step.
        Injector.get(context).inject(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        return new AlertDialog.Builder(requireContext(), R.style.SnsSimpleFragmentDialogStyle)
                .setTitle(R.string.sns_content_warning_title)
                .setMessage(getReasonString())
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    Bundle arguments = getArguments();
                    // Missing data ends the handler quietly, with a log line only while debugging;
                    // the button still closes the dialog.
                    if (arguments == null) {
                        if (mAppSpecifics.isDebugging()) {
                            Log.d(TAG, "There is no arguments");
                        }
                        return;
                    }
                    String reason = arguments.getString(ARG_REASON);
                    String broadcastId = arguments.getString(ARG_BROADCAST_ID);
                    if (reason == null || broadcastId == null) {
                        if (mAppSpecifics.isDebugging()) {
                            Log.d(TAG, "Not valid arguments reason is " + reason + " broadcastId is " + broadcastId);
                        }
                        return;
                    }

                    // The first argument is passed as null and the category is fixed to
                    // "termsOfService"; the result goes to a stub subscriber and is not used here.
                    mProfileRepository.acknowledgeMessage(null, "termsOfService", reason, broadcastId)
                            .subscribe(SingleSubscriber.stub());
                })
                .create();
    }

    @StringRes
    private int getReasonString() {
        Bundle arguments = getArguments();
        // This reads the arguments directly, so it relies on the ones newInstance sets.
        String reason = arguments.getString(ARG_REASON);
        if (REASON_WARN_APP_PROMOTION.equals(reason)) {
            return R.string.sns_content_warning_app_promotion;
        }
        if (REASON_WARN_DRIVING.equals(reason)) {
            return R.string.sns_content_warning_driving;
        }
        if (REASON_WARN_DRUG_USE.equals(reason)) {
            return R.string.sns_content_warning_drug_use;
        }
        if (REASON_WARN_NUDITY.equals(reason)) {
            return R.string.sns_content_warning_nudity;
        }
        if (REASON_WARN_DELETE.equals(reason)) {
            return R.string.sns_content_warning_delete;
        }
        // "warnGeneric" has no branch of its own; it ends up here, as does any unknown reason.
        return R.string.sns_content_warning_generic;
    }
}
