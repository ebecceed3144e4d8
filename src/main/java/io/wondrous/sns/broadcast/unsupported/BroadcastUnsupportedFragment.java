/*
 * Shows the screen for a broadcast that cannot be watched here. It receives a broadcast id and a
 * screen type as arguments, asks BroadcastUnsupportedViewModel to load the broadcaster's details,
 * and renders the pictures, name and a message chosen by type. The update button appears only for
 * the UNSUPPORTED type. The action button's label and state follow a type code from the view
 * model. A say-hi event from the view model sends a message through SnsAppSpecifics and reports a
 * successful send back with onChatSent.
 */
package io.wondrous.sns.broadcast.unsupported;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.Displays;
import com.meetme.util.android.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Inject;

public class BroadcastUnsupportedFragment extends SnsDaggerFragment<BroadcastUnsupportedFragment> {

    private static final String TAG = BroadcastUnsupportedFragment.class.getSimpleName();

    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    NavigationController.Factory mNavFactory;
    /**
     * Created in onCreate from the injected factory, so mNavFactory must already be set by then.
     */
    private NavigationController mNavigator;

    private static final String EXTRA_BROADCAST = "BroadcastUnsupportedFragment.ARGS_BROADCAST";
    private static final String EXTRA_UNSUPPORTED_SCREEN_TYPE = "BroadcastUnsupportedFragment.ARGS_UNSUPPORTED_SCREEN_TYPE";

    /**
     * Read from the arguments in onCreate. It selects the update button's behaviour and the
     * message text.
     */
    private int mUnsupportedScreenType;
    /**
     * Set for the lifetime of the view only; onDestroyView sets it back to null.
     */
    Button mActionButton;

    /**
     * Only the broadcast's object id and the screen type go into the arguments. The details are
     * loaded later by the view model.
     */
    public static BroadcastUnsupportedFragment createInstance(@NonNull SnsVideo broadcast, int unsupportedScreenType) {
        BroadcastUnsupportedFragment fragment = new BroadcastUnsupportedFragment();
        Bundle args = Bundles.builder()
                .putString(EXTRA_BROADCAST, broadcast.getObjectId())
                .putInt(EXTRA_UNSUPPORTED_SCREEN_TYPE, unsupportedScreenType)
                .build();
        fragment.setArguments(args);
        return fragment;
    }

    BroadcastUnsupportedViewModel mViewModel;

    @Override
    protected SnsInjector<BroadcastUnsupportedFragment> createInjector() {
        // Field injection goes through the fragment-specific inject method of the sns component.
        return fragment -> snsComponent().inject(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavigator = mNavFactory.create(this);
        // The view model is created in onCreate and observed in onViewCreated with the view's
        // lifecycle owner, so each new view receives the current state.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(BroadcastUnsupportedViewModel.class);

        // The arguments are expected to come from createInstance.
        Bundle args = Objects.requireNonNull(getArguments());
        // getInt returns a primitive, so the null check always passes. A missing value falls back
        // to UNSUPPORTED, which shows the update button.
        mUnsupportedScreenType = Objects.requireNonNull(args.getInt(EXTRA_UNSUPPORTED_SCREEN_TYPE, UnsupportedScreenType.UNSUPPORTED));
        String broadcast = Objects.requireNonNull(args.getString(EXTRA_BROADCAST));
        // This runs on every onCreate, so a recreated fragment asks the view model to load the
        // details again.
        mViewModel.loadUserDetails(broadcast);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.sns_broadcast_unsupported_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View closeButton = view.findViewById(R.id.sns_unsupported_close_btn);
        closeButton.setOnClickListener(v -> getActivity().finish());
        // Shifts the close button down by the status bar height, but only when its layout params
        // carry margins. The params belong to the freshly inflated view, so the shift is applied
        // once per view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.topMargin += Displays.getStatusBarHeight(getResources());
                closeButton.setLayoutParams(lp);
            }
        }

        View updateButton = view.findViewById(R.id.sns_unsupported_update);
        // Only screen type UNSUPPORTED offers an update through the app store
        if (mUnsupportedScreenType == UnsupportedScreenType.UNSUPPORTED) {
            updateButton.setOnClickListener(v -> mNavigator.navigateToAppStore());
        } else {
            updateButton.setVisibility(View.GONE);
        }

