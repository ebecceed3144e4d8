/*
 * Parcelable creator shared by several saved-state classes, where kind chooses which one is built.
 * Kind 0 restores a MutableStateValue, kind 1 yields the shared empty SavedState2, kinds 2 through
 * 10 call the matching class's parcel constructor, and any other kind builds a PagerSavedState.
 * newArray uses the same numbering for array types. The one-argument createFromParcel passes a
 * null class loader; the two-argument form forwards the caller's loader.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed for the creator's lifetime; CounterState, for example, passes 8.
     */
    public final int kind;

    public SavedStateCreator(int i) {
        this.kind = i;
    }

    /**
     * Reads the value first, then an int policy code. Code 0 maps to ModeDispatcher.MODE_12, 1 to
     * MODE_17 and 2 to WindowBoundsHelper.POLICY; any other code throws IllegalStateException. A
     * null loader falls back to this class's own loader so readValue can still resolve app
     * classes. The writing side must put the value and the code in this order.
     */
    public static MutableStateValue restoreMutableState(Parcel parcel, ClassLoader classLoader) {
        BitmapHolder bitmapHolder;
        ClassLoader classLoader2;
        if (classLoader == null) {
            classLoader2 = SavedStateCreator.class.getClassLoader();
        } else {
            classLoader2 = classLoader;
        }
        Object readValue = parcel.readValue(classLoader2);
        int readInt = parcel.readInt();
        if (readInt != 0) {
            if (readInt != 1) {
                if (readInt == 2) {
                    bitmapHolder = WindowBoundsHelper.POLICY;
                } else {
                    throw new IllegalStateException(Bits.concat(readInt, "Unsupported MutableState policy ", " was restored"));
                }
            } else {
                bitmapHolder = ModeDispatcher.MODE_17;
            }
        } else {
            bitmapHolder = ModeDispatcher.MODE_12;
        }
        return new MutableStateValue(readValue, bitmapHolder);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return restoreMutableState(parcel, null);
            case 1:
                // Kind 1 accepts only a parcel whose nested parcelable is null and returns the
                // shared EMPTY_STATE object; a non-null nested state throws.
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable == null) {
                    return SavedState2.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 2:
                return new StateTypeA(parcel, null);
            case 3:
                return new StateTypeB(parcel, null);
            case 4:
                return new StateTypeC(parcel, null);
            case 5:
                return new StateTypeD(parcel, null);
            case 6:
                return new StateTypeE(parcel, null);
            case 7:
                return new StateTypeF(parcel, null);
            case 8:
                return new CounterState(parcel, null);
            case 9:
                return new StateTypeG(parcel, null);
            case 10:
                return new StateTypeH(parcel, null);
            default:
                return new PagerSavedState(parcel, null);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Each kind's array type matches the object its createFromParcel returns, so arrays read
        // from a parcel can hold those objects.
        switch (this.kind) {
            case 0:
                return new MutableStateValue[i];
            case 1:
                return new SavedState2[i];
            case 2:
                return new StateTypeA[i];
            case 3:
                return new StateTypeB[i];
            case 4:
                return new StateTypeC[i];
            case 5:
                return new StateTypeD[i];
            case 6:
                return new StateTypeE[i];
            case 7:
                return new StateTypeF[i];
            case 8:
                return new CounterState[i];
            case 9:
                return new StateTypeG[i];
            case 10:
                return new StateTypeH[i];
            default:
                return new PagerSavedState[i];
        }
    }

    /**
     * Same dispatch as the one-argument form, except the caller's loader reaches readValue and
     * every constructor.
     */
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (this.kind) {
            case 0:
                return restoreMutableState(parcel, loader);
            case 1:
                Parcelable readParcelable = parcel.readParcelable(loader);
                if (readParcelable == null) {
                    return SavedState2.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 2:
                return new StateTypeA(parcel, loader);
            case 3:
                return new StateTypeB(parcel, loader);
            case 4:
                return new StateTypeC(parcel, loader);
            case 5:
                return new StateTypeD(parcel, loader);
            case 6:
                return new StateTypeE(parcel, loader);
            case 7:
                return new StateTypeF(parcel, loader);
            case 8:
                return new CounterState(parcel, loader);
            case 9:
                return new StateTypeG(parcel, loader);
            case 10:
                return new StateTypeH(parcel, loader);
            default:
                return new PagerSavedState(parcel, loader);
        }
    }
}
