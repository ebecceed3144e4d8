package com.meetme.util.android;

import android.util.Log;

import androidx.annotation.CheckResult;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meetme.util.Strings;

import org.jetbrains.annotations.NotNull;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Fragment utilities
 */
public final class Fragments {

	private static final String TAG = Fragments.class.getSimpleName();
	
	private Fragments() {

	}

    public static void addNow(@NotNull FragmentActivity activity, @NotNull Fragment fragment, @IdRes int containerId) {
		// Skips the transaction when the activity is not alive, since committing against a
		// finishing or destroyed activity cannot take effect.
		if (!Contexts.isAlive(activity)) {
            return;
        }
		addNow(activity.getSupportFragmentManager(), fragment, containerId);
	}

    public static void addNow(@NotNull FragmentManager fragmentMgr, @NotNull Fragment fragment, @IdRes int containerId) {
		FragmentTransaction transaction = fragmentMgr.beginTransaction();
		transaction.add(containerId, fragment);
		commitNow(transaction);
	}

	/**
	 * Commit the fragment transaction synchronously, allowing state loss.
	 *
	 * @param transaction The transaction to commit
	 */
	static void commitNow(@NotNull FragmentTransaction transaction) {
		try {
			// Runs the transaction immediately instead of queueing it, so the fragment is attached
			// before this returns; state loss is allowed so a commit after onSaveInstanceState
			// does not throw.
			transaction.commitNowAllowingStateLoss();
		} catch (IllegalStateException e) {
			Log.e(TAG, "IllegalStateException while sync committing fragment transaction", e);
			// A synchronous commit that still throws is treated as a programming error rather than
			// being rethrown to the caller.
			Preconditions.shouldNotReach(e);
		}
	}

    public static void add(@NotNull FragmentActivity activity, @NotNull Fragment fragment, @IdRes int containerId) {
		if (!Contexts.isAlive(activity)) {
            return;
        }
		add(activity.getSupportFragmentManager(), fragment, containerId);
	}

    public static void add(@NotNull FragmentManager fragmentMgr, @NotNull Fragment fragment, @IdRes int containerId) {
		commit(fragmentMgr.beginTransaction().add(containerId, fragment));
	}

    public static void add(@NotNull FragmentActivity activity, @NotNull Fragment fragment, @NotNull String fragmentTag) {
        add(activity.getSupportFragmentManager(), fragment, fragmentTag);
    }

    public static void add(@NotNull Fragment parent, @NotNull Fragment fragment, @NotNull String fragmentTag) {
        // getActivity() returns null when the parent is detached, which makes this throw a
        // NullPointerException.
        add(parent.getActivity().getSupportFragmentManager(), fragment, fragmentTag);
    }

    public static void add(@NotNull FragmentManager fragmentMgr, @NotNull Fragment fragment, @NotNull String fragmentTag) {
        // Adds a headless fragment with no container, so it can only be found later by tag.
        commit(fragmentMgr.beginTransaction().add(fragment, fragmentTag));
    }

    public static void add(@NotNull FragmentActivity activity, @NotNull Fragment fragment, @IdRes int containerId, @NotNull String fragmentTag) {
        add(activity.getSupportFragmentManager(), fragment, containerId, fragmentTag);
    }

    public static void add(@NotNull FragmentManager fragmentMgr, @NotNull Fragment fragment, @IdRes int containerId, @NotNull String fragmentTag) {
        commit(fragmentMgr.beginTransaction().add(containerId, fragment, fragmentTag));
    }

	public static void remove(@NotNull FragmentActivity activity, @NotNull String fragmentTag) {
		if (!Contexts.isAlive(activity)) {
            return;
        }
		remove(activity.getSupportFragmentManager(), fragmentTag);
	}

    public static void remove(@NotNull FragmentManager fragmentMgr, @IdRes int containerId) {
		remove(fragmentMgr, findFragment(fragmentMgr, containerId));
	}

	public static void remove(@NotNull FragmentActivity activity, @NotNull Fragment fragment) {
		if (!Contexts.isAlive(activity)) {
            return;
        }
		remove(activity.getSupportFragmentManager(), fragment);
	}

