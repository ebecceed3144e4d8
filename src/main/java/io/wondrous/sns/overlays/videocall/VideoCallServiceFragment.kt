/*
 * Adds a fragment with no view to an activity so it can watch for incoming video calls and show a
 * dialog for each one. The overlay service adds and removes it by a fixed tag through the
 * companion helpers. Once attached, Dagger injects its view model. After the activity is created,
 * each notification that carries a payload opens an IncomingVideoCallDialogFragment on the
 * activity's fragment manager.
 */
package io.wondrous.sns.overlays.videocall

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.meetme.util.android.Fragments
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.videocalling.AnswerCallsViewModel
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragment

import javax.inject.Inject

class VideoCallServiceFragment : SnsFragment() {

    @Inject
    lateinit var features: SnsFeatures
    @Inject
    @ViewModel
    lateinit var viewModel: AnswerCallsViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModel is set before onActivityCreated reads
        // it.
        fragmentComponent().videoCallComponent().inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fragment is the lifecycle owner, so delivery stops once it is destroyed. A null
        // event, content or payload shows nothing. The dialog tag includes callerId, so calls from
        // different callers get distinct tags, for example "incoming-call:42".
        viewModel.notifications.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.payload?.let { incomingCall ->
                IncomingVideoCallDialogFragment.newInstance(incomingCall).show(
                        requireActivity().supportFragmentManager,
                        "incoming-call:${incomingCall.callerId}"
                )
            }
        })
    }

    companion object {
        private const val FRAGMENT_TAG = "sns:fragment:VideoCallServiceFragment"

        @JvmStatic
        fun addIfMissing(fm: FragmentManager) {
            // Because of this tag lookup, repeated calls add only one instance to a given manager.
            if (fm.findFragmentByTag(FRAGMENT_TAG) == null) {
                Fragments.add(fm, VideoCallServiceFragment(), FRAGMENT_TAG)
            }
        }

        @JvmStatic
        fun remove(fm: FragmentManager) {
            Fragments.remove(fm, FRAGMENT_TAG)
        }

        @JvmStatic
        fun isListening(fm: FragmentManager): Boolean {
            // Returns true while a fragment with FRAGMENT_TAG is found in fm, which is what
            // addIfMissing checks before adding.
            return fm.findFragmentByTag(FRAGMENT_TAG) != null
        }
    }
}
