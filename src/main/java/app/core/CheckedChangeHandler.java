/*
 * Listens for a checked-state change on a compound button and writes the new value into the
 * fragment's preferences. The type given at construction picks the preference: type 0 stores the
 * license agreement flag, and any other type sets the opt-in flag.
 */
package app.core;

import android.widget.CompoundButton;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final CreateAccountFragment fragment;

    public CheckedChangeHandler(CreateAccountFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // The flag is stored under the key AgreedToLicense, so any code that reads it must
                // use the same key.
                PreferenceWriter.putBoolean(this.fragment.getPreferences().prefs, "AgreedToLicense", z);
                break;
            default:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                this.fragment.getPreferences().setOptIn(z);
                break;
        }
    }
}
