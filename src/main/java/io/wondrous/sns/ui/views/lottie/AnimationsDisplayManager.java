package io.wondrous.sns.ui.views.lottie;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.model.Marker;
import com.meetme.util.android.Preconditions;

import io.wondrous.sns.di.Injector;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.SnsSoundManager;

import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

import javax.inject.Inject;

/**
 * Plays queued AnimationMedia one at a time in one SnsAnimationView. Subclasses decide where the
 * view is attached. Lifecycle: construct (attaches context), play/pause/resume, then destroy;
 * every public call after destroy throws.
 */
public abstract class AnimationsDisplayManager {

    private SnsAnimationView mLottieView;
    private boolean mIsDestroyed;

    // Initial capacity only; the queue grows as needed
    private final Queue<AnimationPlayRequest> mQueue = new PriorityQueue<>(5);
    /**
     * One wrapper for the view's whole life; only its target callbacks are swapped per request.
     */
    private final AnimationViewCallbackWrapper mAnimationViewCallback = new AnimationViewCallbackWrapper();

    @Inject SnsSoundManager mSoundManager;
    @Inject SnsLogger mLogger;
    private OnAnimationsQueueEmptyListener mQueueEmptyListener;
    /**
     * True from dequeue until end, cancel or fail; guards against starting a second animation over
     * a running one.
     */
    private boolean mIsPlaying = false;
    private boolean mIsPaused = false;

    /**
     * Injection runs before attachBaseContext so subclasses' onAttachContext can already use the
     * logger and sound manager.
     */
    private AnimationsDisplayManager(Context activityContext) {
        Injector.get(activityContext).inject(this);
        attachBaseContext(activityContext);
    }

    protected AnimationsDisplayManager(Activity activity) {
        this((Context) activity);
    }

    protected AnimationsDisplayManager(View view) {
        this(view.getContext());
    }

    /**
     * Queue the Lottie Animation File up for playing. If an animation is already running,
     * the queue will be processed in priority order
     *
     * @param media is the actual content that wants to be played.
     */
    public void playAnimation(AnimationMedia media) {
        playAnimation(media, null);
    }

    /**
     * Queue the Lottie Animation File up for playing. If an animation is already running,
     * the queue will be processed in priority order
     *  @param media is the actual content that wants to be played.
     * @param callbacks
     */
    public void playAnimation(AnimationMedia media, AnimationMediaCallbacks callbacks) {
        // Prefetch runs before queuing so sound and animation load while earlier items still play.
        checkNotDestroyed();
        prefetch(media);
        if (callbacks != null) {
            callbacks.onAnimationQueued(media);
        }
        mQueue.add(new AnimationPlayRequest(media, callbacks));
        // A paused manager only queues; onResume starts playback.
        if (!mIsPlaying && !mIsPaused) {
            playNextAnimation();
        }
    }

    /**
     * Pause the animation, typically this is tied to something like onPause of the fragment/activity
     */
    public void onPause() {
        // Cancel clears mIsPlaying via the cancel callback and detaches the view; the flags are
        // set here too so pause holds even without a running animation.
        if (mIsPlaying) {
            mLottieView.cancelAnimation();
        }
        setVisibility(View.GONE);
        mIsPaused = true;
        mIsPlaying = false;
    }

    /**
     * Resume the playback of animations, typically this is tied to something like onResume of the fragment/activity
     */
    public void onResume() {
        mIsPaused = false;
        // Resuming with an empty queue fires the queue-empty listener.
        playNextAnimation();
    }

    /**
     * Controls visibility (see {@link SnsAnimationView#setVisibility(int)}
     *
     * @param visibility One of {@link View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}.
     */
    public void setVisibility(int visibility) {
        checkInitialized();
        mLottieView.setVisibility(visibility);
    }

    /**
     * Gets invoked when the queue is empty, this means that there is nothing currently playing,
     * all content has been exhausted, and the Views can be hidden/removed from the view hierarchy
     *
     * @param listener
     */
    public void setQueueEmptyListener(OnAnimationsQueueEmptyListener listener) {
        mQueueEmptyListener = listener;
    }

