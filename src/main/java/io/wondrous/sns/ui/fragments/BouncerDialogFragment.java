/*
 * Shows a message naming a broadcaster. The factory stores the name and gender as arguments, and
 * when the view is created the message is picked by gender (female, male or neutral) and the name
 * is filled in. A dismiss button closes the dialog. On each start the window is resized to full
 * width, with its height fitting the content.
 */
package io.wondrous.sns.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.android.Bundles;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.fragment.SnsDialogFragment;

public class BouncerDialogFragment extends SnsDialogFragment {

    private static final String TAG = BouncerDialogFragment.class.getSimpleName();

    /**
     * Keys are prefixed with the class name so they do not clash with other argument keys.
     */
    private static final String ARG_BROADCASTER_NAME = TAG + ":args:broadcasterName";
    private static final String ARG_BROADCASTER_GENDER = TAG + ":args:broadcasterGender";

    @NonNull
    public static BouncerDialogFragment newInstance(@NonNull String broadcasterName, @NonNull Gender broadcasterGender) {
        BouncerDialogFragment fragment = new BouncerDialogFragment();
        fragment.setArguments(Bundles.builder()
                .putString(ARG_BROADCASTER_NAME, broadcasterName)
                .putSerializable(ARG_BROADCASTER_GENDER, broadcasterGender)
                .build());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_bouncer_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String message;
        Bundle args = getArguments();
        // UNKNOWN is the fallback gender; it and any value other than FEMALE or MALE pick the
        // neutral message.
        Gender gender = Bundles.getSerializable(args, ARG_BROADCASTER_GENDER, Gender.UNKNOWN);
        if (Gender.FEMALE == gender) {
            message = getString(R.string.sns_bouncer_dialog_message_female, args.getString(ARG_BROADCASTER_NAME));
        } else if (Gender.MALE == gender) {
            message = getString(R.string.sns_bouncer_dialog_message_male, args.getString(ARG_BROADCASTER_NAME));
        } else {
            message = getString(R.string.sns_bouncer_dialog_message, args.getString(ARG_BROADCASTER_NAME));
        }
        TextView messageTextView = view.findViewById(R.id.sns_bounder_dialog_message);
        messageTextView.setText(message);

        view.findViewById(R.id.sns_dialog_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, after the base onStart, and sets the window to full width and
        // to the height of its content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
