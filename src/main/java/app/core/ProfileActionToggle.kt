package app.core

import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The profile page's toggled rows: kind 0 unlocks (or locks again) the current user's private
 * media for the shown user, kind 1 blocks (or unblocks) them. A row tap flips the state.
 */
class ProfileActionToggle(val fragment: BearPageFragment, val kind: Int, var checked: Boolean) : ToggleViewListener {

    override fun onClick(v: View) {
    }

    override fun getDefaultValue(view: View): Boolean = checked

    override fun onValueChanged(view: View, newValue: Boolean?) {
        val api = fragment.repository.api
        val userId = fragment.user.userId
        // The API's delete flag undoes the action.
        val request = if (kind == 0) api.unlockMedia(userId, checked) else api.blockUser(userId, checked)
        fragment.disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checked = !checked
                // A blocked user's page has nothing more to show.
                if (kind == 1 && checked) fragment.requireActivity().finish()
            }, { error -> fragment.showLoadError(error) }))
    }
}
