/*
 * Reacts to focus changes on a text field by showing or hiding its clear button and switching the
 * field's underline tint. Mode 1 serves the profile editing screen and any other mode serves an
 * AuthFragment. On gaining focus a non-empty field shows the clear button, and on losing focus the
 * button is hidden.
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

public final class FieldFocusListener implements View.OnFocusChangeListener {
  /**
   * target is cast to AuthFragment or EditProfileActivity according to mode, so the two must match
   * or the cast fails.
   */
  public final int mode; public final EditText editText; public final ImageView clearButton; public final Object target;
  public FieldFocusListener(EditText editText, ImageView clearButton, Object target, int mode) {
    this.mode = mode; this.editText = editText; this.clearButton = clearButton; this.target = target;
  }
  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    switch (this.mode) {
      default: {
        // This branch uses clearButton without a null check, so callers in these modes must pass a
        // real button.
        AuthFragment authFragment = (AuthFragment) this.target;
        if (hasFocus) {
          CharSequence charSequence = this.editText.getText();
          if (charSequence.length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
            this.clearButton.setOnClickListener(new ClearClickListener(this.editText, this.clearButton, 3));
          }
          authFragment.clearErrors();
          Context context = authFragment.getContext();
          // When the fragment has no context the tint list is set to null instead of a color.
          this.editText.setBackgroundTintList(context != null ? ContextCompat.getColorStateList(context, R.color.support_button_bg_color) : null);
          FieldUtils.updateClearButton(this.editText, this.clearButton, null);
          break;
        }
        this.clearButton.setVisibility(View.GONE);
        Context context = authFragment.getContext();
        this.editText.setBackgroundTintList(context != null ? ContextCompat.getColorStateList(context, R.color.create_account_field_underline_color) : null);
        break;
      }
      case 1: {
        EditProfileActivity editProfileActivity = (EditProfileActivity) this.target;
        if (hasFocus) {
          CharSequence charSequence = this.editText.getText();
          if (charSequence.length() > 0) {
            // In this mode clearButton may be null, so each use of it is guarded.
            if (this.clearButton != null) {
              this.clearButton.setVisibility(View.VISIBLE);
            }
            if (this.clearButton != null) {
              this.clearButton.setOnClickListener(new ClearClickListener(this.editText, this.clearButton, 2));
            }
          }
          this.editText.setBackgroundTintList(ContextCompat.getColorStateList(editProfileActivity, R.color.support_button_bg_color));
          EditProfileActivity.bindClearButton(editProfileActivity, this.editText, this.clearButton);
          EditProfileBinding binding = editProfileActivity.binding;
          // Posting to contentView defers the work to the UI thread's queue, so it runs after the
          // current focus change has been handled.
          binding.contentView.post(new RunnableDispatcher2(editProfileActivity, 17, this.editText));
          break;
        }
        if (this.clearButton != null) {
          this.clearButton.setVisibility(View.GONE);
        }
        this.editText.setBackgroundTintList(ContextCompat.getColorStateList(editProfileActivity, R.color.create_account_field_underline_color));
        break;
      }
    }
  }
}