    /**
     * Will return true if there is currently an animation playing or there is one queued
     * @return true if there is currently an animation playing or there is one queued
     */
    public boolean isPlayingOrHasQueuedAnimations() {
        // False once the current item ends and nothing is queued, even before the view is hidden.
        checkNotDestroyed();
        return mIsPlaying || !mQueue.isEmpty();
    }

    /**
     * Will clear the current queued animations and any animations playing are cancelled
     */
    public void clearQueue() {
        checkNotDestroyed();
        // Queued requests are dropped without any callback; only the running one gets
        // onAnimationEnded through cancel.
        mQueue.clear();
        if (mLottieView != null) {
            mLottieView.cancelAnimation();
        }
    }

    /**
     * Requires an attached view; called before destroy only, since mLottieView is null afterwards.
     */
    private void prefetch(@NonNull AnimationMedia media) {
        prefetchSoundIfNeeded(media);
        mLottieView.prefetchAnimation(media);
    }

    private void playSoundIfNeeded(AnimationMedia media) {
        if (media.getSoundUri() != null) {
            mSoundManager.playSound(media.getSoundUri());
        }
    }

    private void prefetchSoundIfNeeded(AnimationMedia media) {
        // Sequences prefetch every part's sound and ignore the media's own sound URI.
        if (media instanceof SequenceAnimationMedia) {
            final List<SequentialAVResource> resources = ((SequenceAnimationMedia) media).getResources();
            for (SequentialAVResource resource : resources) {
                if (resource.getSoundUri() != null) {
                    mSoundManager.prefetchSound(resource.getSoundUri());
                }
            }
        } else if (media.getSoundUri() != null) {
            mSoundManager.prefetchSound(media.getSoundUri());
        }
    }

    /**
     * Will start actually playing the next animation in the queue
     */
    private void playNextAnimation() {
        checkInitialized();
        // Re-entry from end callbacks or onResume must not interrupt the running item.
        if (mIsPlaying) return;

        mLottieView.setImageDrawable(null); // Clear out from previous run
        if (!mQueue.isEmpty()) {
            try {
                // If attaching fails (for example a bad window token), the request stays queued
                // and mIsPlaying stays false, so a later play or resume retries it.
                attachAnimationView();
            } catch (Exception e) {
                mLogger.trackException(e);
                return;
            }
            mIsPlaying = true;
            final AnimationPlayRequest request = mQueue.remove();
            // Callbacks are swapped before playback so start and marker events reach this
            // request's listener.
            mAnimationViewCallback.callback = request.getCallbacks();
            mLottieView.playGiftAnimation(request.getMedia());
        } else {
            mLottieView.setImageDrawable(null); // Clear on finish to release the reference
            if (mQueueEmptyListener != null) {
                mQueueEmptyListener.onAnimationsQueueEmpty();
            }
        }
    }

    /**
     * Get the view used for playing animations
     * @return the LottieAnimationView
     */
    protected final SnsAnimationView getAnimationView() {
        return mLottieView;
    }

    /**
     * Destroy the AnimationPlayerView cleaning itself from its parent.
     */
    public final void destroy() {
        // Cancel before detaching so the cancel callback sees the view still owned; destroy is
        // safe to call with no view.
        if (mLottieView != null) {
            mLottieView.cancelAnimation();
            detachAnimationView();
        }
        mQueueEmptyListener = null;
        mSoundManager.destroy();
        mSoundManager = null;
        mLottieView = null;
        onDestroy();
        // Set last so the teardown calls above still pass checkNotDestroyed.
        mIsDestroyed = true;
    }

