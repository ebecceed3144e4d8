/*
 * Each change sends favoriteUser with the inverse of the new state on an io thread and handles the
 * result on the main thread. The subscription joins fragment.disposables so the fragment can
 * dispose it.
 */
package app.core

import android.widget.CompoundButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The profile page's favorite box: checking adds the user to the favorites, unchecking removes
 * them; a failure puts the box back and shows the error.
 */
class FavoriteCheckListener(val fragment: BearPageFragment, val checkBox: CompoundButton) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.disposables.add(fragment.repository.api.favoriteUser(fragment.user.userId, !isChecked)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { error ->
                checkBox.setOnCheckedChangeListener(null)
                // The revert runs with the listener removed just before it and restored just
                // after, so putting the box back does not send another request.
                checkBox.isChecked = !isChecked
                checkBox.setOnCheckedChangeListener(this)
                fragment.showLoadError(error)
            }))
    }
}
