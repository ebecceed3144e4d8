/*
 * Wraps one mutable boolean that two listeners can share and change.
 */
package app.core;

/**
 * A flag shared by a settings switch and its confirmation dialog: set while the dialog puts the
 * switch back, so the switch's listener lets that change pass.
 */
public final class BooleanHolder {
    public boolean value;
}
