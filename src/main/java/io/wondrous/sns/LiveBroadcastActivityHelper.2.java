package io.wondrous.sns;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.Strings;
import com.meetme.util.android.KeyboardChangeListener;

import io.agora.rtc.Constants;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleReceiver;
import io.wondrous.sns.broadcast.service.StreamingServiceReceiver;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.economy.GiftsBroadcaster;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback, View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener, TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener,
        SnsPollWidget.VoteCallback {

    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    ConfigRepository mConfigRepository;
    @Inject
    SnsTracker mTracker;

    private String mBroadcastToView = null;
    private boolean mIsBroadcaster;
    private List<SnsVideo> mBroadCasts = null;

    @Deprecated
    private BroadcastService mService;
    private BroadcastFragment mStreamingFragment;
    private ChatInputFragment mInputFragment;

    @Inject
    VideoRepository mVideoRepository;

    private CompositeDisposable mServiceDisposables = new CompositeDisposable();
    private boolean mIsKeyboardOpened = false;
    private StreamingServiceReceiver mServiceReceiver = new StreamingServiceLifecycleReceiver() {

        @Override
        public void onServiceStarted(BroadcastService service) {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "onServiceConnected");
            }
            // Skip setup when the host is finishing or inactive, or when the streamer is not
            // initialized; a later service start is the only path that runs setup again.
            if (isFinishing() || !isActivityActive() || !service.getStreamer().isInitialized()) {
                return;
            }

            // A broadcaster still holding a channel must leave it before a new stream is set up.
            // After the leave succeeds this method runs again with the same service; by then the
            // channel is gone, so the re-entry falls through to normal setup instead of looping.
            if (mIsBroadcaster && service.getStreamer().getCurrentChannel() != null) {
                StreamingViewModel viewModel = service.getViewModel();
                // Only leave when the view model reports a channel; if it reports none, the chain
                // completes without calling onServiceStarted again.
                Disposable disposable = viewModel.hasChannel().filter(hasChannel -> hasChannel)
                        .flatMapSingleElement(leave -> viewModel.leaveCurrentChannel())
                        .ignoreElement()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> onServiceStarted(service), throwable -> {
                            // A failed leave is only tracked, so setup never runs for this service
                            // start.
                            mTracker.trackException(throwable);
                        });
                // Held so onServiceStopped can cancel a pending leave and re-entry.
                mServiceDisposables.add(disposable);
                // Skip stream setup. It will be done once the current channel has been left.
                return;
            }

            setupService(service, service.getViewModel());

            // A pending broadcast id is turned into a video object and appended once, then cleared
            // so a repeated service start does not add it twice.
            if (!Strings.isEmpty(mBroadcastToView)) {
                if (mBroadCasts == null) {
                    mBroadCasts = new ArrayList<>(1);
                }
                mBroadCasts.add(mVideoRepository.createBroadcastObject(mBroadcastToView));
                mBroadcastToView = null;
            }

            // Runs after setupService and after the pending broadcast is queued, so the stream
            // sees both.
            setupStream();

            if (mIsBroadcaster && mStreamingFragment != null) {
                mStreamingFragment.setupStreamerStartView();
            }

            // Read settings from config and set audio profile and scenario.
            mServiceDisposables.add(mConfigRepository.getVideoConfig()
                    .map(videoConfig -> {
                        Constants.AudioScenario audioScenario =
                                VideoStreamer.getAudioScenarioFromString(videoConfig.getAudioScenario());
                        Constants.AudioProfile audioProfile =
                                VideoStreamer.getAudioProfileFromString(videoConfig.getAudioProfile());
                        return new Pair<>(audioProfile, audioScenario);
                    })
                    .onErrorReturnItem(new Pair<>(Constants.AudioProfile.DEFAULT, Constants.AudioScenario.DEFAULT))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(audioProfileScenarioPair -> {
                        if (mAppSpecifics.isDebugging()) {
                            Log.v("LiveBroadcastActivity", "Setting audio profile to: " + audioProfileScenarioPair.first.name()
                                    + " and scenario to: " + audioProfileScenarioPair.second.name());
                        }
                        // The service may have stopped before the config arrived; onServiceStopped
                        // nulls it.
                        if (mService != null) {
                            mService.getStreamer().setAudioProfile(audioProfileScenarioPair.first,
                                    audioProfileScenarioPair.second);
                        }
                    }));
        }

        @Override
        public void onServiceStopped() {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "onServiceDisconnected");
            }
            // clear() cancels pending work but keeps the container usable for the next service
            // start, unlike dispose().
            mServiceDisposables.clear();
            mService = null;
        }
    };

    @Override
    public void onKeyboardChanged(boolean isVisible) {
        // The flag is stored before notifying so handlers reading it see the new state.
        mIsKeyboardOpened = isVisible;
        onKeyboardVisibilityChanged(isVisible);
    }

    public void onRechargeDismissed() {
        // Resend only while the input fragment is attached; otherwise the shoutout is not retried.
        if (mInputFragment != null && mInputFragment.isAdded()) {
            mInputFragment.tryToResendShoutout();
        }
    }

    @Deprecated
    public void onCurrencyUpdated(int newBalance) {
        // The balance argument is not used; listeners are only told that currency changed.
        GiftsBroadcaster.currencyUpdated(getContext());
    }

}
