/*
 * Handles a failed login for AuthFragment: it stops the progress and re-enables the button through
 * setLoading(false), then shows the combined email-and-password message under the email field and
 * puts the field and its label in the error colour. AuthFragment.clearErrors undoes that marking.
 */
package app.core

import android.view.View
import androidx.core.content.ContextCompat
import com.dratatia.miratia.R

/**
 * The error callback of AuthFragment's login call (ClickDispatcher kind 9): the progress stops and
 * the email line shows the rejected sign-in in the error colour, as a malformed email does.
 */
class AuthErrorListener(@JvmField val fragment: AuthFragment, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(error: Any?): Any? {
        // A detached fragment or a destroyed view returns early, so an error that arrives late
        // never touches the binding.
        val context = fragment.context ?: return Unit
        if (fragment.currentView() == null) return Unit
        fragment.setLoading(false)
        val binding = fragment.binding
        binding.emailError.visibility = View.VISIBLE
        binding.emailError.text = context.getString(R.string.valid_email_and_password_error)
        binding.emailField.backgroundTintList =
            ContextCompat.getColorStateList(context, R.color.create_account_error_color)
        binding.emailLabel.setTextColor(
            ContextCompat.getColorStateList(context, R.color.create_account_error_color))
        return Unit
    }
}
