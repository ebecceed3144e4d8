package app.core

import kotlin.jvm.functions.Function0

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.LoginActivity

/**
 * One listener class serves many dialogs; action picks the branch and target must be the matching
 * type or the cast throws.
 */
class DialogClickListener2(
    val action: Int,
    val target: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // A null target makes this a no-op.
            6 -> {
                (target as Function0<*>?)?.invoke()
            }
            9 -> {
                val wrapper = target as LoginActivity
                dialog.dismiss()
                wrapper.finish()
            }
            15 -> {
                val wrapper = target as BaseActivity
                dialog.dismiss()
                // Opens this app's system details screen, where the user can change permissions.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.fromParts("package", wrapper.packageName, null)
                intent.data = uri
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                wrapper.startActivity(intent)
            }
        }
    }
}