    public static void remove(@NotNull FragmentManager fragmentMgr, @NotNull String fragmentTag) {
		remove(fragmentMgr, findFragment(fragmentMgr, fragmentTag));
	}

    public static void remove(@NotNull FragmentManager fragmentMgr, Fragment fragment) {
        // A missing fragment is a no-op, so callers can pass a lookup result straight through.
        if (fragment == null) {
            return;
        }
		commit(fragmentMgr.beginTransaction().remove(fragment));
	}

    public static void remove(@NotNull Fragment fragment) {
        // getFragmentManager() can be null for a fragment not yet added, which this call does not
        // guard against.
        remove(fragment.getFragmentManager(), fragment);
    }

	/**
	 * Replace fragment into specified container (commits)
	 *
	 * @param activity      The activity
	 * @param fragment      The fragment to replace with
	 * @param containerId   The id to replace
	 *
	 * @return The fragment passed in
	 */
    @NotNull
	public static Fragment replace(@NotNull FragmentActivity activity, @NotNull Fragment fragment,
								   @IdRes int containerId) {
		return replace(activity.getSupportFragmentManager(), fragment, containerId);
	}

	/**
	 * Replace fragment into specified container (commits)
	 *
	 * @param fragmentMgr The fragment manager to perform commit on
	 * @param fragment    The fragment to replace with
	 * @param containerId The id to replace
	 * @param tag		  The fragment's tag
	 *
	 * @return The fragment passed in
	 */
    @NotNull
	public static Fragment replace(@NotNull FragmentManager fragmentMgr, @NotNull Fragment fragment,
								   @IdRes int containerId, String tag) {
		commit(fragmentMgr.beginTransaction().replace(containerId, fragment, tag));
		return fragment;
	}

	/**
	 * Replace fragment into specified container (commits)
	 *
	 * @param fragmentMgr The fragment manager to perform commit on
	 * @param fragment    The fragment to replace with
	 * @param containerId The id to replace
	 *
	 * @return The fragment passed in
	 */
    @NotNull
	public static Fragment replace(@NotNull FragmentManager fragmentMgr, @NotNull Fragment fragment,
								   @IdRes int containerId) {
		// A null tag replaces the fragment without tagging it, so it can then only be found by
		// container id.
		return replace(fragmentMgr, fragment, containerId, null);
	}

	public static <T extends Fragment> T findFragment(@NotNull Fragment parent, @NotNull String fragmentTag) {
		return findFragment(parent.getFragmentManager(), fragmentTag);
	}

	@Nullable
    public static <T extends Fragment> T findFragment(@NotNull FragmentActivity activity, @NotNull String fragmentTag) {
		return findFragment(activity.getSupportFragmentManager(), fragmentTag);
	}

	/**
	 * @param fragmentMgr The fragment manager to search
	 *
	 * @return The fragment found
	 */
	@SuppressWarnings("unchecked")
    @Nullable
    @CheckResult
	public static <T extends Fragment> T findFragment(@NotNull FragmentManager fragmentMgr, @NotNull String fragmentTag) {
		// Unchecked cast: a fragment of a different type under this tag fails with
		// ClassCastException at the caller's assignment, not here.
		return (T) fragmentMgr.findFragmentByTag(fragmentTag);
	}

	/**
	 * Loads the fragment by id from the provided fragment's fragment manager.
	 *
	 * @param parent The parent fragment (assumes parent is initialized)
	 * @param containerId The container resource id
	 *
	 * @return The fragment or null
	 */
    @Nullable
    @CheckResult
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T findFragment(@NotNull Fragment parent, @IdRes int containerId) {
		return findFragment(parent.getFragmentManager(), containerId);
	}

	/**
	 * Loads the fragment by id from the provided activity's fragment manager.
	 *
	 * @param activity The parent activity
	 * @param containerId The container resource id
	 *
	 * @return The fragment or null
	 */
    @Nullable
    @CheckResult
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T findFragment(@NotNull FragmentActivity activity, @IdRes int containerId) {
		return findFragment(activity.getSupportFragmentManager(), containerId);
	}

	@Nullable
    public static <T extends Fragment> T findFragment(@NotNull FragmentManager fragmentMgr, @IdRes int containerId) {
		// Returns whichever fragment currently occupies the container, or null if it is empty.
		return (T) fragmentMgr.findFragmentById(containerId);
	}

