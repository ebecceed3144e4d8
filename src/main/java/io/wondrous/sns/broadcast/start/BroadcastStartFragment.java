/*
 * Runs the screen shown before a broadcast, where the streamer can add a description, share a link
 * and press start, and passes the created broadcast to a StartListener host. onCreate attaches
 * observers to BroadcastStartViewModel. onViewCreated binds the views and asks the view model for
 * the description and tip config, and the observers then update those views. Pressing start hides
 * the form and asks the view model to create the broadcast. User warnings are shown as dialogs
 * whose results come back through onActivityResult and are acknowledged through the view model
 * before creation. Errors either show the form again or close the activity.
 */
package io.wondrous.sns.broadcast.start;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.Displays;
import com.meetme.util.android.FragmentBuilder;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.helper.InputHelper;
import com.selvetor.virality.SnapchatSharingFabFragment;
import com.selvetor.virality.SnapchatSharingOverlayFragment;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.exception.OperationForbiddenException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.ui.fragments.InappropriateDescriptionDialogFragment;
import io.wondrous.sns.ui.fragments.UserWarningDialogFragment;
import io.wondrous.sns.util.KeyboardChangeListener;

import java.util.List;

import javax.inject.Inject;

/**
 * Handles clicks on start, share and the description label itself, and also serves as the keyboard
 * listener and the Snapchat overlay's listener.
 */
public class BroadcastStartFragment extends SnsDaggerFragment<BroadcastStartFragment> implements View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener, SnapchatSharingOverlayFragment.Listener {

    /**
     * Limits how many lines the description editor shows once descriptions are enabled; the
     * character limit comes from LiveConfig instead.
     */
    private final static int DESCRIPTION_MAX_LINES = 3;

    /**
     * Prefix for the tag of each warning dialog; getUserWarningDialogTag adds ':' and the warning
     * id so each warning gets its own tag.
     */
    static final String USER_WARNING_DIALOG_TAG = "UserWarningDialog";
    /**
     * Key for the acknowledge data: it is put into each dialog's result intent and read back from
     * that intent in onActivityResult.
     */
    private static final String EXTRA_USER_WARNING_ACKNOWLEDGE = "user.warning.acknowledge";

    /**
     * Host callback found in onAttach; it receives the created broadcast and the Snapchat
     * overlay's visibility.
     */
    public interface StartListener {
        void onBroadcastCreated(SnsVideo video);

        void onSnapchatOverlayDisplayed(boolean visible);
    }

    @Inject
    SnsAppSpecifics mAppSpecificMethods;

    @Inject
    BroadcastTracker mBroadcastTracker;

    @Inject
    ProfileRepository mProfileRepository;

    @Inject
    SnsTracker mTracker;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    /**
     * Built in onCreate from mViewModelFactory, so it is null until then.
     */
    private BroadcastStartViewModel mViewModel;

    /**
     * These view references are set in onViewCreated and cleared in onDestroyView, so they are
     * only valid between those two calls.
     */
    View mRoot;
    Button mStartButton;
    TextView mWarningLabel;
    ImageButton mShareButton;
    EditText mStreamDescriptionEditText;
    FrameLayout mStreamDescriptionContainer;
    TextView mStreamDescriptionLabel;
    TextView mStreamerTipText;
    ImageView mStreamerTipImage;
    /**
     * Looked up by tag or added in onViewCreated; onDestroyView leaves it set.
     */
    SnapchatSharingFabFragment mSnapchatFab;
    /**
     * Protected, so a subclass or caller may set it in advance; onAttach looks it up only while it
     * is still null, and onDetach clears it.
     */
    protected StartListener mListener;

    public static BroadcastStartFragment newInstance() {
        return new BroadcastStartFragment();
    }

