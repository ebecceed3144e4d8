/*
 * Shows a bottom sheet built around an empty-state view whose button opens a diamond-earning guide
 * link. Its dependencies come from the stream history component, and configRepository must be
 * injected before the button is tapped. On a tap, the guide URL is read from the live config, the
 * fallback constant replaces it if that stream fails, and the result is opened in a Chrome custom
 * tab. showDialog adds the sheet to a parent fragment's child fragment manager and skips the call
 * when one is already there.
 */
package io.wondrous.sns.streamhistory.topgifters

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.meetme.util.android.ActivityUtils
import com.meetme.util.android.ui.EmptyView

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBottomSheetFragment

import android.net.Uri

import javax.inject.Inject

class StreamNoDiamondsFragment : ModalBottomSheetFragment<StreamNoDiamondsFragment>() {

    override val dialogHeightInPercentage = .8f

    /**
     * Injection goes through the stream history subcomponent, which is what fills configRepository
     * below.
     */
    override fun createInjector(): SnsInjector<StreamNoDiamondsFragment> = object : SnsInjector<StreamNoDiamondsFragment> {
        override fun inject(it: StreamNoDiamondsFragment) {
            snsComponent().streamHistoryComponent().inject(it)
        }
    }

    @Inject
    lateinit var configRepository: ConfigRepository

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                // Lets a tap outside the sheet dismiss it.
                setCanceledOnTouchOutside(true)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_stream_history_no_diamonds, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Turns on the empty view's image; the same view is looked up again below to attach the
        // button handler.
        requireView().findViewById<EmptyView>(R.id.sns_stream_no_diamonds_view)
            .setImageVisibility(View.VISIBLE, true)

        requireView().findViewById<EmptyView>(R.id.sns_stream_no_diamonds_view)
            .setButtonClickListener {
                // Each tap starts a new subscription kept through addDisposable. liveConfig is
                // mapped to the guide URL and subscribed on the io scheduler. Any error in that
                // chain is replaced by one emission of the fallback constant, so the subscriber
                // gets either a config URL or the fallback.
                addDisposable(
                    configRepository.liveConfig
                        .map { it.streamerHistoryConfig.diamondEarningGuideUrl }
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(Observable.just(MORE_DIAMOND_VIDEO_URL))
                        .subscribe { navigateToEarnDiamonds(it) })
            }
    }

    private fun navigateToEarnDiamonds(url: String) {
        // The string is parsed into a Uri and handed to ActivityUtils along with the host
        // activity.
        ActivityUtils.startChromeCustomTabLink(activity, Uri.parse(url))
    }

    companion object {
        // Fallback guide video used when the config cannot be loaded
        private const val MORE_DIAMOND_VIDEO_URL = "https://youtu.be/TsDu_b34zOI"


        @JvmStatic
        fun showDialog(fragment: Fragment) {
            with(StreamNoDiamondsFragment::class.java) {
                // The class simple name is the tag, so every sheet from this method shares it.
                val tag = this.simpleName
                fragment.childFragmentManager.run {
                    // A second call while a sheet with that tag exists does nothing, which keeps
                    // duplicates off screen.
                    if (findFragmentByTag(tag) == null) {
                        StreamNoDiamondsFragment()
                            .show(this, tag)
                    }
                }
            }
        }

    }
}
