/*
 * Row model for ProfileMenuAdapter; checked stays null for plain rows, and the switch constructor
 * sets it and never makes the row editable.
 */
package app.core

/**
 * One row of a ProfileMenuAdapter: its title, the listener its taps go to, and whether the row
 * shows the edit button. A row made with a checked value is a switch row that shows that value.
 */
class ProfileMenuItem(
    @JvmField val title: String,
    @JvmField val listener: ToggleViewListener,
    @JvmField val editable: Boolean
) {
    @JvmField var checked: Boolean? = null

    constructor(title: String, checked: Boolean, listener: ToggleViewListener) : this(title, listener, false) {
        this.checked = checked
    }
}
