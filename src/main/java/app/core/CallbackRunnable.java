/*
 * Defers one of several callbacks, chosen by kind, and calls it on target with argument. The
 * RecyclerView constructor fixes kind 4 and the List constructor fixes kind 1, copying the list
 * first. The three-int-style constructor takes the kind from its second parameter and the argument
 * from its first.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunnable implements Runnable
{
	public final int kind;
	public final int argument;
	public final Object target;

	public CallbackRunnable(RecyclerView range, int maxCallbackCount) {
		super();
		kind = 4;
		argument = maxCallbackCount;
		target = range;
	}

	/**
	 * Parameter order differs from field order: skipInitReserve becomes the kind and initialFlags
	 * the argument.
	 */
	public CallbackRunnable(int initialFlags, int skipInitReserve, Object initCallbacks) {
		kind = skipInitReserve;
		target = initCallbacks;
		argument = initialFlags;
	}

	public CallbackRunnable(List initCallbacks, int mediaOwnerProfileType, Throwable cause) {
		super();
		kind = 1;
		Intrinsics.checkNotNull(initCallbacks, "initCallbacks cannot be null");
		// Copying means later changes to the caller's list do not change which listeners run.
		ArrayList callbacks = new ArrayList(initCallbacks);
		argument = mediaOwnerProfileType;
		target = callbacks;
	}

	@Override
	public final void run() {
		int argument;
		switch (kind) {
			case 0:
				ViewExtensions boardSessionController = (ViewExtensions) ((ExtensionHolder) target).value;
				// Nothing runs while the holder's value is still null.
				if (boardSessionController != null) boardSessionController.apply(this.argument);
				return;

			case 1:
				ArrayList initCallbacks = (ArrayList) target;
				int size = initCallbacks.size();
				argument = this.argument;

				// Argument 1 calls onInitialized on every listener; any other value calls
				// onInitFailed on each one. For example, argument 0 with three listeners gives
				// three onInitFailed calls.
				if (argument != 1) {
					for (int i = 0; i < size; i++) {
						InitListener callback = (InitListener) initCallbacks.get(i);
						callback.onInitFailed();
					}
					return;
				}

				for (int i = 0; i < size; i++) {
					InitListener callback = (InitListener) initCallbacks.get(i);
					callback.onInitialized();
				}

				return;

			case 2:

				DatePickerView fromAndroidDate = (DatePickerView) target;
				fromAndroidDate.list.k0(this.argument);
				return;

			case 3:

				((MenuItemView) target).select(this.argument);
				return;

			case 4:

				RecyclerView range = (RecyclerView) target;
				argument = this.argument;
				range.k0(argument);
				return;

			// Any kind outside 0 to 4 treats target as an IntCallback.
			default:

				((IntCallback) target).call(this.argument);
		}
	}
}
