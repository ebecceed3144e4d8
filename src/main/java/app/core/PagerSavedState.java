/*
 * Saved state for a pager. The parcel constructor reads the position and then the adapter state
 * after the superclass part, in the same order writeToParcel writes them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState extends AbstractSavedState {
	public static final Parcelable.Creator<PagerSavedState> CREATOR = new SavedStateCreator(11);
	public int position;
	public Parcelable adapterState;
	public ClassLoader loader;

	public PagerSavedState(Parcel parcel, ClassLoader loader){
		super(parcel, loader);
		// A null loader falls back to this class's own loader before the adapter state is
		// unparceled.
		if(loader == null) {
			loader = PagerSavedState.class.getClassLoader();
		}

		this.position = parcel.readInt();
		this.adapterState = parcel.readParcelable(loader);
		this.loader = loader;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FragmentPager.SavedState{");
		String identity = Integer.toHexString(System.identityHashCode(this));
		builder.append(identity);
		builder.append(" position=");
		return CollectionUtils2.appendAndBuild(this.position, "}", builder);
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeInt(this.position);
		parcel.writeParcelable(this.adapterState, flags);
	}

	/**
	 * Built from a super state. Position and adapterState start at 0 and null.
	 */
	public PagerSavedState(Parcelable superState) {
		super(superState);
	}
}
