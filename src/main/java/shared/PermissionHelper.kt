/*
 * Reports whether storage and camera access are granted. When a chat resumes, it asks for the
 * notification permission at most once per process. The flag that limits the prompt lives in this
 * object, so every chat activity shares it, and it resets only when the process restarts.
 */
package shared

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The chat's permission checks: storage for the gallery, the camera for photos, and the one
 * notification prompt once a chat is open.
 */
object PermissionHelper {
    private var notificationPermissionRequested = false

    /**
     * Only PERMISSION_GRANTED counts as true; a denial or any other result reads as false.
     */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Asks once per process to allow notifications, as BearsActivity does, so new messages of an
     * open chat can be announced.
     */
    @JvmStatic
    fun onChatResumed(activity: Activity) {
        // Before API 33 (TIRAMISU) notifications need no runtime grant, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") ==
            PackageManager.PERMISSION_GRANTED
        ) return
        // The flag is checked only after the grant check, so an already granted permission never
        // sets it. It is set before the request, so a second resume while the dialog is up does
        // not ask again.
        if (notificationPermissionRequested) return
        notificationPermissionRequested = true
        // The answer arrives through the activity's onRequestPermissionsResult with this request
        // code; nothing here reads it.
        ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 7301)
    }
}