    public static void show(Fragment fragment) {
		if (fragment == null) {
            return;
        }
		// Like hide, this requires the fragment to be added, or getFragmentManager() is null.
		commit(fragment.getFragmentManager().beginTransaction().show(fragment));
	}

    public static void commit(@NotNull FragmentTransaction transaction) {
        try {
            // Asynchronous commit that allows state loss; the transaction runs later on the main
            // thread, so the fragment is not findable right after this returns.
            transaction.commitAllowingStateLoss();
        } catch(IllegalStateException e) {
            // Unlike commitNow, the exception is not passed to the log here, only to
            // shouldNotReach.
            Log.e(TAG, "IllegalStateException while commiting fragment transaction");
            com.meetme.util.android.Preconditions.shouldNotReach(e);
        }
    }

    public static void hide(Fragment fragment) {
		if (fragment == null) {
            return;
        }
		commit(fragment.getFragmentManager().beginTransaction().hide(fragment));
	}

	/**
	 * Attach the specified listener from to this fragment's parent, otherwise the activity
	 * <p/>
	 * If the listener is still null, a {@link java.lang.ClassCastException} is thrown.
	 *
     * @param fragment	The fragment to attach to
	 * @param klass		The listener interface
	 *
	 * @return The listener, should not be null
	 * @throws java.lang.ClassCastException if the listener is not found
	 */
    @NotNull
    public static <T> T attachListener(@NotNull Fragment fragment, @NotNull Class<T> klass) {
		T listener = findListener(fragment, klass);

		if(listener == null) {
			// The message lists both possible hosts, since either one implementing klass would
			// have been accepted.
			throw new ClassCastException(Strings.join(" or ",
					fragment.getActivity(),
					fragment.getParentFragment()) + " must implement " + klass.getSimpleName());
		}

		return listener;
	}

	/**
	 * Find a listener implemented in a parent fragment or the activity
	 *
	 * @param fragment	The fragment attach to
	 * @param klass		The listener interface to find
	 *
	 * @return The listener, if found
	 */
    @Nullable
	@SuppressWarnings("unchecked")
    @CheckResult
    public static <T> T findListener(@NotNull Fragment fragment, @NotNull Class<T> klass) {
		Fragment parent = fragment;

		// Walks every ancestor fragment first, nearest first, so the closest implementing parent
		// wins over the activity; isInstance(null) is false, which ends the walk at the top.
		do {
			parent = parent.getParentFragment();
			if (klass.isInstance(parent)) {
				return (T) parent;
			}
		} while(parent != null);

		// The activity is only a fallback once no ancestor fragment implements klass; null when
		// detached, which yields null here.
		FragmentActivity activity = fragment.getActivity();

		if(klass.isInstance(activity)) {
			return (T) activity;
		}

		return null;
	}


	@Nullable
    public static String getName(@Nullable Fragment fragment) {
		if(fragment == null) {
            return null;
        }

		return fragment.getClass().getName();
	}

    @NotNull
    public static String dump(Fragment fragment) {
        if(fragment == null) {
            // Returns an empty string rather than null so the result can be concatenated into logs
            // directly.
            return "";
        }

		StringWriter writer = new StringWriter();
		// autoFlush true so everything printed reaches the StringWriter before toString reads it.
		fragment.dump("", null, new PrintWriter(writer, true), null);

		return writer.toString();
	}

	/**
	 * Check whether the specified fragment exists in the fragment manager
	 *
	 * @param fragmentMgr 	The fragment manager
	 * @param id 			The container id to check
	 *
	 * @return True if a fragment is found
	 */
	public static boolean hasFragment(@NotNull FragmentManager fragmentMgr, @IdRes int id) {
		 return findFragment(fragmentMgr, id) != null;
	}

	/**
	 * Check whether the specified fragment exists in the fragment manager
	 *
	 * @param fragmentMgr 	The fragment manager
	 * @param tag           The fragment's tag
	 *
	 * @return True if a fragment is found
	 */
	public static boolean hasFragment(@NotNull FragmentManager fragmentMgr, @NotNull String tag) {
		return findFragment(fragmentMgr, tag) != null;
	}

}
