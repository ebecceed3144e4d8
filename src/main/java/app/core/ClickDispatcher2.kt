/*
 * Routes a click to one of several screen actions, choosing the branch from kind and casting
 * target to the type that branch expects, so each kind must be paired with a matching target. Kind
 * 0 saves a CCPA choice to the server and then on the phone, 2 swaps a button row for sandbox
 * options, 4 opens location or app settings, 5 starts auto login, 8 opens a support page, 10 opens
 * the user search screen and 12 copies the account id. Any other kind validates, then runs or
 * saves a user search. The network branches subscribe on the io scheduler, handle results on the
 * main thread and add their observer to the activity's disposables.
 */
package app.core

import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.CcpaActivity
import com.dratatia.miratia.ui.LocationActivity
import com.dratatia.miratia.ui.LoginActivity
import com.dratatia.miratia.ui.SavedSearchesActivity
import com.dratatia.miratia.ui.SettingsActivity
import com.dratatia.miratia.ui.UserSearchActivity
import com.dratatia.miratia.ui.more.MoreMenuActivity
import app.core.LambdaObserver

/**
 * kind picks the branch in onClick, and target must be the object that branch casts to; a mismatch
 * fails with ClassCastException on click.
 */
class ClickDispatcher2(@JvmField val kind: Int, @JvmField val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as CcpaActivity
                activity.showLoadingView()
                val disposables = activity.disposables
                val storeOwner = activity.storeOwner
                val userId = activity.settingsManager.getUserId()
                // Read once here, so the server call and the later local save in onComplete use
                // the same value even if the box changes meanwhile.
                val checked = activity.binding.notSellMyInfoCheck.isChecked
                val completable = storeOwner.api.setCcpaInfo(userId, checked).subscribeOn(Schedulers.io())
                val scheduler = AndroidSchedulers.mainThread()
                // Once the server holds the choice, the phone stores it too.
                val onComplete = Action {
                    activity.settingsManager.setCcpaOptedOut(checked)
                    activity.hideLoadingView()
                }
                val onError = Consumer<Throwable> { activity.handleFailure(it) }
                // Errors go to handleFailure, and only onComplete hides the loading view in this
                // branch.
                val observer = CallbackCompletableObserver(onError, onComplete)
                // Subscription failures other than NullPointerException are reported and rethrown wrapped in one.
                try {
                    completable.observeOn(scheduler).subscribe(observer)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    Exceptions.throwIfFatal(e)
                    RxJavaPlugins.onError(e)
                    val wrapped: Throwable =
                        NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    wrapped.initCause(e)
                    throw wrapped
                }
                // Added after subscribing so the request can be disposed along with the activity's
                // other subscriptions.
                disposables.add(observer)
            }
            2 -> {
                val root = target as View
                // The sandbox options replace the button row.
                root.findViewById<View>(R.id.environment_sandbox_container).setVisibility(View.VISIBLE)
                root.findViewById<View>(R.id.buttons_container).setVisibility(View.GONE)
            }
            4 -> {
                val activity = target as LocationActivity
                // When fine-location permission is not granted, the app details settings page for
                // this package opens; once it is granted, the system location source settings open
                // instead.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.setData(Uri.parse("package:" + activity.getPackageName()))
                    activity.startActivity(intent)
                } else {
                    activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                }
            }
            5 -> {
                (target as LoginActivity).attemptAutoLogin()
            }
            8 -> {
                val activity = target as MoreMenuActivity
                // The support link comes from the Support preference, falling back to the built-in
                // default when that key is absent.
                val uri = Uri.parse(
                    activity.mSharedPrefsHelper.getPrefs().getString("Support", "https://support.example")
                )
                activity.startActivity(Intent("android.intent.action.VIEW", uri))
            }
            12 -> {
                val activity = target as SettingsActivity
                // Copies whatever text the user id view currently shows, labelled accountId, then
                // confirms with a long toast.
                val manager = activity.getSystemService("clipboard") as ClipboardManager
                manager.setPrimaryClip(
                    ClipData.newPlainText(
                        "accountId", activity.binding.userIdView.getText()
                            .toString()
                    )
                )
                Toast.makeText(activity, activity.getString(R.string.text_copied_msg), Toast.LENGTH_LONG).show()
            }
            10 -> {
                val activity = target as SavedSearchesActivity
                activity.startActivity(Intent(activity, UserSearchActivity::class.java))
            }
            else -> {
                // Any kind not matched above lands here, so target must be a UserSearchActivity.
                val activity = target as UserSearchActivity
                // Keeps the keyboard closed while a dialog or results appear.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                // One dialog is built up front and reused; each failed check only swaps its
                // message before showing it.
                val dialog = AppUiUtils.createMessageDialog(
                    activity,
                    activity.getString(R.string.app_name),
                    activity.getString(R.string.error_occurred)
                )
                var valid: Boolean
                // The name matters only when the search is to be saved: once leading and trailing
                // characters up to space are trimmed, an empty result is rejected and at most 50
                // characters pass, so 50 is accepted and 51 is not.
                if (activity.binding.saveSearchSwitch.isChecked) {
                    val name = activity.binding.nameView.getText().toString().trim { it <= ' ' }
                    if (name.length == 0) {
                        dialog.setMessage(activity.getString(R.string.name_field_required_error))
                        dialog.show()
                        valid = false
                    } else if (name.length <= 50) {
                        valid = true
                    } else {
                        dialog.setMessage(activity.getString(R.string.name_field_characters_error))
                        dialog.show()
                        valid = false
                    }
                } else {
                    valid = true
                }

                // Each range check runs only while still valid, so at most one error dialog
                // appears per click. A zero bound counts as unset: minAge 30 with maxAge 0 passes,
                // while minAge 30 with maxAge 25 shows the age error.
                if (valid && activity.minAge != 0 && activity.maxAge != 0
                    && activity.minAge > activity.maxAge
                ) {
                    dialog.setMessage(activity.getString(R.string.minimum_age_error))
                    dialog.show()
                    valid = false
                }

                if (valid && activity.minHeight != 0 && activity.maxHeight != 0
                    && activity.minHeight > activity.maxHeight
                ) {
                    dialog.setMessage(activity.getString(R.string.minimum_height_error))
                    dialog.show()
                    valid = false
                }

                if (valid && activity.minWeight != 0 && activity.maxWeight != 0
                    && activity.minWeight > activity.maxWeight
                ) {
                    dialog.setMessage(activity.getString(R.string.minimum_weight_error))
                    dialog.show()
                    valid = false
                }

                if (valid) {
                    // With saving off the search runs right away; with it on, the criteria are
                    // saved under searchId instead.
                    if (!activity.binding.saveSearchSwitch.isChecked) {
                        // setPackage limits delivery of this broadcast to receivers in the app's
                        // own package.
                        val intent = Intent("com.dratatia.miratia.search.action.BEFORE_SEARCH")
                        intent.setPackage("com.dratatia.miratia")
                        activity.sendBroadcast(intent)
                        activity.showLoadingView()
                        val disposables = activity.disposables
                        val storeOwner = activity.storeOwner
                        // The stored location is always sent as the user's position, while the
                        // search centre prefers activity.location and falls back to the same
                        // stored values when it is null.
                        val latitude: Double = LocationPrefs.getInstance().latitude
                        val longitude: Double = LocationPrefs.getInstance().longitude
                        val searchLatitude = activity.location?.latitude ?: LocationPrefs.getInstance().latitude
                        val searchLongitude = activity.location?.longitude ?: LocationPrefs.getInstance().longitude
                        val params = activity.buildSearchParams()
                        // Work runs on the io scheduler and results arrive on the main thread;
                        // placing observeOn before subscribeOn does not change that.
                        val search = storeOwner.api
                            .userSearch(latitude, longitude, searchLatitude, searchLongitude, params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                        val successCallback = UserSearchCallback(activity, 4)
                        val onSuccess = ConsumerAdapter(19, successCallback)
                        val errorCallback = UserSearchCallback(activity, 5)
                        val onError = ConsumerAdapter(20, errorCallback)
                        val onComplete = SearchFilterClickHandler(activity, 13)
                        val observer = LambdaObserver(onSuccess, onError, onComplete)
                        search.subscribe(observer)
                        disposables.add(observer)
                        // Running a plain search clears any remembered LastSearchName; the
                        // contains check skips the write when there is nothing to remove.
                        if (activity.settingsManager.getPrefs().contains("LastSearchName")) {
                            activity.settingsManager.getPrefs().edit().remove("LastSearchName").apply()
                        }
                    } else {
                        val searchId = activity.searchId
                        activity.showLoadingView()
                        activity.showTitleMessage(activity.getString(R.string.searching))
                        // Disabled so a second tap cannot start another save while this one is
                        // pending.
                        activity.binding.searchButton.setEnabled(false)
                        val disposables = activity.disposables
                        val storeOwner = activity.storeOwner
                        val params = activity.buildSearchParams()
                        val location = activity.location
                        // Search coordinates go into params as strings, taken from
                        // activity.location or else from the stored LocationPrefs values.
                        if (location != null) {
                            params.put("searchLatitude", location.latitude.toString())
                            params.put("searchLongitude", location.longitude.toString())
                        } else {
                            params.put("searchLatitude", LocationPrefs.getInstance().latitude.toString())
                            params.put("searchLongitude", LocationPrefs.getInstance().longitude.toString())
                        }

                        // searchName becomes empty when mainFilters is null or holds no location
                        // entry.
                        val searchName = activity.mainFilters?.getString(SearchFilterKey.LOCATION) ?: ""
                        params.put("searchName", searchName)
                        // The title is sent untrimmed, even though validation checked the trimmed
                        // name.
                        params.put("title", activity.binding.nameView.getText().toString())
                        val search = storeOwner.api.saveUserSearch(searchId, params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        val successCallback = UserSearchCallback(activity, 0)
                        val onSuccess = ConsumerAdapter(15, successCallback)
                        val errorCallback = UserSearchCallback(activity, 1)
                        val onError = ConsumerAdapter(16, errorCallback)
                        // Nothing extra runs on completion; results are handled only through the
                        // success and error callbacks.
                        val observer = LambdaObserver(onSuccess, onError, Functions.EMPTY_ACTION)
                        search.subscribe(observer)
                        disposables.add(observer)
                    }
                }
            }
        }
    }
}
