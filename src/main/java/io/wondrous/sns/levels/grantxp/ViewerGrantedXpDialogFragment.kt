/*
 * Shows a dialog for XP granted to a viewer, with the streamer's photo, name, level badge and the
 * points over a confetti background. showDialog replaces any dialog already shown under TAG. It
 * builds the fragment through newInstance, whose argument bundle the Dagger module reads during
 * onAttach. onViewCreated connects each view-model stream to its view. An error is reported to the
 * tracker, shown as a toast, and closes the dialog.
 */
package io.wondrous.sns.levels.grantxp

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Toaster

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter
import io.wondrous.sns.levels.view.LevelBadgeView
import io.wondrous.sns.tracker.SnsTracker

import javax.inject.Inject

class ViewerGrantedXpDialogFragment : SnsDialogFragment() {

    companion object {

        /**
         * showDialog uses the same tag both to find an existing dialog and to show the new one, so
         * calls through it leave one dialog under this tag.
         */
        const val TAG = "ViewerGrantedXpDialogFragment"

        const val ARG_STREAMER_ID = "arg_streamer_id"

        const val ARG_STREAMER_LEVEL_BADGE = "arg_streamer_level_badge"

        const val ARG_GRANTED_XP = "arg_granted_xp"

        const val ARG_GRANTED_XP_BG_COLOR = "arg_granted_xp_bg_color"

        @JvmStatic
        fun newInstance(
            streamerId: String,
            grantedXp: Long,
            streamerLevelBadge: String?,
            grantedPointsBackgroundColor: Int
        ) =
            ViewerGrantedXpDialogFragment().apply {
                // These keys must match the ones read in ViewerGrantedXpModule. A null badge is
                // stored as null and later reads back as "".
                arguments = Bundle().apply {
                    putString(ARG_STREAMER_ID, streamerId)
                    putLong(ARG_GRANTED_XP, grantedXp)
                    putString(ARG_STREAMER_LEVEL_BADGE, streamerLevelBadge)
                    putInt(ARG_GRANTED_XP_BG_COLOR, grantedPointsBackgroundColor)
                }
            }

        @JvmStatic
        fun showDialog(
            fragmentManager: FragmentManager,
            streamerId: String,
            grantedXp: Long,
            streamerLevelBadge: String?,
            grantedPointsBackgroundColor: Int
        ) {
            // The earlier dialog is dismissed first, so a second call, for example for another
            // streamer, replaces the dialog instead of stacking on top of it.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                FragmentUtils.dismissDialog(fragmentManager, TAG)
            }
            newInstance(streamerId, grantedXp, streamerLevelBadge, grantedPointsBackgroundColor)
                .show(fragmentManager, TAG)
        }
    }

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    @ViewModel
    lateinit var viewModel: ViewerGrantedXpViewModel

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var pointsFormatter: LevelProgressPointsFormatter

    override fun onAttach(context: Context) {
        // Injection here triggers the module providers, which read the arguments. A fragment
        // created without newInstance fails at this point with a null-pointer exception.
        fragmentComponent().viewerGrantedXpComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_viewer_granted_xp_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backgroundView = view.findViewById<ImageView>(R.id.sns_viewer_granted_xp_confetti_view)
        val streamerPhotoView = view.findViewById<ImageView>(R.id.sns_viewer_granted_xp_avatar_iv)
        val streamerNameView = view.findViewById<TextView>(R.id.sns_viewer_granted_xp_name_tv)
        val streamerLevelBadgeView = view.findViewById<LevelBadgeView>(R.id.sns_viewer_granted_xp_level_badge)
        val grantedPointsView = view.findViewById<TextView>(R.id.sns_viewer_granted_xp_points_tv)
        val grantedPointsLeftLineView = view.findViewById<View>(R.id.sns_viewer_granted_xp_points_line_left)
        val grantedPointsRightLineView = view.findViewById<View>(R.id.sns_viewer_granted_xp_points_line_right)
        view.findViewById<View>(R.id.sns_viewer_granted_xp_ok_btn).setOnClickListener { dismiss() }

        // Each observe call updates its view whenever the view model emits, so the views are
        // filled as data arrives rather than all at once.
        viewModel.backgroundUrl.observe { imageLoader.loadImage(it, backgroundView) }

        viewModel.streamerPhoto.observe {
            imageLoader.loadVideoProfileAvatar(it, streamerPhotoView, SnsImageLoader.Options.ROUNDED)
        }

        viewModel.streamerName.observe { streamerNameView.text = it }

        viewModel.streamerLevelBadge.observe { streamerLevelBadgeView.loadBadgeImage(imageLoader, it) }

        // The long point count is turned into text through the formatter's sns_levels_xp_format
        // string resource.
        viewModel.grantedPoints.observe { grantedPointsView.text = pointsFormatter.format(it) }

        viewModel.grantedPointsBackgroundColor.observe {
            (grantedPointsView.background as GradientDrawable).setColor(it)
            grantedPointsLeftLineView.setBackgroundColor(it)
            grantedPointsRightLineView.setBackgroundColor(it)
        }

        // Any error ends the dialog: it is tracked, a generic toast is shown, and the dialog is
        // dismissed, so the user never sees partial data.
        viewModel.error.observe {
            tracker.trackException(it)
            Toaster.toast(requireContext(), R.string.error_unexpected)
            dismiss()
        }
    }
}
