/*
 * A dialog where the user types a message and sends it as a follower blast through
 * FollowerBlastViewModel. onCreate injects the ViewModel factory, obtains the ViewModel and
 * observes its two LiveData values, and onViewCreated wires the text field and send button. The
 * button is enabled only while the text is non-empty and no send is running. A successful send
 * shows a toast and closes the dialog.
 */
package io.wondrous.sns.follower_blast;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.Strings;
import com.meetme.util.android.Toaster;

import io.wondrous.sns.core.R;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsDialogFragment;

import javax.inject.Inject;

public class FollowerBlastDialogFragment extends SnsDialogFragment {

    public static final String TAG = "FollowerBlastDialogFragment";

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    private FollowerBlastViewModel mViewModel;

    private View mSendBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle comes before super.onCreate so the panel style is in place before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.Sns_Dialog_Panel);
        super.onCreate(savedInstanceState);
        // Injection must happen before the next line reads mViewModelFactory; in the other order
        // the factory would still be null.
        Injector.get(getContext()).inject(this);
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(FollowerBlastViewModel.class);
        mViewModel.getSendingMessage()
                  .observe(this, sendingMessage -> mSendBtn.setEnabled(!sendingMessage));
        mViewModel.getMessageSent()
                  .observe(this, messageSent -> {
                      // Only an explicit true dismisses the dialog; false or null shows the error
                      // toast and leaves the dialog open for another try.
                      if (Boolean.TRUE.equals(messageSent)) {
                          Toaster.toast(getContext(), R.string.sns_favorites_blast_message_sent);
                          dismiss();
                      } else {
                          Toaster.toast(getContext(), R.string.sns_favorites_blast_message_sent_error);
                      }
                  });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_favorite_blast_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText editText = view.findViewById(R.id.snsTextInput);
        mSendBtn = view.findViewById(R.id.snsSendButton);
        // The button starts disabled because the text field starts empty; the text watcher below
        // enables it.
        mSendBtn.setEnabled(false);
        mSendBtn.setOnClickListener(v -> {
            String message = editText.getText().toString();
            // Blocks sending an empty message even if the button happens to be enabled.
            if (!Strings.isEmpty(message)) {
                mViewModel.sendFollowerBlast(message);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Before any send, getSendingMessage() holds no value, so getValue() is null and only
            // the text decides; after typing "hi" the button becomes enabled.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. The button stays disabled while a send is still running.
                mSendBtn.setEnabled(!Strings.isEmpty(s)
                        && !Boolean.TRUE.equals(mViewModel.getSendingMessage().getValue()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
