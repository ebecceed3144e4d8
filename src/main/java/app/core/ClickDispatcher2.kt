package app.core

import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import com.chuckerteam.chucker.internal.ui.MainActivity
import com.dratatia.miratia.R
import com.dratatia.miratia.serveralerts.ServerAlertActivity
import com.dratatia.miratia.ui.CcpaActivity
import com.dratatia.miratia.ui.ConfigActivity
import com.dratatia.miratia.ui.LocationActivity
import com.dratatia.miratia.ui.LoginActivity
import com.dratatia.miratia.ui.SavedSearchesActivity
import com.dratatia.miratia.ui.SettingsActivity
import com.dratatia.miratia.ui.UserSearchActivity
import com.dratatia.miratia.ui.more.MoreMenuActivity
import com.dratatia.miratia.ui.user.UserNoteDetailsActivity
import com.dratatia.miratia.ui.user.UserNotesActivity
import app.core.LambdaObserver
import app.core.i40
import app.core.n56
import app.core.pf0
import app.core.pr0
import app.core.tb0
import app.core.uy3

/**
 * One click listener type serves many screens; kind picks the branch and target must be the object
 * that branch casts it to, or onClick throws ClassCastException.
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
                val selectedIndex = activity.settingsManager.selectedIndex()
                val checked = activity.binding.checkBox.isChecked
                val completable = storeOwner.service.updateConsent(selectedIndex, checked).subscribeOn(Schedulers.io())
                val scheduler = AndroidSchedulers.mainThread()
                val onComplete = RxCallback(22, activity)
                val errorCallback = ActivityCallback(6, activity)
                val onError = RxCallback(23, errorCallback)
                val observer = i40(onError, onComplete)
                // Subscription failures other than NullPointerException are reported and rethrown wrapped in one.
                try {
                    completable.f(pf0(observer, scheduler))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    n56.W(e)
                    pr0.F(e)
                    val wrapped: Throwable =
                        NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    wrapped.initCause(e)
                    throw wrapped
                }
                // The observer joins the activity's disposables so it is disposed with the screen
                // and the callbacks cannot fire on a dead activity.
                disposables.add(observer)
            }
            1 -> {
                val delegate = target as tb0
                val editText = delegate.i
                // Nothing happens when the field is absent; otherwise the text is cleared and p()
                // runs afterwards.
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }

                    delegate.p()
                }
            }
            2 -> {
                val root = target as View
                // 0 is View.VISIBLE and 8 is View.GONE: the sandbox options replace the button
                // row.
                root.findViewById<View>(R.id.environment_sandbox_container).setVisibility(0)
                root.findViewById<View>(R.id.buttons_container).setVisibility(8)
            }
            3 -> {
                (target as DropdownEditText).update()
            }
            4 -> {
                val activity = target as LocationActivity
                // Without fine location permission the user is sent to this app's details page to
                // grant it; with it, to the system location settings.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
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
            6 -> {
                val activity = target as MainActivity
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456)
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null))
                activity.startActivity(intent)
            }
            7 -> {
                (target as AlertPresenter).dismissAlert()
            }
            8 -> {
                val activity = target as MoreMenuActivity
                val uri = Uri.parse(
                    activity.mSharedPrefsHelper.getPrefs().getString("Support", "https://support.example")
                )
                activity.startActivity(Intent("android.intent.action.VIEW", uri))
            }
            9 -> {
                val delegate = target as uy3
                val passwordField = delegate.f
                if (passwordField != null) {
                    // The cursor position is read before switching the transformation, because
                    // replacing it resets the selection; it is restored only when it was a valid
                    // offset.
                    val selectionEnd = passwordField.getSelectionEnd()
                    val current = delegate.f
                    if (current != null
                        && current.getTransformationMethod() is PasswordTransformationMethod
                    ) {
                        delegate.f.setTransformationMethod(null)
                    } else {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }

                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }

                    delegate.p()
                }
            }
            10 -> {
                val activity = target as SavedSearchesActivity
                activity.startActivity(Intent(activity, UserSearchActivity::class.java))
            }
            11 -> {
                (target as ServerAlertActivity).finish()
            }
            12 -> {
                val activity = target as SettingsActivity
                val manager = activity.getSystemService("clipboard") as ClipboardManager
                manager.setPrimaryClip(
                    ClipData.newPlainText(
                        "accountId", activity.binding.accountIdView.getText()
                            .toString()
                    )
                )
                Toast.makeText(activity, activity.getString(R.string.text_copied_msg), Toast.LENGTH_LONG).show()
            }
            13 -> {
                (target as CopyBodyViewHolder).onCopyBodyListener.invoke()
            }
            14 -> {
                val activity = target as UserNotesActivity
                // Non-supporters get an upgrade prompt instead of the note editor; a missing flag
                // counts as not a supporter.
                if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IsSupporter",
                        false)
                ) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(
                        activity.getString(R.string.dialog_title)
                    )
                    builder.setMessage(
                        activity.getString(R.string.pro_msg)
                    )
                    builder.setPositiveButton(
                        activity.getString(R.string.upgrade_btn),
                        DialogActionDispatcher(14, activity)
                    )
                    builder.setNegativeButton(
                        activity.getString(R.string.cancel_btn),
                        DialogCancelListener(19)
                    )
                    builder.create().show()
                } else {
                    val intent = Intent(activity, UserNoteDetailsActivity::class.java)
                    intent.putExtra("EXTRA_USERID", activity.userId)
                    activity.startActivity(intent)
                }
            }
            else -> {
                // Every kind outside 0..14 lands here, so target must be a UserSearchActivity for
                // any such value.
                val activity = target as UserSearchActivity
                // 2 is SOFT_INPUT_STATE_HIDDEN, keeping the keyboard closed while a dialog or
                // results appear.
                activity.getWindow().setSoftInputMode(2)
                val dialog = DialogUtils.createDialog(
                    activity,
                    activity.getString(R.string.app_name),
                    activity.getString(R.string.error_occurred)
                )
                // Each check runs only while valid is still true, so at most one error dialog is
                // shown per click, the name check taking priority.
                var valid: Boolean
                if (activity.binding.nameSwitch.isChecked) {
                    // Trimming drops every char up to a space, including control chars, before the
                    // length test; a name of 51 visible characters is rejected, 50 is accepted.
                    val name = activity.binding.nameField.getText().toString().trim { it <= ' ' }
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

                // A zero bound means that limit is unset, so the range check only runs when both
                // ends are non-zero; min 30 with max 0 passes.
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
                    if (!activity.binding.nameSwitch.isChecked) {
                        // The broadcast is limited to this package so only in-app receivers hear
                        // that a search is starting.
                        val intent = Intent("com.dratatia.miratia.search.action.BEFORE_SEARCH")
                        intent.setPackage("com.dratatia.miratia")
                        activity.sendBroadcast(intent)
                        activity.showLoadingView()
                        val disposables = activity.disposables
                        val storeOwner = activity.storeOwner
                        // The first coordinate pair is always the default location; only the
                        // search pair follows the chosen location when one is set.
                        val latitude: Double = DefaultLocation.get().latitude()
                        val longitude: Double = DefaultLocation.get().longitude()
                        val searchLatitude = activity.location?.latitude() ?: DefaultLocation.get().latitude()
                        val searchLongitude = activity.location?.longitude() ?: DefaultLocation.get().longitude()
                        val params = activity.buildSearchParams()
                        val search = storeOwner.service
                            .searchNearby(latitude, longitude, searchLatitude, searchLongitude, params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                        val successCallback = UserSearchCallback(activity, 4)
                        val onSuccess = ConsumerAdapter(19, successCallback)
                        val errorCallback = UserSearchCallback(activity, 5)
                        val onError = ConsumerAdapter(20, errorCallback)
                        val onComplete = UserSearchAction(activity, 13)
                        val observer = LambdaObserver(onSuccess, onError, onComplete)
                        search.subscribe(observer)
                        disposables.add(observer)
                        // Running a plain nearby search drops the remembered saved-search name so
                        // later screens do not treat this as that saved search.
                        if (activity.settingsManager.getPrefs().contains("LastSearchName")) {
                            activity.settingsManager.getPrefs().edit().remove("LastSearchName").apply()
                        }
                    } else {
                        val searchId = activity.searchId
                        activity.showLoadingView()
                        activity.showTitleMessage(activity.getString(R.string.searching))
                        // The search button stays disabled while the save request runs, so a
                        // second click cannot start a duplicate save.
                        activity.binding.searchButton.setEnabled(false)
                        val disposables = activity.disposables
                        val storeOwner = activity.storeOwner
                        val params = activity.buildSearchParams()
                        val location = activity.location
                        // Saved searches need explicit coordinates; without a chosen location the
                        // default location is stored instead.
                        if (location != null) {
                            params.put("searchLatitude", location.latitude().toString())
                            params.put("searchLongitude", location.longitude().toString())
                        } else {
                            params.put("searchLatitude", DefaultLocation.get().latitude().toString())
                            params.put("searchLongitude", DefaultLocation.get().longitude().toString())
                        }

                        val searchName = activity.mainFilters?.filterValue(FilterType.LOCATION) ?: ""
                        params.put("searchName", searchName)
                        params.put("title", activity.binding.nameField.getText().toString())
                        val search = storeOwner.service.saveSearch(searchId, params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        val successCallback = UserSearchCallback(activity, 0)
                        val onSuccess = ConsumerAdapter(15, successCallback)
                        val errorCallback = UserSearchCallback(activity, 1)
                        val onError = ConsumerAdapter(16, errorCallback)
                        val observer = LambdaObserver(onSuccess, onError, Functions.EMPTY_ACTION)
                        search.subscribe(observer)
                        disposables.add(observer)
                    }
                }
            }
        }
    }
}
