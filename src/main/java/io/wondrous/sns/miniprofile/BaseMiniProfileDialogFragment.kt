/*
 * Base for mini-profile bottom sheets that lets the viewer send a chat gift to the profiled user.
 * onCreate builds the view model from the injected factory, so injection must finish before it
 * runs. A gift goes through openGiftMenu, which shows either the maintenance dialog or the gift
 * menu. The menu calls back onGiftSelected, and sendGift then reads the target from the view
 * model's current mini profile. The repository call runs on the io scheduler and reports back on
 * the main thread, with a toast and menu dismissal on success or a maintenance dialog or toast on
 * failure. The config and gift subscriptions share one CompositeDisposable, which is disposed in
 * onDestroyView.
 */
package io.wondrous.sns.miniprofile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.meetme.util.android.FragmentUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.GiftSelectedListener
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.chat.input.dialogs.GiftMaintanenceDialog
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.economy.ChatGiftMenuDialogFragment
import io.wondrous.sns.economy.GiftMenuDialogFragment
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment

import java.util.UUID

import javax.inject.Inject

/**
 * T is the concrete subclass itself, handed on to SnsBottomSheetDialogDaggerFragment.
 */
abstract class BaseMiniProfileDialogFragment<T : BaseMiniProfileDialogFragment<T>> :
    SnsBottomSheetDialogDaggerFragment<T>(), GiftSelectedListener {

    @Inject
    lateinit var mConfigRepository: ConfigRepository

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mGiftsRepository: GiftsRepository

    @Inject
    lateinit var mEconomyManager: SnsEconomyManager

    @JvmField
    protected var mViewModel: MiniProfileViewModel? = null

    /**
     * Collects the live-config lookups and gift sends so that onDestroyView can cancel them
     * together.
     */
    private val mDisposable = CompositeDisposable()
    @JvmField
    protected var mGiftBtn: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so subclasses read the same instance through
        // mViewModel.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MiniProfileViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending config lookups and gift sends so their callbacks do not touch views or
        // show dialogs for a destroyed view.
        mDisposable.dispose()
    }

    override fun onGiftSelected(product: VideoGiftProduct) {
        sendGift(product)
    }

    /**
     * Hiding takes effect at once, but showing depends on the live config flag loaded
     * asynchronously; until it arrives, the button keeps whatever visibility it had.
     */
    protected fun toggleGiftButtonVisibility(giftBtn: View, isVisible: Boolean) {
        if (isVisible) {
            mDisposable.add(
                mConfigRepository.getLiveConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ config ->
                        val isVisible =
                            config.isMiniProfileChatGiftsEnabled
                        // The inner isVisible shadows the parameter; this branch only runs when
                        // the parameter was true, so the config flag alone decides.
                        giftBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
                    }, {
                        // The button keeps its current visibility when the config cannot be loaded.
                    })
            )
        } else {
            giftBtn.visibility = View.GONE
        }
    }

    protected fun openGiftMenu() {
        // Checked first so that no menu opens while the economy is in maintenance.
        if (mEconomyManager.isInMaintenance) {
            GiftMaintanenceDialog.show(childFragmentManager)
        } else {
            val tag = ChatGiftMenuDialogFragment.TAG
            // Does nothing if a menu with that tag is already attached, so repeated taps do not
            // stack menus.
            if (childFragmentManager.findFragmentByTag(GiftMenuDialogFragment.TAG) == null) {
                val fragment = ChatGiftMenuDialogFragment.newInstance(false)
                // Selections come back through onGiftSelected into sendGift.
                fragment.setGiftSelectedListener(this)
                fragment.setTargetFragment(null, R.id.sns_request_broadcaster_gift)
                fragment.show(childFragmentManager, tag)
            }
        }
    }

    private fun sendGift(product: VideoGiftProduct) {
        // Returns without a request or a toast when no profile is loaded or the profile has no
        // user details.
        val snsUserDetails = getUserDetails(mViewModel?.miniProfile?.value) ?: return
        val clientSource = "miniprofile"
        // Each call generates two new random UUIDs, one passed as a UUID and one as a string, so
        // every send is a distinct request.
        val disposable = mGiftsRepository.sendChatGift(
            UUID.randomUUID(),
            product.id,
            snsUserDetails.socialNetwork.name,
            snsUserDetails.networkUserId,
            UUID.randomUUID().toString(),
            clientSource
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Runs on the main thread because of observeOn, so it can safely show a Toast.
            onGiftSent(product, snsUserDetails.firstName)
        }, {
            onErrorSendingGift(it)
        })
        mDisposable.add(disposable)
    }

    private fun onGiftSent(product: VideoGiftProduct, userName: String?) {
        Toast.makeText(
            context,
            getString(R.string.sns_chat_gift_sent_from_miniprofile, product.name, userName),
            Toast.LENGTH_LONG
        ).show()
        // The gift menu is dismissed only after success; after a failure it stays open for another
        // try.
        FragmentUtils.dismissDialog(childFragmentManager, ChatGiftMenuDialogFragment.TAG)
    }

    private fun onErrorSendingGift(throwable: Throwable) {
        // A temporarily-unavailable error shows the same maintenance dialog as openGiftMenu; any
        // other error gets the short generic toast.
        if (throwable is TemporarilyUnavailableException) {
            GiftMaintanenceDialog.show(childFragmentManager)
        } else {
            Toast.makeText(context, R.string.sns_send_chat_gift_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns null when either the profile or its userDetails is null.
     */
    protected fun getUserDetails(profile: SnsMiniProfile?): SnsUserDetails? {
        return if (profile?.userDetails != null) {
            profile.userDetails
        } else {
            null
        }
    }
}
