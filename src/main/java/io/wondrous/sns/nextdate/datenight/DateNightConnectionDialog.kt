/*
 * Modal, frameless dialog that shows either a date-night searching state or a connected state for
 * one user, with that user's photo and a cancel button. newInstance packs the searching flag, the
 * name and the photo URL into the arguments. onViewCreated reads them back, sets the texts through
 * switchUi and loads the photo through the injected image loader. switchUi can be called again
 * later to swap states while the dialog stays open, and the cancel button reports result -2 to the
 * target fragment and dismisses.
 */
package io.wondrous.sns.nextdate.datenight

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.FragmentUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.di.Injector
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class DateNightConnectionDialog : SnsDialogDaggerFragment<DateNightConnectionDialog>() {

    companion object {
        const val TAG = "DateNightConnectionDialog"

        private const val ARGUMENT_KEY_IS_SEARCHING = "is_searching"
        private const val ARGUMENT_KEY_USER_NAME = "user_name"
        private const val ARGUMENT_KEY_USER_PHOTO_URL = "user_photo"

        /**
         * Passes values only through arguments, so they survive the framework recreating the
         * fragment.
         */
        @JvmStatic
        fun newInstance(
            isSearching: Boolean,
            userName: String,
            profilePhotoUrl: String?
        ): DateNightConnectionDialog {
            return DateNightConnectionDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARGUMENT_KEY_IS_SEARCHING, isSearching)
                    putString(ARGUMENT_KEY_USER_PHOTO_URL, profilePhotoUrl)
                    putString(ARGUMENT_KEY_USER_NAME, userName)
                }
            }
        }

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            isSearching: Boolean,
            userName: String,
            profilePhotoUrl: String?
        ) {
            newInstance(isSearching, userName, profilePhotoUrl).apply {
                setTargetFragment(targetFragment, R.id.sns_request_date_night_connection_dialog)
            }.show(fragmentManager, TAG)
        }
    }

    /**
     * Read from the arguments in onViewCreated and used as the format argument of the message
     * text; it is null until then.
     */
    private var userName: String? = null

    @Inject
    lateinit var imageLoader: SnsImageLoader

    override fun getTheme() = R.style.Sns_ModalDialogTheme_DateNight

    override fun createInjector() = object : SnsInjector<DateNightConnectionDialog> {
        override fun inject(dialogFragment: DateNightConnectionDialog) {
            snsComponent().nextDateComponent().inject(dialogFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with the date-night theme removes the default dialog frame.
        setStyle(STYLE_NO_FRAME, theme)
        Injector.get(context).nextDateComponent().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Outside taps no longer close the dialog; the back press is not affected by this
            // call.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_date_night_connection_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the texts and photo stay as the layout defines them, but the cancel
        // button is still wired.
        arguments?.let {
            userName = it.getString(ARGUMENT_KEY_USER_NAME, null)

            switchUi(it.getBoolean(ARGUMENT_KEY_IS_SEARCHING, false))

            val profilePhotoUrl = it.getString(ARGUMENT_KEY_USER_PHOTO_URL, null)
            // A null or empty URL shows the round placeholder directly; otherwise the loader
            // rounds the image and falls back to the same placeholder on error.
            if (profilePhotoUrl.isNullOrEmpty()) {
                requireView().findViewById<ImageView>(R.id.sns_date_night_user_photo)
                    .setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                val options = SnsImageLoader.Options.ROUNDED.buildUpon()
                    .error(R.drawable.sns_empty_avatar_round)
                    .build()
                imageLoader.loadImage(
                    profilePhotoUrl,
                    requireView().findViewById(R.id.sns_date_night_user_photo),
                    options
                )
            }
        }

        requireView().findViewById<View>(R.id.sns_date_night_dialog_cancel_btn).setOnClickListener {
            dismissWithResult(-2)
        }
    }

    /**
     * Notifies the target with no data before dismissing, so the target receives the result code.
     */
    private fun dismissWithResult(resultCode: Int) {
        FragmentUtils.notifyTarget(this, resultCode, null)
        dismiss()
    }

    /**
     * Uses requireView, so it throws IllegalStateException if called before the view exists or
     * after it is destroyed; the message formats userName into the chosen string, and a null name
     * is passed through unchanged.
     */
    fun switchUi(isSearching: Boolean) {
        requireView().findViewById<TextView>(R.id.sns_date_night_dialog_title).setText(
            if (isSearching) {
                R.string.sns_date_night_searching_dialog_title
            } else {
                R.string.sns_date_night_connected_dialog_title
            }
        )

        @StringRes
        val messageRes = if (isSearching) {
            R.string.sns_date_night_searching_dialog_message
        } else {
            R.string.sns_date_night_connected_dialog_message
        }
        requireView().findViewById<TextView>(R.id.sns_date_night_dialog_message).setText(
            getString(messageRes, userName)
        )
    }
}
