/*
 * Acts as a fragment with no view that turns navigation events from a LiveFeedNavigationViewModel
 * into screens, dialogs, permission requests and web links, and routes their results back.
 * onCreate fetches the view model from the activity scope and builds the NavigationController, and
 * every observer and onActivityResult rely on both. Most observers forward straight to the
 * navigator or to a dialog helper. Live event clicks instead branch on the event type and may load
 * the user's profile and the feedback address off the main thread. onActivityResult matches the
 * request codes of those dialogs and permission requests and calls back into the view model or the
 * navigator.
 */
package io.wondrous.sns.feed2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.Strings;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Toaster;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.LiveFiltersActivity;
import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.VideoFeedConfig;
import io.wondrous.sns.data.config.VideoFeedbackConfig;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.upcoming_shows.UpcomingShowsActivity;
import io.wondrous.sns.util.navigation.NavigationController;
import io.wondrous.sns.util.permissions.RequestPermissionsFragment;

import javax.inject.Inject;

public class LiveFeedNavigationFragment extends SnsDaggerFragment<LiveFeedNavigationFragment> {

    /**
     * Request code for the filters screen, passed to LiveFiltersActivity.startForResult and
     * matched in onActivityResult.
     */
    private static final int REQUEST_SHOW_FILTERS = 258;

    private static final String TAG = LiveFeedNavigationFragment.class.getSimpleName();

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    NavigationController.Factory mNavFactory;

    @Inject
    SnsTracker mTracker;

    @Inject
    ProfileRepository mProfileRepository;

    @Inject
    ConfigRepository mConfigRepository;

    /**
     * Both are assigned in onCreate and read by the observers and by onActivityResult.
     */
    private LiveFeedNavigationViewModel mViewModel;

