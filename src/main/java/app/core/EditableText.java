/*
 * Editable subtype that exposes its backing SpannableStringBuilder as a public mutable field.
 */
package app.core;

import android.text.SpannableStringBuilder;

public final class EditableText extends Editable {
   public SpannableStringBuilder text;
}
