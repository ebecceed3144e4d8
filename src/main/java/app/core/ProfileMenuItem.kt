package app.core

/**
 * One row of a ProfileMenuAdapter: its title, the listener its taps go to, and whether the row
 * shows the edit button.
 */
class ProfileMenuItem(
    @JvmField val title: String,
    @JvmField val listener: ToggleViewListener,
    @JvmField val editable: Boolean
)
