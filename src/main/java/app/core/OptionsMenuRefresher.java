/*
 * Runnable that refreshes the sync controller when its id is 0 and invalidates the options menu
 * for any other id; the id is set at construction.
 */
package app.core;

public final class OptionsMenuRefresher implements Runnable {
    public final int id;

    public final SyncController owner;

    public OptionsMenuRefresher(SyncController syncActivity, int i) {
        this.id = i;
        this.owner = syncActivity;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                SyncController.refresh(this.owner);
                return;
            default:
                this.owner.invalidateOptionsMenu();
                return;
        }
    }
}
