/*
 * A bottom-sheet dialog that introduces joining a broadcast as a guest and reports whether the
 * join button was pressed. newInstance stores an optional first name and gender in the arguments.
 * onViewCreated reads them to choose personalised or generic text lines and sets the sheet's peek
 * height. Clicking join puts ACTION_GUEST_BROADCAST_CLICKED on a lazily created result intent,
 * then dismisses. Every dismissal, whether by button or otherwise, sends RESULT_OK with that
 * intent to the target, so callers must check the action rather than the result code.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.Strings;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentUtils;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;

/**
 * Various examples:
 * <ul>
 *     <li>JoinGuestBroadcastNueFragment.newInstance(firstName, Gender.MALE)</li>
 *     <li>JoinGuestBroadcastNueFragment.newInstance(firstName, Gender.UNKNOWN)</li>
 *     <li>JoinGuestBroadcastNueFragment.newInstance(null, null)</li>
 * </ul>
 */
public class JoinGuestBroadcastNueFragment extends SnsBottomSheetDialogFragment implements View.OnClickListener {

    public static final String ACTION_GUEST_BROADCAST_CLICKED = "io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED";

    private static final String KEY_FIRST_NAME = "KEY_FIRST_NAME";
    private static final String KEY_GENDER = "KEY_GENDER";

    @Nullable
    private Intent mResultIntent;

    public static JoinGuestBroadcastNueFragment newInstance(String firstName, Gender gender) {
        JoinGuestBroadcastNueFragment dialog = new JoinGuestBroadcastNueFragment();
        // Bundle sized for the two keys it will hold.
        Bundle args = new Bundle(2);
        args.putString(KEY_FIRST_NAME, firstName);
        args.putSerializable(KEY_GENDER, gender);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Sets the request code used to notify the target when this dismisses, via
     * {@link Activity#onActivityResult(int, int, Intent)} or the fragment hierarchy, with
     * {@link Activity#RESULT_OK} and {@link #getResultIntent()}. The intent's action is
     * {@link #ACTION_GUEST_BROADCAST_CLICKED} if the join button was clicked.
     *
     * @param requestCode code used when callbacks are done
     * @return this, for easy method chaining
     */
    public JoinGuestBroadcastNueFragment setRequestCode(int requestCode) {
        // Keeps whatever target fragment is already set, possibly null, and replaces only the
        // request code.
        setTargetFragment(getTargetFragment(), requestCode);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_join_guest_broadcast_nue_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.sns_request_to_join_button).setOnClickListener(this);
        TextView tv1stLine = view.findViewById(R.id.sns_guest_broadcast_text_line1);
        TextView tv2ndLine = view.findViewById(R.id.sns_guest_broadcast_text_line2);

        setupView(getArguments(), tv1stLine, tv2ndLine);

        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // Sets the collapsed height to the content view's bottom coordinate, so the
                // collapsed sheet reaches the content's bottom edge.
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.getBottom());
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Clears the dim flag so the screen behind the sheet stays fully visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    public void show(FragmentManager ft) {
        // Uses the class's simple name as the tag, the same tag closeIfFound looks up; a fragment
        // shown under another tag will not be found.
        show(ft, JoinGuestBroadcastNueFragment.class.getSimpleName());
    }

    /**
     * Returns true only when a fragment of this type was found under the tag and dismissed, which
     * in turn runs onDismiss and notifies the target.
     */
    public static boolean closeIfFound(FragmentManager ft) {
        Fragment f = ft.findFragmentByTag(JoinGuestBroadcastNueFragment.class.getSimpleName());
        if (f instanceof JoinGuestBroadcastNueFragment) {
            ((JoinGuestBroadcastNueFragment) f).dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, so the target gets RESULT_OK even when the user closes the
        // sheet without tapping join; only the intent's action tells the two cases apart.
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK, getResultIntent());
        super.onDismiss(dialog);
    }

    /**
     * Get intent that will be sent to either the target fragment or parent activity.
     */
    public Intent getResultIntent() {
        // Created once and reused, so the action set in onClick is still on the same intent when
        // onDismiss sends it.
        if (mResultIntent == null) {
            mResultIntent = new Intent();
        }
        return mResultIntent;
    }

    private void setupView(Bundle args, TextView tv1stLine, TextView tv2ndLine) {
        String name = Bundles.getString(args, KEY_FIRST_NAME);
        Gender gender = Bundles.getSerializable(args, KEY_GENDER, Gender.UNKNOWN);

        // An empty name gives the generic first line; otherwise the name fills the format string.
        if (Strings.isEmpty(name)) {
           tv1stLine.setText(R.string.sns_guest_broadcast_education_first_generic);
        }
        else {
            String text = tv1stLine.getResources().getString(R.string.sns_guest_broadcast_education_first, name);
            tv1stLine.setText(text);
        }

        // Only MALE and FEMALE get gendered text; UNKNOWN and any other value use the neutral
        // line.
        if(Gender.MALE == gender) {
            tv2ndLine.setText(R.string.sns_guest_broadcast_education_second_male);
        }
        else if(Gender.FEMALE == gender) {
            tv2ndLine.setText(R.string.sns_guest_broadcast_education_second_female);
        }
        else {
            tv2ndLine.setText(R.string.sns_guest_broadcast_education_second);
        }

    }

    @Override
    public void onClick(View v) {
        // Checks the id so only the join button sets the action and dismisses.
        if (v.getId() == R.id.sns_request_to_join_button) {
            getResultIntent().setAction(ACTION_GUEST_BROADCAST_CLICKED);
            dismiss();
        }
    }
}