    @Override
    protected SnsInjector<BroadcastStartFragment> createInjector() {
        // Injection is handed to the SNS component, which fills the @Inject fields above.
        return f -> snsComponent().inject(f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected mViewModelFactory has to be set by this point, because it builds the view
        // model here.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(BroadcastStartViewModel.class);
        mViewModel.getBroadcast().observe(this, this::onBroadcastCreated);
        mViewModel.getBroadcastError().observe(this, this::onBroadcastError);
        mViewModel.getConfig().observe(this, this::onStreamDescriptionConfig);
        mViewModel.getStreamDescription().observe(this, this::onStreamDescriptionChanged);
        mViewModel.getStreamerTipConfig().observe(this, this::onStreamerTipConfig);
        mViewModel.getUserWarnings().observe(this, this::onUserWarnings);
        // A failed warnings lookup makes the hidden start form visible again.
        mViewModel.getUserWarningsError().observe(this, error -> mRoot.setVisibility(View.VISIBLE));
        // When the view model reports that all warnings are acknowledged, the broadcast is
        // created, the same outcome as when no warnings come back.
        mViewModel.getAcknowledgedAll().observe(this, ignored -> mViewModel.createBroadcast());
        mViewModel.getAcknowledgeUserWarningError().observe(this, error -> mRoot.setVisibility(View.VISIBLE));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mListener == null) {
            // Looks up the StartListener in the fragment hierarchy; the result must not be null.
            mListener = Objects.requireNonNull(FragmentUtils.findCallback(this, StartListener.class));
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Becomes the listener of any overlay child, so onSnapchatSharingOverlayDisplayed receives
        // its visibility changes.
        if (childFragment instanceof SnapchatSharingOverlayFragment) {
            ((SnapchatSharingOverlayFragment) childFragment).setListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sns_start_broadcast, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRoot = view;
        mWarningLabel = view.findViewById(R.id.sns_beGoodWarningLbl);
        mStartButton = view.findViewById(R.id.sns_startBtn);
        mStartButton.setOnClickListener(this);
        mShareButton = (ImageButton) view.findViewById(R.id.sns_shareBtn);
        mShareButton.setOnClickListener(this);
        mStreamDescriptionLabel = view.findViewById(R.id.stream_description_view_label);
        mStreamDescriptionEditText = view.findViewById(R.id.stream_description_edit_text);
        mStreamDescriptionContainer = view.findViewById(R.id.stream_description_edit_text_container);
        mStreamerTipText = view.findViewById(R.id.sns_tipTextViewStreamer);
        mStreamerTipImage = view.findViewById(R.id.sns_tipImageViewStreamer);

        // The share button is made visible only when the app supplies a non-empty share URL.
        String shareUrl = mAppSpecificMethods.getShareUrl(getContext());
        if (!Strings.isEmpty(shareUrl)) {
            mShareButton.setVisibility(View.VISIBLE);
        }

        // On Lollipop and later, the status bar height is added to the top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop()
                + Displays.getStatusBarHeight(getResources()), view.getPaddingRight(), view.getPaddingTop());
        }

        // Keyboard visibility callbacks go to onKeyboardChanged, which shows the description
        // editor only while the keyboard is up; the listener is removed in onDestroyView.
        if (KeyboardChangeListener.shouldWatchForSoftInputMethod(getContext())) {
            KeyboardChangeListener.addOnKeyboardChangeListener(this, mStreamDescriptionEditText);
        }
        // These two requests feed the config observers set in onCreate, which write into the views
        // bound above.
        mViewModel.getStreamDescriptionConfig();
        mViewModel.fetchStreamerTipConfig();

        // Reused when already restored, otherwise created; onStreamDescriptionChanged needs this
        // reference before any description arrives.
        mSnapchatFab = (SnapchatSharingFabFragment) getChildFragmentManager().findFragmentByTag("fragment_snapchat_fab");
        if (mSnapchatFab == null) {
            mSnapchatFab = new SnapchatSharingFabFragment();
            FragmentBuilder.builder(requireContext())
                .parent(this)
                .child(mSnapchatFab)
                .tag("fragment_snapchat_fab")
                .add(R.id.sns_snapchat_fab_container);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the user warning dialogs are handled; this request code is the one
        // passed to show in showUserWarningDialog.
        if (requestCode == R.id.sns_request_user_warning) {
            // RESULT_OK: warning accepted, BUTTON_NEGATIVE: "learn more" chosen
            if (resultCode == Activity.RESULT_OK) {
                // showUserWarningDialog put this acknowledge data into the dialog's result intent,
                // so it belongs to the warning that was answered.
                UserWarningAcknowledgeData userWarningAcknowledgeData = data.getParcelableExtra(EXTRA_USER_WARNING_ACKNOWLEDGE);
                mViewModel.acknowledgeMessage(userWarningAcknowledgeData);
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                // The guideline link opens in a Chrome custom tab only if the view model returns a
                // non-empty URL.
                String url = mViewModel.getGuidelineUrl();
                if (!Strings.isEmpty(url)) {
                    ActivityUtils.startChromeCustomTabLink(getContext(), Uri.parse(url));
                }
            }
        }
    }

    /**
     * Runs only when the config enables descriptions; otherwise the label is not made visible or
     * clickable and no editor listeners are added.
     */
    private void onStreamDescriptionConfig(LiveConfig config) {
        if (config.isStreamDescriptionEnabled()) {
            // An empty string makes the label show the add-description hint.
            changeStreamDescriptionLabelBackground("");
            mStreamDescriptionLabel.setVisibility(View.VISIBLE);
            mStreamDescriptionLabel.setOnClickListener(this);

            mStreamDescriptionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // unused
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // unused
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit goes to the view model; the label is updated only through the
                    // getStreamDescription observer, not here.
                    mViewModel.onDescriptionTextChanged(s.toString());
                }
            });

