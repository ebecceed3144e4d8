/*
 * Action that attaches the owner's saved-state controller and enables saved state for the
 * fragment. It then restores that state from the registryState bundle inside the owner's saved
 * state.
 */
package app.core;

import android.os.Bundle;

public final class SavedStateRestorer extends Action {
    public final HostFragment owner;

    public SavedStateRestorer(HostFragment owner) {
      this.owner = owner;
    }

    @Override
    public final void run() {
        HostFragment self = this.owner;
        self.savedStateController.performAttach();
        ImageProcessor.enableSavedState(self);

        Bundle savedState = self.savedState;
        Bundle registryState;
        if (savedState != null) {
            registryState = savedState.getBundle("registryState");
        } else {
            // With no saved state, restore is still called, with null.
            registryState = null;
        }

        self.savedStateController.performRestore(registryState);
    }
}