    public void attachBaseContext(Context context) {
        checkNotDestroyed();
        Preconditions.checkUiThread();
        // A manager owns exactly one view; a second context would orphan the first.
        if (mLottieView != null) {
            throw new IllegalStateException("Base Context has already been attached: " + mLottieView.getContext());
        }
        mLottieView = new SnsAnimationView(context);
        mLottieView.setCallback(mAnimationViewCallback);
        // Hidden until a request attaches it, so an idle view does not cover content.
        mLottieView.setVisibility(View.GONE);

        onAttachContext(context);
    }

    private void attachAnimationView() {
        mLottieView.setVisibility(View.VISIBLE);
        // Visible views already in a window are reused; attaching twice would throw from the
        // parent or WindowManager.
        if (!ViewCompat.isAttachedToWindow(mLottieView)) {
            // The view isn't attached yet.
            onAttachView(mLottieView);
        }
    }

    private void detachAnimationView() {
        try {
            // Detach errors are logged and swallowed so destroy and cancel still finish.
            onDetachView(mLottieView);
        } catch (Exception e) {
            mLogger.trackException(e);
        }
    }

    /**
     * Called after the base context has been attached to the Lottie view.
     * @param context used as the base context of the Lottie View. This is the one that was passed
     *                into the AnimationPlayer's constructor
     */
    protected void onAttachContext(Context context) {

    }

    /**
     * Called when the view is ready to be attached to some parent container so that the Android
     * View owner can handle the necessary work to display the View
     *
     * @param lottieView
     */
    protected abstract void onAttachView(SnsAnimationView lottieView);

    /**
     * Called when the view is to be detached from the view hierarchy so that the appropriate
     * clean up can be performed.
     *
     * @param lottieView
     */
    protected abstract void onDetachView(SnsAnimationView lottieView);

    /**
     * Called after the view has been detached so that other possible resources can be cleaned up
     */
    protected abstract void onDestroy();

    protected void checkInitialized() {
        checkNotDestroyed();
        if (mLottieView == null) {
            throw new IllegalStateException("Calling method before AnimationView has been created");
        }
    }

    protected void checkNotDestroyed() {
        if (mIsDestroyed) {
            throw new IllegalStateException("Calling method after object has been destroyed");
        }
    }

    /**
     * Routes view events to the current request's callbacks and drives the queue.
     */
    private class AnimationViewCallbackWrapper implements AnimationViewCallbacks {

        AnimationMediaCallbacks callback;

        @Override
        public void onAnimationMediaStart(SnsAnimationView view, AnimationMedia media) {
            if (callback != null) {
                callback.onAnimationStarted(media);
            }
            playSoundIfNeeded(media);
        }

        @Override
        public void onAnimationMediaEnd(SnsAnimationView view, AnimationMedia media) {
            // Cleared first so playNextAnimation below is not blocked by the guard.
            mIsPlaying = false;
            if (callback != null) {
                callback.onAnimationEnded(media);
            }
            playNextAnimation();
        }

        @Override
        public void onAnimationMediaCancel(SnsAnimationView view, AnimationMedia media) {
            mIsPlaying = false;
            // Cancel detaches but does not advance; the queue waits for onResume or the next
            // playAnimation.
            detachAnimationView();
            if (callback != null) {
                callback.onAnimationEnded(media);
            }
        }

        @Override
        public void onAnimationMediaFail(SnsAnimationView view, AnimationMedia media, Throwable throwable) {
            // A failure leaves the view attached and does not advance the queue.
            mIsPlaying = false;
            mLogger.trackException(throwable);
            if (callback != null) {
                callback.onAnimationFailed(media, throwable);
            }
        }

        @Override
        public void onAnimationMarkerStart(SnsAnimationView view, AnimationMedia media, Marker marker, float progress) {
            if (callback != null) {
                callback.onFrameMarkerStart(media, marker, progress);
            }
        }

        @Override
        public void onAnimationMarkerEnd(SnsAnimationView view, AnimationMedia media, Marker marker, float progress) {
            if (callback != null) {
                callback.onFrameMarkerEnd(media, marker, progress);
            }
        }
    }
}
