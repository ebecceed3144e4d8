package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Callbacks for the lifecycle of a scope and for changes to its rule set.
 */
public interface ScopeListener {
    void onAddAll(Set rules);

    void onAttach(ScopeOwner owner);

    void onClear();

    void onDetach();

    void onDispose();

    void onPause();

    void onRegister(Registration registration);

    void onReplaceAll(LinkedHashSet rules);

    void onResume();

    void onStart();

    void onStop();

    void onUpdate(UpdateListener listener);

    /**
     * Returns the current set of rules.
     */
    Set getSnapshot();
}