            mStreamDescriptionEditText.setOnEditorActionListener((v, actionId, event) -> {
                // Done hides the keyboard and consumes the action; any other action returns false
                // so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    disableTextInput();
                    return true;
                }

                return false;
            });

            // setFilters replaces any filters already set, so this length limit is the only one;
            // with a maximum of 100, pasting 120 characters into an empty field keeps the first
            // 100.
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(config.getStreamDescriptionMaxLength());
            mStreamDescriptionEditText.setFilters(filterArray);
            // Wrapping instead of horizontal scrolling lets the text use up to
            // DESCRIPTION_MAX_LINES lines.
            mStreamDescriptionEditText.setHorizontallyScrolling(false);
            mStreamDescriptionEditText.setMaxLines(DESCRIPTION_MAX_LINES);
        }
    }

    private void onStreamDescriptionChanged(String description) {
        changeStreamDescriptionLabelBackground(description);
        // Keeps the Snapchat share content matched to the current description.
        mSnapchatFab.setDescription(description);
    }

    private void onStreamerTipConfig(BroadcastStartViewModel.StreamerTipConfig config) {
        // The tip depends on three flags: follower blast, whether the economy shows gifts, and
        // battles. LiveUtils fills both tip views from them.
        LiveUtils.generateStreamerTip(mStreamerTipText, mStreamerTipImage, config.isFollowerBlastEnabled(),
            mAppSpecificMethods.getEconomyManager().isShowingGifts(), config.isBattlesEnabled());
    }

    private void changeStreamDescriptionLabelBackground(String description) {
        // The text is trimmed first, so '  hi ' shows as 'hi' and a description of only spaces
        // shows the hint.
        mStreamDescriptionLabel.setText(validateTextForLabel(description.trim()));

        // The multi-line background is used once the label wraps past one line.
        if (mStreamDescriptionLabel.getLineCount() > 1) {
            mStreamDescriptionLabel.setBackgroundResource(R.drawable.sns_bg_stream_description_multiple_lines);
        } else {
            mStreamDescriptionLabel.setBackgroundResource(R.drawable.sns_bg_stream_description);
        }
    }

    private String validateTextForLabel(String text) {
        return Strings.isEmpty(text) ?
            getResources().getString(R.string.sns_broadcast_hint_add_description) : text;
    }

    private void enableTextInput() {
        // Opens the soft keyboard and focuses the editor; when keyboard watching is on, this also
        // reveals the description container.
        InputHelper.requestSoftInput(mStreamDescriptionEditText);
        mStreamDescriptionEditText.requestFocus();
    }

    private void disableTextInput() {
        InputHelper.hideSoftInput(mStreamDescriptionEditText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sns_startBtn) {
            // With no connection the start is tracked as an error and a toast is shown, and
            // nothing else runs, so the form stays visible.
            if (!mAppSpecificMethods.isConnected(getActivity())) {
                mBroadcastTracker.onBroadcastStartError("No connection");
                Toaster.toast(getContext(), R.string.sns_broadcast_lost_connection);
                return;
            }
            // start the broadcast
            mRoot.setVisibility(View.GONE);
            // The form stays hidden until a broadcast is created or an error observer shows it
            // again.
            mViewModel.createBroadcast();
            // Tracks whether the current description value is non-empty.
            mBroadcastTracker.onClickStartBroadcast(!Strings.isEmpty(mViewModel.getStreamDescription().getValue()));
        } else if (id == R.id.sns_shareBtn) {
            // Shares plain text made from the app name and the URL, and also passes the URL as
            // EXTRA_STREAM, to an app that handles ACTION_SEND.
            String shareUrl = mAppSpecificMethods.getShareUrl(getActivity());
            if (!Strings.isEmpty(shareUrl)) {
                startActivity(new Intent()
                    .setAction(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, getString(R.string.sns_broadcast_share, mAppSpecificMethods
                        .getAppDefinition().getAppName(), shareUrl))
                    .putExtra(Intent.EXTRA_STREAM, Uri.parse(shareUrl))
                    .setType("text/plain"));
            }
        } else if (id == R.id.stream_description_view_label) {
            enableTextInput();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keyboard listener added in onViewCreated, then drops the view references so
        // the destroyed view is not held.
        KeyboardChangeListener.removeOnKeyboardChangeListener(this);
        mStartButton = null;
        mShareButton = null;
        mRoot = null;
        mWarningLabel = null;
        mStreamDescriptionEditText = null;
        mStreamDescriptionContainer = null;
        mStreamDescriptionLabel = null;
        mStreamerTipText= null;
        mStreamerTipImage = null;
    }

    @Override
    public void onDetach() {
        // Cleared before detaching so the host is no longer referenced afterwards.
        mListener = null;
        super.onDetach();
    }

    void onBroadcastCreated(SnsVideo video) {
        // Records success along with the current user, read synchronously from the profile
        // repository, before passing the broadcast to the host.
        mBroadcastTracker.markBroadcastCreatedSuccess(video, mProfileRepository.getCurrentUserSync());
        mListener.onBroadcastCreated(video);
    }

    void onBroadcastError(Throwable throwable) {
        if (throwable instanceof OperationForbiddenException) {
            // description was rejected: show the form again and explain why
            mRoot.setVisibility(View.VISIBLE);
            InappropriateDescriptionDialogFragment.newInstance().show(getFragmentManager(), InappropriateDescriptionDialogFragment.TAG);
        } else {
            // Any other error closes the screen: a ban shows the suspended message, and anything
            // else shows the generic API error.
            int messageId = (throwable instanceof SnsBannedException) ?
                R.string.sns_broadcast_suspended_body : R.string.error_api;
            Toaster.toast(getActivity(), messageId);
            getActivity().finish();
        }
    }

    @Override
    public void onKeyboardChanged(boolean visible) {
        // When keyboard watching is on, closing the keyboard (for example with Done) also hides
        // the description editor.
        if (visible) {
            mStreamDescriptionContainer.setVisibility(View.VISIBLE);
        } else {
            mStreamDescriptionContainer.setVisibility(View.GONE);
        }
    }

    private void onUserWarnings(List<SnsUserWarning> warnings) {
        // With no warnings there is nothing to acknowledge, so the broadcast is created at once;
        // otherwise creation waits for the acknowledge observer.
        if (warnings == null || warnings.isEmpty()) {
            mViewModel.createBroadcast();
        } else {
            // One dialog per warning, each under its own tag, so several can be added without
            // their tags clashing.
            for (SnsUserWarning warning : warnings) {
                showUserWarningDialog(warning);
            }
        }
    }

    private void showUserWarningDialog(SnsUserWarning warning) {
        // Holds the fields needed to acknowledge this warning later, because the dialog's result
        // intent is all that onActivityResult receives.
        UserWarningAcknowledgeData userWarningAcknowledgeData = new UserWarningAcknowledgeData(
            warning.getWarningId(),
            warning.getType(),
            warning.getSource(),
            warning.getReferenceId()
        );

        // Not cancelable, so the dialog ends only through its buttons; the request code sends its
        // result to onActivityResult.
        Intent resultIntent = UserWarningDialogFragment.builder()
                .setTitle(warning.getTitle())
                .setMessage(warning.getBody())
                .setPositiveButton(R.string.sns_accept_btn)
                .setNegativeButton(R.string.sns_learn_more_btn)
                .setCancelable(false)
                .show(getChildFragmentManager(), getUserWarningDialogTag(warning), R.id.sns_request_user_warning)
                .getResultIntent();
        // Added after show returns, into the same intent that comes back as data in
        // onActivityResult.
        resultIntent.putExtra(EXTRA_USER_WARNING_ACKNOWLEDGE, userWarningAcknowledgeData);
    }

    private String getUserWarningDialogTag(SnsUserWarning warning) {
        // For a warning id of 42 the tag is 'UserWarningDialog:42'.
        return USER_WARNING_DIALOG_TAG + ":" + warning.getWarningId();
    }

    @Override
    public void onSnapchatSharingOverlayDisplayed(boolean visible) {
        // The streamer tip is hidden while the overlay is shown and comes back when it closes;
        // then the host is told.
        Views.setVisible(!visible, mStreamerTipImage, mStreamerTipText);
        mListener.onSnapchatOverlayDisplayed(visible);
    }
}
