/*
 * Saved state that stores a HashSet of strings after the parent state, as a count followed by a
 * string array.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import java.util.Collections;
import java.util.HashSet;

public final class SetSavedState extends SavedStateCompat
{
    public static final Parcelable.Creator<SetSavedState> CREATOR = new ParcelCreator(2);
    public HashSet items;

    @Override
    public final void writeToParcel(
        Parcel parcel,
        int i
    ) {
        super.writeToParcel(
            parcel,
            i
      );

        // The count goes first so the reading constructor can size its array before reading the
        // strings.
        parcel.writeInt(
            this.items.size()
        );

        HashSet set = this.items;
        parcel.writeStringArray(
            (String[]) set.toArray(
                new String[set.size()]
            )
        );
        
        return;
    }

    public SetSavedState(
        Parcel parcel
    ) {
        super(
            parcel,
            0
        );

        int size = parcel.readInt();
        this.items = new HashSet();
        // readStringArray fills an array of exactly the written size; an empty set writes 0 and
        // restores an empty set.
        String[] stringArray = new String[size];
        parcel.readStringArray(
            stringArray
        );

        Collections.addAll(
            this.items,
            stringArray
        );
    }

    /**
     * items stays null here and must be set before writeToParcel calls size on it.
     */
    public SetSavedState()
    {
        super(
            AbsSavedState.EMPTY_STATE
        );
   }
}
