/*
 * Immutable holder that keeps one AutofillValue in a final field.
 */
package app.core;

import android.view.autofill.AutofillValue;

public final class AutofillValueHolder {
	public final AutofillValue value;

	public AutofillValueHolder(AutofillValue value) {
		this.value = value;
	}
}
