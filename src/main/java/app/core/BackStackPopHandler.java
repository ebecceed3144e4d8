/*
 * Prepares a back stack pop for the fragment manager. When the back stack has entries, it stores
 * one record, chosen by CollectionUtils2.pick, as the manager's backStackCopy. It then marks every
 * fragment in that record's operations as having a transition pending and runs the manager's
 * executeOps over the caller's two lists. The boolean from executeOps is returned as whether
 * anything was popped. An empty back stack is logged and yields false without calling executeOps.
 * When the manager still has pending actions and at least one record was gathered in ops, the
 * fragments of every gathered record are collected before those actions are walked.
 */
package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class BackStackPopHandler implements PopCallback {
    public final FragmentManager manager;

    public BackStackPopHandler(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handlePop(ArrayList ops, ArrayList isPop) {
        FragmentManager manager = this.manager;
        ArrayList pendingActions = manager.pendingActions;
        // Level 2 is Log.VERBOSE, the same level the message below is written at, so the state
        // string is only built when verbose logging is on.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager",
                "FragmentManager has the following pending actions inside of prepareBackStackState: "
                    + manager.debugState);
        }
        boolean popped;
        if (manager.backStack.isEmpty()) {
            Log.i("FragmentManager",
                "Ignoring call to start back stack pop because the back stack is empty.");
            popped = false;
        } else {
            manager.backStackCopy = (FragmentHistory)
                CollectionUtils2.pick(1, manager.backStack);
            Iterator iterator = manager.backStackCopy.ops.iterator();
            while (iterator.hasNext()) {
                // Operations with no fragment are skipped; each non-null fragment is flagged
                // before executeOps runs.
                HostFragment fragment = ((OpRecord) iterator.next()).fragment;
                if (fragment != null) {
                    fragment.transitionPending = true;
                }
            }
            // The result of this call becomes the method's return value.
            popped = manager.executeOps(
                ops,
                isPop, -1, 0
            );
        }
        if (!pendingActions.isEmpty() && ops.size() > 0) {
            ((Boolean) isPop.get(ops.size() - 1)).booleanValue();
            // A LinkedHashSet keeps first-seen order and holds a fragment only once, even when
            // several records touch it.
            LinkedHashSet fragments = new LinkedHashSet();
            Iterator iterator2 = ops.iterator();
            while (iterator2.hasNext()) {
                fragments.addAll(FragmentManager.collectFragments((FragmentHistory) iterator2.next()));
            }
            Iterator actionIterator = pendingActions.iterator();
            while (actionIterator.hasNext()) {
                Object next = actionIterator.next();
                if (next != null) {
                    throw new ClassCastException();
                }
                Iterator fragmentIterator = fragments.iterator();
                if (fragmentIterator.hasNext()) {
                    HostFragment fragment = (HostFragment) fragmentIterator.next();
                    throw null;
                }
            }
        }
        return popped;
    }
}
