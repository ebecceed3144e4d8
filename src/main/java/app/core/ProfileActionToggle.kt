/*
 * Switch listener that acts only through onValueChanged. A change away from checked sends the
 * unlock or block request off the main thread. Back on the main thread it records or reverts the
 * switch, reports the status to an ActionFunction and closes the page after a successful block.
 */
package app.core

import android.view.View
import android.widget.CompoundButton
import com.miratia.api.data.Status
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The profile page's switch rows: kind 0 unlocks (or locks again) the current user's private
 * media for the shown user, kind 1 blocks (or unblocks) them. checked is what the server holds;
 * the switch's new value is sent, and the answer goes to ActionFunction (kind 18 for the unlock,
 * 19 for the block).
 */
class ProfileActionToggle(val fragment: BearPageFragment, val kind: Int, var checked: Boolean) : ToggleViewListener {

    /**
     * Taps do nothing; only value changes act.
     */
    override fun onClick(v: View) {
    }

    override fun getDefaultValue(view: View): Boolean = checked

    override fun onValueChanged(view: View, newValue: Boolean?) {
        // A null value counts as off.
        val wanted = newValue == true
        // The switch put back to what the server holds (below, or by kind 18) sends nothing.
        if (wanted == checked) return
        val api = fragment.repository.api
        val userId = fragment.user.userId
        // The API's delete flag undoes the action.
        val request = if (kind == 0) api.unlockMedia(userId, !wanted) else api.blockUser(userId, !wanted)
        val result = if (kind == 0) ActionFunction(fragment, 18, view) else ActionFunction(wanted, 19, fragment)
        fragment.disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                val ok = StringReplacer.matches(status.status, Status.STATUS_OK)
                // A refused action puts the switch back.
                if (ok) checked = wanted else (view as? CompoundButton)?.isChecked = checked
                // Called with every status, accepted or refused.
                result.invoke(status)
                // A blocked user's page has nothing more to show.
                if (ok && kind == 1 && wanted) fragment.requireActivity().finish()
            }, { error ->
                (view as? CompoundButton)?.isChecked = checked
                fragment.showLoadError(error)
            }))
    }
}