    private NavigationController mNavigator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Has no layout, because the fragment only observes the view model and hosts dialogs,
        // permission requests and activity results.
        return null;
    }

    @Override
    protected SnsInjector<LiveFeedNavigationFragment> createInjector() {
        // Injection goes through the feed subcomponent, which supplies the fields marked @Inject
        // above.
        return (fragment) -> snsComponent()
            .feedComponent()
            .inject(fragment);
    }

    public static LiveFeedNavigationFragment newInstance() {
        return new LiveFeedNavigationFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment shares one view model instance with any other
        // fragment that requests LiveFeedNavigationViewModel from the same activity.
        mViewModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(LiveFeedNavigationViewModel.class);
        mNavigator = mNavFactory.create(this);

        // Only the webLink and feedback event types are handled, and any other type is just logged
        // as a warning.
        mViewModel.onLiveEventClicked().observe(this, event -> {
            if ("webLink".equals(event.getEventType())) {
                String webUrl = event.getWebUrl();
                // An upcoming-shows URL opens the native screen only when the app allows it.
                // Otherwise, including for such a URL when it is not allowed, the tap is tracked
                // with its url and the link opens through the navigator.
                if (mAppSpecifics.isNavigateToUpcomingShowsAllowed() && UpcomingShowsActivity.isUpcomingShowsUrl(webUrl)) {
                    startActivity(UpcomingShowsActivity.createIntent(getContext()));
                    mTracker.track(TrackingEvent.UPCOMING_SHOWS_BANNER);
                } else {
                    mTracker.track(TrackingEvent.EVENT_RIBBON_TAP, Bundles.singleton("url", webUrl));
                    mNavigator.openWebLink(Uri.parse(webUrl));
                }
            } else if ("feedback".equals(event.getEventType())) {
                // Zip waits for both sources: the current user's mini profile, looked up by object
                // id, and the feedback email read through the live config chain. The work
                // subscribes on the io scheduler and results arrive on the main thread, where the
                // subject, body and email intent are built.
                addDisposable(Observable
                    .zip(mProfileRepository.getCurrentUser()
                            .flatMap(user -> mProfileRepository.getMiniProfile(
                                user.getObjectId(), null)).toObservable(),
                        mConfigRepository.getLiveConfig()
                            .map(LiveConfig::getVideoFeedConfig)
                            .map(VideoFeedConfig::getFeedbackConfig)
                            .map(VideoFeedbackConfig::getLiveFeedbackModuleEmail),
                        Pair::create)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(pair -> {
                        SnsMiniProfile miniProfile = pair.first;
                        String feedbackEmail = pair.second;
                        // The fragment can be detached by the time the result arrives, and
                        // getString and getContext need it attached, so the email is skipped in
                        // that case.
                        if (isAdded()) {
                            String subject = getString(R.string.sns_feedback_email_subject, mAppSpecifics.getAppDefinition().getAppName());
                            String body = LiveUtils.constructFeedbackEmailBody(getContext(), miniProfile.getUserDetails().getNetworkUserId(), mAppSpecifics.getAppDefinition().getAppVersion(), mAppSpecifics.getAppDefinition().getAppName());
                            LiveUtils.sendEmail(getContext(), feedbackEmail, subject, body);
                        }
                    }, e -> {
                        // Same attachment check; a failure in either source ends in a generic
                        // error toast.
                        if (isAdded()) {
                            Toast.makeText(getContext(), getString(R.string.sns_generic_error), Toast.LENGTH_SHORT).show();
                        }
                    }));
            } else {
                Log.w(TAG, "Unexpected SnsEvent type: " + event.getEventType());
            }
        });

        mViewModel.onDeviceHasNoCamera()
            .observe(this, v -> Toaster.toast(getActivity(), R.string.sns_broadcast_no_camera));
        mViewModel.onStartBroadcasting().observe(this, v -> onStartBroadcasting());
        mViewModel.onBroadcasterConnectionAlert().observe(this, v -> showConnectionAlert(true));
        mViewModel.onLiveUnavailableFallback().observe(this, v -> mNavigator.navigateToLiveUnavailableFallback());
        mViewModel.onOpenAppStore().observe(this, v -> mNavigator.navigateToAppStore());
        mViewModel.onShowAdvancedFilters().observe(this, this::showAdvancedFilters);
        mViewModel.onOpenStreamerToolsDialog().observe(this, v -> showStreamerToolsDialog());
        // The permissions value supplies both URLs that the content guidelines activity is started
        // with.
        mViewModel.onShowContentGuidelines().observe(this, permissions -> startActivity(mAppSpecifics.getContentGuidelinesActivityIntent(requireContext(), permissions.getGuidelinesUrl(), permissions.getTermsOfServicesUrl())));
        mViewModel.onShownStreamCooldownDialog().observe(this, this::onShowStreamCooldown);
        // The emitted value is ignored, so every emission starts broadcasting.
        mViewModel.getStreamingAllowed().observe(this, allowed -> mNavigator.startBroadcasting());
        mViewModel.getTopStreamerLearnMoreUrl().observe(this, url -> mNavigator.openWebLink(Uri.parse(url)));
    }

    /**
     * The location permission is requested first. The filters travel in the result extras so the
     * REQUEST_LOCATION branch of onActivityResult can pass them to the filters screen, and a null
     * filters value is stored as it is.
     */
    private void showAdvancedFilters(@Nullable SnsSearchFilters filters) {
        Bundle extras = Bundles.builder()
            .putParcelable("filters", filters)
            .build();

        RequestPermissionsFragment.builder()
            .requestId(PermissionUtils.REQUEST_LOCATION)
            .resultExtras(extras)
            .show(this);
    }

    private void showStreamerToolsDialog() {
        String tag = LiveToolsDialogFragment.class.getSimpleName();

        // Skipped when the child fragment manager already holds a fragment under the class's
        // simple name, so a repeated trigger neither tracks again nor shows the dialog again.
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            mTracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_MENU);
            LiveToolsDialogFragment.showDialog(this);
        }
    }
    /**
     * The only caller passes true, so the dialog result comes back under
     * sns_request_connectionAlert_broadcaster, which onActivityResult forwards to the view model
     * with its result code. The fixed tag keeps a second alert from stacking on the first.
     */
    private void showConnectionAlert(boolean isBroadcaster) {
        String tag = "connectionAlert";

        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            int requestId = (isBroadcaster ? R.id.sns_request_connectionAlert_broadcaster : R.id.sns_request_connectionAlert_viewer);
            new SimpleDialogFragment.Builder()
                .setMessage(R.string.sns_broadcast_connection_msg)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.btn_continue)
                .show(getChildFragmentManager(), tag, requestId);
        }
    }

    /**
     * Uses request id REQUEST_STREAMING, which onActivityResult matches to re-check streaming permissions. The
     * rationale text mentions storage only when photo messages are allowed.
     */
    private void onStartBroadcasting() {
        int bodyTextRes = mViewModel.canStreamerSendPhotoMessages() ? R.string.sns_broadcast_permissions_body_w_storage : R.string.sns_broadcast_permissions_body;

        RequestPermissionsFragment.builder()
            .requestId(PermissionUtils.REQUEST_STREAMING)
            .rationaleTitle(R.string.sns_broadcast_permissions_title)
            .rationaleMessage(getString(bodyTextRes, mAppSpecifics.getAppDefinition().getAppName()))
            .show(this);
    }

    /**
     * Request codes mix resource ids with REQUEST_LOCATION, REQUEST_STREAMING and REQUEST_SHOW_FILTERS. A new code
     * must not collide with any of these.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Both learn-more branches act only on RESULT_OK. The top gifter branch opens the url from
        // the result extras unless that url is null or empty.
        if (requestCode == R.id.sns_request_top_streamer_learn_more && resultCode == Activity.RESULT_OK) {
            mViewModel.openTopStreamerLearnMoreLink();
        } else if (requestCode == R.id.sns_request_top_gifter_learn_more && resultCode == Activity.RESULT_OK) {
            String url = resultData.getStringExtra("com.meetme.intent.extra.topGifterDialogIntentResult");
            if (!Strings.isEmpty(url)) {
                mNavigator.openWebLink(Uri.parse(url));
            }
        } else if (requestCode == R.id.sns_request_permissions_rationale) {
            mNavigator.openPermissionSettings();
        } else if (requestCode == R.id.sns_request_connectionAlert_broadcaster) {
            // Passes the raw result code, so the view model decides what the continue and cancel
            // buttons mean.
            mViewModel.onConnectionAlertDismissed(resultCode);
        } else if (requestCode == PermissionUtils.REQUEST_STREAMING) {
            // For the permissions request, PERMISSION_AVAILABLE is the result code treated as granted; any other code
            // leaves streaming unchecked.
            if (resultCode == PermissionUtils.PERMISSION_AVAILABLE) {
                mViewModel.checkForStreamingPermissions();
            }
        } else if (requestCode == PermissionUtils.REQUEST_LOCATION) {
            // Every result for REQUEST_LOCATION opens the filters screen, whatever the result code was,
            // and passes on the filters stored before the request.
            LiveFiltersActivity.startForResult(this, resultData.getParcelableExtra("filters"), REQUEST_SHOW_FILTERS);
        } else if (requestCode == REQUEST_SHOW_FILTERS) {
            // Filters change only when the screen returned RESULT_OK with data, so a cancel leaves
            // the current filters untouched.
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                SnsSearchFilters newFilters = resultData.getParcelableExtra("filters");
                mViewModel.onUserChangedAdvancedFilters(requireContext(), newFilters);
            }
        } else if (requestCode == R.id.sns_request_tools_dialog) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, asks the view model to open the streamer tools dialog again.
                mViewModel.triggerOpenStreamerToolsDialog();
            }
        }
    }

    /**
     * The duration is turned into text by ContentGuidelinesFragment using this fragment's
     * resources. The dialog is shown on the parent fragment manager with no tag, and its result is
     * reported under request id sns_request_stream_cooldown.
     */
    private void onShowStreamCooldown(long duration) {
        String appName = mAppSpecifics.getAppDefinition().getAppName();
        String durationStr = ContentGuidelinesFragment.getCooldownDurationString(getResources(), duration);
        SimpleDialogFragment.builder()
            .setTitle(R.string.sns_guidelines_cooldown_dialog_title)
            .setMessage(getString(R.string.sns_guidelines_cooldown_dialog_message, appName, durationStr))
            .setNegativeButton(R.string.btn_close)
            .setPositiveButton(R.string.sns_guidelines_cooldown_dialog_guidlines_btn)
            .show(requireFragmentManager(), null, R.id.sns_request_stream_cooldown);
    }

}
