/*
 * Runs the account-creation flow: it starts with an AuthFragment in the fragment container, can
 * reset to a SubscriptionInterstitialFragment, and hands off to BearsActivity when done. Activity
 * results and permission results come in through this class. Activity results go to every fragment
 * that implements ActivityResultReceiver. A granted storage or camera permission starts the
 * matching ImagePickerHelper action. Back presses pop fragments until one entry remains, then
 * close the activity.
 */
package com.dratatia.miratia.ui.account

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import app.core.ActivityResultReceiver
import app.core.AuthFragment
import com.dratatia.miratia.util.AuthenticationManager
import app.core.ImagePickerHelper
import app.core.SubscriptionInterstitialFragment
import app.core.showConfirmDialog
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.bears.BearsActivity
import com.meetme.util.android.PermissionUtils

open class AccountActivity : BaseActivity() {

    /**
     * A shared static flag, exposed to Java as a plain field; onCreate sets it back to false each
     * time the activity is created.
     */
    companion object {
        @JvmField
        var accountCreated = false
    }

    public final override fun openBearsActivity() {
        val intent = Intent(this, BearsActivity::class.java)
        // Together with finish() below, this activity does not stay behind the started
        // BearsActivity.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    fun showInitialFragment() {
        // Passing null with POP_BACK_STACK_INCLUSIVE empties the whole back stack, so after the
        // commit below exactly one entry remains and the back callback in onCreate finishes the
        // activity instead of popping.
        supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.commit {
            replace(R.id.fragment, SubscriptionInterstitialFragment(), SubscriptionInterstitialFragment::class.simpleName)
            addToBackStack(null)
        }
    }

    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 11 closes the activity and never reaches any fragment.
        if (requestCode == 11) {
            finish()
        } else {
            // Forward the result to every fragment that handles it.
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is ActivityResultReceiver) {
                    fragment.handleActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_account)

        // Registration work is scheduled only when no account access key is stored yet.
        if (AuthenticationManager.getAccountAccessKey(this) == null)
            scheduleRegistrationWork()

        super.setupToolbar(getString(R.string.create_account_title))

        onBackPressedDispatcher.addCallback(this) {
            // The AuthFragment below is itself put on the back stack, so the count starts at 1:
            // back on the first screen finishes, and back on any screen pushed after it pops one
            // level.
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
        accountCreated = false
        supportFragmentManager.commit {
            add(R.id.fragment, AuthFragment(), AuthFragment::class.simpleName)
            addToBackStack(AuthFragment::class.simpleName)
        }
    }

    public final override fun setupToolbar(title: String) {
        throw NullPointerException()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty()) {
            return
        }
        // Only the first result is checked. When it is granted, holding either the storage or the
        // camera permission is enough to go on, and the request code picks the action: 3 opens the
        // gallery, 4 the camera.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) || PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
                if (requestCode == 3) {
                    ImagePickerHelper.pickFromGallery(this)
                } else if (requestCode == 4) {

                    ImagePickerHelper.launchCamera(this)
                }
            }
        } else {
            // On denial, request code 3 shows a dialog about storage access and 4 shows one about
            // camera access; any other code does nothing.
            if (requestCode == 3) {

                val title = getString(R.string.access_storage_title)
                val message = getString(R.string.access_storage_message)
                showConfirmDialog(title, message, this)
            } else if (requestCode == 4) {
                val title = getString(R.string.access_camera_title)
                val message = getString(R.string.access_camera_message)
                showConfirmDialog(title, message, this)
            }
        }
    }
}
