package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class SavedViewState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedViewState> CREATOR = new ParcelCreator(7);
    public ArrayList items;
    public float threshold;
    public boolean enabled;
    public float startValue;
    public float endValue;

    public SavedViewState(Parcel parcel) {
        super(parcel);
        this.startValue = parcel.readFloat();
        this.endValue = parcel.readFloat();
        this.items = parcel.readArrayList(SavedViewState.class.getClassLoader());
        this.threshold = parcel.readFloat();
        this.enabled = parcel.createBooleanArray()[0];
    }

    public SavedViewState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override // android.view.View.BaseSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The order here is startValue, endValue, items, threshold, then enabled, and the reading
        // side must use the same order. The Parcel constructor reads them back in this order.
        super.writeToParcel(parcel, i);
        parcel.writeFloat(this.startValue);
        parcel.writeFloat(this.endValue);
        parcel.writeList(this.items);
        parcel.writeFloat(this.threshold);
        // The boolean is written as a one-element array.
        parcel.writeBooleanArray(new boolean[]{this.enabled});
    }
}
