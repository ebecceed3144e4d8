/*
 * Shows a congratulations dialog for a viewer's BotwRank. showIfMissing packs the streamer name,
 * profile picture URL and rank into arguments and shows the fragment under TAG. onViewCreated
 * reads them back and calls three helpers: one loads the picture, one sets a rank level on three
 * LevelListDrawables, and one builds the coloured rank message. Injection in onAttach must come
 * first because setProfilePicture reads mImageLoader.
 */
package io.wondrous.sns.ui.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.squareup.phrase.Phrase
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.botw.BotwModalData
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.util.Truss
import javax.inject.Inject

class BotwCongratsDialogFragment : SnsDialogFragment() {

    private lateinit var profileImageView: ImageView
    private lateinit var messageTextView: TextView
    private lateinit var continueButtonView: Button
    private lateinit var crownRingImageView: ImageView
    private lateinit var bannerImageView: ImageView
    private lateinit var decorImageView: ImageView

    @Inject
    lateinit var mImageLoader: SnsImageLoader

    /**
     * A failed or missing profile picture falls back to the default profile drawable, still
     * rounded.
     */
    private val mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_ic_default_profile_50)
        .build()

    override fun onAttach(context: Context) {
        // Injected before any view callback, since reading the lateinit mImageLoader earlier would
        // throw.
        Injector.get(context).inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // A window feature must be requested before content is set, which is why it is done here
        // and not after inflation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Once the dialog is shown, its window background becomes transparent, so only the
        // inflated layout is visible instead of the default dialog frame.
        dialog.setOnShowListener {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_botw_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageTextView = view.findViewById(R.id.sns_botw_message)
        continueButtonView = view.findViewById(R.id.sns_botw_continue)
        profileImageView = view.findViewById(R.id.sns_botw_profile_image)
        crownRingImageView = view.findViewById(R.id.sns_botw_ring)
        bannerImageView = view.findViewById(R.id.sns_botw_congrats_banner)
        decorImageView = view.findViewById(R.id.sns_botw_decor)

        continueButtonView.setOnClickListener {
            dismiss()
        }

        // These reads need the arguments written by showIfMissing; requireArguments throws if the
        // fragment was created without them.
        val viewerGameRank = requireArguments().getSerializable(VIEWER_BOTW_RANK) as BotwRank
        val profilePictureUrl = requireArguments().getString(VIEWER_PROFILE_URL)
        val broadcasterName = requireArguments().getString(STREAMER_FULL_NAME)

        setProfilePicture(profilePictureUrl)
        setDrawableLayer(viewerGameRank)
        setMessageText(broadcasterName, viewerGameRank)
    }

    private fun setMessageText(broadcasterName: String?, viewerGameRank: BotwRank) {
        // Colour for the "#n" rank text; any rank other than GOLD, SILVER or BRONZE is drawn in
        // white.
        val color: Int = when (viewerGameRank) {
            BotwRank.GOLD -> ContextCompat.getColor(requireContext(), R.color.sns_gold)
            BotwRank.SILVER -> ContextCompat.getColor(requireContext(), R.color.sns_silver)
            BotwRank.BRONZE -> ContextCompat.getColor(requireContext(), R.color.sns_bronze)
            else -> {
                ContextCompat.getColor(requireContext(), R.color.white)
            }
        }
        // Number shown after "#": GOLD gives 1, SILVER gives 2, and every other rank gives 3.
        val rankStringInsert = when (viewerGameRank) {
            BotwRank.GOLD -> 1
            BotwRank.SILVER -> 2
            else -> 3
        }

        // Only numbers within BOTW_RANK_MIN..BOTW_RANK_MAX produce a message; any other number
        // dismisses the dialog.
        if (rankStringInsert < BOTW_RANK_MIN || rankStringInsert > BOTW_RANK_MAX) {
            dismiss()
        } else {
            val rankString = "#$rankStringInsert"
            // Only the "#n" text gets the colour span, so the rest of the message keeps the text
            // view's colour.
            val coloredRankString =
                Truss().pushSpan(ForegroundColorSpan(color))
                    .append(rankString)
                    .popSpan()
                    .build()

            // A null or empty broadcaster name selects the template without a name key, so no name
            // value is put into it.
            val formattedMessageString = when {
                broadcasterName.isNullOrEmpty() -> Phrase.from(messageTextView.context, R.string.sns_botw_modal_body_no_name)
                    .put("rank", coloredRankString)
                    .format()
                else -> Phrase.from(messageTextView.context, R.string.sns_botw_modal_body)
                    .put("rank", coloredRankString)
                    .put("name", broadcasterName)
                    .format()
            }

            messageTextView.text = formattedMessageString
            messageTextView.visibility = View.VISIBLE
            // Estimated height is the text size times maxLines plus the window's decor height; for
            // example, 40px text over 3 lines plus 1800px of decor gives 1920, which meets a
            // 1920px screen and leaves 2 lines.
            val textHeightPx = messageTextView.textSize * messageTextView.maxLines
            val displayHeightPx = dialog?.window?.decorView?.height
            val totalHeight = textHeightPx + displayHeightPx!!
            val screenHeight = messageTextView.resources.displayMetrics.heightPixels
            // Drop one line when the dialog plus text would not fit on screen
            messageTextView.maxLines = if (totalHeight >= screenHeight) messageTextView.maxLines - 1 else messageTextView.maxLines
        }
    }

    private fun setProfilePicture(profilePictureUrl: String?) {
        mImageLoader.loadImage(profilePictureUrl, profileImageView, mImageOptions)
    }

    private fun setDrawableLayer(viewerGameRank: BotwRank) {
        // Each of these ImageViews must hold a LevelListDrawable from the layout, or the cast
        // throws ClassCastException.
        val decorDrawable = decorImageView.drawable as LevelListDrawable
        val congratsBannerDrawable = bannerImageView.drawable as LevelListDrawable
        val crownRingDrawable = crownRingImageView.drawable as LevelListDrawable
        // One level drives all three drawables: GOLD 3, SILVER 2, BRONZE 1, and any other rank 0.
        val level = when (viewerGameRank) {
            BotwRank.GOLD -> 3
            BotwRank.SILVER -> 2
            BotwRank.BRONZE -> 1
            else -> 0
        }
        decorDrawable.level = level
        congratsBannerDrawable.level = level
        crownRingDrawable.level = level
    }

    companion object {
        /**
         * The same tag is used to show the dialog and to detect an instance that is already shown.
         */
        const val TAG: String = "BotwCongratsDialogFragment"
        /**
         * Argument keys are written by showIfMissing and read back in onViewCreated.
         */
        private const val VIEWER_BOTW_RANK: String = "viewer_botw_rank"
        private const val VIEWER_PROFILE_URL: String = "viewer_profile_url"
        private const val STREAMER_FULL_NAME: String = "streamer_full_name"
        /**
         * Inclusive bounds on the rank number checked in setMessageText.
         */
        private const val BOTW_RANK_MIN: Int = 1
        private const val BOTW_RANK_MAX: Int = 3

        @JvmStatic
        fun showIfMissing(botwModalData: BotwModalData, fragmentManger: FragmentManager) {
            val viewerGameRank = botwModalData.viewerBotwRank
            // A NONE rank shows nothing, and an existing fragment under TAG stops a second dialog
            // from being stacked.
            if (viewerGameRank != BotwRank.NONE && fragmentManger.findFragmentByTag(TAG) == null) {
                val botwCongratsDialog = BotwCongratsDialogFragment()
                val args = Bundle()
                args.putString(STREAMER_FULL_NAME, botwModalData.streamerFullName)
                args.putString(VIEWER_PROFILE_URL, botwModalData.viewerProfilePictureUrl)
                args.putSerializable(VIEWER_BOTW_RANK, botwModalData.viewerBotwRank)
                botwCongratsDialog.arguments = args
                botwCongratsDialog.show(fragmentManger, TAG)
            }
        }
    }

}
