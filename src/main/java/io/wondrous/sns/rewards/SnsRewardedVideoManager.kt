/*
 * Three fields carry state between calls. provider keeps the one whose callbacks must later be
 * cleared, adsAvailable keeps the last availability report for setEnabled, and listener receives
 * start and icon events. cacheVideo has to run first, because before it no callback arrives and
 * setEnabled always hides the button.
 */
package io.wondrous.sns.rewards

import android.app.Activity
import android.view.View
import io.wondrous.sns.data.model.rewards.RewardedVideoConfig
import io.wondrous.sns.rewards.ui.RewardedView

/**
 * Plays the legacy rewarded video from the rewards button: the first provider loads a video, the
 * button is wired up once one is available and hidden when none is.
 */
class SnsRewardedVideoManager(
    private val activity: Activity,
    private val rewardedVideo: RewardedVideo,
    private val rewardedView: RewardedView,
    private val rewardPendingMessage: String
) {

    private var listener: RewardVideoStatusListener? = null
    private var provider: RewardProvider? = null
    private var adsAvailable = false

    fun setListener(listener: RewardVideoStatusListener?) {
        this.listener = listener
    }

    fun cacheVideo() {
        // An empty provider list returns here and leaves provider null, so onDestroy has nothing
        // to detach.
        val provider = rewardedVideo.providers.firstOrNull() ?: return
        this.provider = provider
        provider.rewardListener = object : RewardListener {
            override fun onShown(provider: RewardProvider) {
                listener?.onAdvVideoStarted()
            }

            override fun onAdsAvailable(provider: RewardProvider) {
                adsAvailable = true
                rewardedView.setOnClickListener { provider.open(activity, rewardPendingMessage, null) }
                // A config that is not a RewardedVideoConfig, or no config at all, reports 0 to
                // the listener.
                listener?.onAdvIconShow((provider.config as? RewardedVideoConfig)?.amount ?: 0)
            }

            override fun onAdsUnavailable(provider: RewardProvider) {
                adsAvailable = false
                rewardedView.setVisibility(View.GONE)
            }
        }
        provider.load(activity, null)
    }

    /**
     * While disabled (the viewer is on as a guest broadcaster) the rewards button is hidden; it
     * comes back on enabling if a video is available.
     */
    fun setEnabled(enabled: Boolean) {
        // Example: passing true before onAdsAvailable has fired still gives GONE, since
        // adsAvailable starts false.
        rewardedView.setVisibility(if (enabled && adsAvailable) View.VISIBLE else View.GONE)
    }

    /**
     * Stops listening to the provider and to this manager's events.
     */
    fun onDestroy() {
        // The anonymous RewardListener holds this manager, and through it the activity and view,
        // so detaching it keeps late provider callbacks from reaching them.
        provider?.rewardListener = null
        listener = null
    }
}