        mActionButton = view.findViewById(R.id.sns_unsupported_action);
        // Clicks are handed to the view model, which decides what the current button type does.
        mActionButton.setOnClickListener(v -> mViewModel.doAction());

        mViewModel.getUserDetails().observe(getViewLifecycleOwner(), this::onDetailsLoaded);
        mViewModel.getUserDetailsError().observe(getViewLifecycleOwner(), this::onError);
        mViewModel.getActionButtonType().observe(getViewLifecycleOwner(), this::onActionButtonType);
        mViewModel.onSayHi().observe(getViewLifecycleOwner(), this::sayHi);
    }

    private void onError(Throwable throwable) {
        // Errors are not shown on this screen
    }

    /**
     * The images load only when their urls are non-empty. The progress bar is hidden and the info
     * container shown only after the details arrive.
     */
    private void onDetailsLoaded(SnsUserDetails details) {
        String backgroundUrl, profileUrl, appLabel, firstName;
        // Observed with the view's lifecycle owner, so the view exists here.
        View container = getView();
        backgroundUrl = details.getProfilePicLarge();
        profileUrl = details.getProfilePicSquare();
        appLabel = mAppSpecifics.getAppDefinition().getAppName();
        firstName = details.getFirstName();

        if (!Strings.isEmpty(backgroundUrl)) {
            ImageView backgroundView = container.findViewById(R.id.sns_unsupported_bg);
            mImageLoader.loadImage(backgroundUrl, backgroundView);
        }

        if (!Strings.isEmpty(profileUrl)) {
            ImageView profileView = container.findViewById(R.id.sns_unsupported_profile_img);
            mImageLoader.loadImage(profileUrl, profileView, SnsImageLoader.Options.ROUNDED);
        }

        TextView messageView = container.findViewById(R.id.sns_unsupported_msg);
        // The format arguments go in the order first name, then app name, and the chosen string's
        // placeholders must follow that order.
        messageView.setText(getString(getUnsupportedMessage(mUnsupportedScreenType), firstName, appLabel));

        TextView nameTextView = container.findViewById(R.id.sns_unsupported_name);
        nameTextView.setText(firstName);

        container.findViewById(R.id.sns_unsupported_progress_bar).setVisibility(View.GONE);
        container.findViewById(R.id.sns_unsupported_info_container).setVisibility(View.VISIBLE);
    }

    /**
     * UNSUPPORTED and any unknown type fall through to the default message.
     */
    private int getUnsupportedMessage(int type) {
        switch (type) {
            case UnsupportedScreenType.INCOMPATIBLE:
                return R.string.sns_unsuppoted_incompatible_message;
            case UnsupportedScreenType.NOT_RELEASED:
                return R.string.sns_unsuppoted_not_released_message;
            default:
                return R.string.sns_unsuppoted_message;
        }
    }

    /**
     * Type 3 disables the button and changes its text but leaves its visibility as it was, for
     * example visible after a type 2.
     */
    private void onActionButtonType(int type) {
        // 1: follow, 2: say hi, 3: chat already sent
        switch (type) {
            case 1:
                mActionButton.setText(R.string.sns_broadcast_follow);
                mActionButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                mActionButton.setText(R.string.say_hi_button);
                mActionButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                mActionButton.setEnabled(false);
                mActionButton.setText(R.string.sns_chat_sent);
                break;
            default:
                mActionButton.setVisibility(View.GONE);
                break;
        }
    }

    private void sayHi(LiveDataEvent<SnsUserDetails> userDetailsEvent) {
        // A send starts only when getContentIfNotHandled returns non-null content.
        SnsUserDetails userDetails = userDetailsEvent.getContentIfNotHandled();
        if (userDetails != null) {
            addDisposable(mAppSpecifics.sayHiAsync(getContext(), userDetails)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isSuccessful -> {
                        // Only an explicit true marks the chat as sent. A false or null result
                        // changes nothing and shows no toast.
                        if (Boolean.TRUE.equals(isSuccessful)) {
                            mViewModel.onChatSent();
                        }
                    }, throwable -> {
                        // An error is logged only in debugging builds, but the toast is always
                        // shown.
                        if (mAppSpecifics.isDebugging()) {
                            Log.w(TAG, "Unable to send message", throwable);
                        }
                        Toaster.toast(getContext(), R.string.errors_generic_default_try_again);
                    }));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view; the observers stop with the view, so no update reaches the null
        // button.
        mActionButton = null;
    }
}
