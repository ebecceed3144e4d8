/*
 * Handles focus changes for a text field and its clear button, dispatching on mode. Only mode 0
 * acts, and it treats target as a CreateAccountFragment. On gaining focus it shows and wires the
 * clear button when the field has text, calls setErrorVisibility with false for each visible
 * email, password and confirm label, and tints the underline with the focused color. On losing
 * focus it hides the clear button and restores the plain underline color.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.EditProfileActivity;
import androidx.core.content.ContextCompat;

public final class FieldFocusListenerRest implements View.OnFocusChangeListener {
  public final int mode; public final EditText editText; public final ImageView clearButton; public final Object target;
  public FieldFocusListenerRest(EditText editText, ImageView imageView, Object object, int n) {
    this.mode = n; this.editText = editText; this.clearButton = imageView; this.target = object;
  }
  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Any mode other than 0 leaves the focus change unhandled, without raising an error.
    switch (this.mode) {
      case 0: {
        // For mode 0, target must be a CreateAccountFragment, or this cast throws a
        // ClassCastException.
        CreateAccountFragment fragment = (CreateAccountFragment) this.target;
        if (hasFocus) {
          CharSequence charSequence = this.editText.getText();
          if (charSequence.length() > 0) {
            if (this.clearButton != null) {
              // The values 0 and 8 in this method are View.VISIBLE and View.GONE.
              this.clearButton.setVisibility(0);
            }
            if (this.clearButton != null) {
              this.clearButton.setOnClickListener(new ClearClickListener(this.editText, this.clearButton, 0));
            }
          }
          if (((TextView) fragment.binding.emailLabel).getVisibility() == 0) {
            TextView emailLabel = (TextView) fragment.binding.emailLabel;
            fragment.setErrorVisibility(emailLabel, (TextView) fragment.binding.emailError, false);
          }
          if (((TextView) fragment.binding.passwordLabel).getVisibility() == 0) {
            TextView passwordLabel = (TextView) fragment.binding.passwordLabel;
            fragment.setErrorVisibility(passwordLabel, (TextView) fragment.binding.passwordError, false);
          }
          if (((TextView) fragment.binding.confirmLabel).getVisibility() == 0) {
            TextView confirmLabel = (TextView) fragment.binding.confirmLabel;
            fragment.setErrorVisibility(confirmLabel, (TextView) fragment.binding.confirmError, false);
          }
          Context context = fragment.getContext();
          // When no context is attached, getContext returns null and the tint is cleared instead
          // of set.
          this.editText.setBackgroundTintList(context != null ? ContextCompat.getColorStateList(context, R.color.support_button_bg_color) : null);
          // This runs again with a null listener, so it only adjusts visibility and keeps the
          // listener set above.
          FieldUtils.updateClearButton(this.editText, this.clearButton, null);
        } else {
          if (this.clearButton != null) {
            this.clearButton.setVisibility(8);
          }
          Context context = fragment.getContext();
          this.editText.setBackgroundTintList(context != null ? ContextCompat.getColorStateList(context, R.color.create_account_field_underline_color) : null);
        }
        break;
      }
    }
  }
}
