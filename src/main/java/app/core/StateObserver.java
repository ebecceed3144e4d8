/*
 * Kind 0 casts the value to UserDetails for the gate. Any other kind casts it to Throwable and
 * passes it to the gate's activity, so a value of the wrong type throws ClassCastException.
 */
package app.core;

import androidx.lifecycle.Observer;

import com.miratia.api.data.user.UserDetails;

/**
 * The birthday gate's observers of the profile load: kind 0 the loaded profile, kind 1 an error.
 */
public final class StateObserver implements Observer<Object> {
    public final BirthdayGate gate;
    public final int kind;

    public StateObserver(BirthdayGate gate, int kind) {
        this.gate = gate;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Null values are skipped, so a cleared value is never forwarded.
        if (value == null) {
            return;
        }

        if (kind == 0) {
            gate.onProfile((UserDetails) value);
        } else {
            gate.activity.onLoadError((Throwable) value);
        }
    }
}
