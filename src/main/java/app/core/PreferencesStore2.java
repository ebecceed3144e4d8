/*
 * Holds the app preferences together with a StateBox seeded with Constants.DEFAULT; the
 * constructor rejects a null preferences argument with an exception.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesStore2 {
    public final AppPreferences preferences;
    public final StateBox state;

    public PreferencesStore2(AppPreferences dataStore) {
        Intrinsics.checkNotNullParameter(dataStore, "preferences");
        this.preferences = dataStore;
        this.state = new StateBox(Constants.DEFAULT);
    }
}
