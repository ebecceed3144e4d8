package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

/* Delegates its scale values to the owner and records item weights
 * in the owner's weighted list.
 */
public final class ValueTracker implements FloatSource {

    public final MeasureScope owner;

    public long rangeStart;

    public long rangeEnd;

    public boolean dirty;


    public ValueTracker(MeasureScope owner) {
        this.owner = owner;
        this.rangeStart = 9223372034707292159L;
        this.rangeEnd = 0L;
    }


    @Override
    public final float getScaleFactor() {
        return this.owner.getScaleFactor();
    }

    @Override
    public final float getBaseScale() {
        return this.owner.getBaseScale();
    }

    //Stores the weight for the item: a new item is appended with flag 3,
    //a changed weight gets flag 1, and an unchanged weight clears flag 2.
    public final void putWeight(WeightedItem item, float weight) {
        //Get the parent
        MeasureScope owner = this.owner;
        //Get the owner's current list
        WeightedList list = owner.weightedList;
        //Create the list lazily
        if (list == null) {
            list = new WeightedList();
            owner.weightedList = list;
        }

        //Index of the item in the list, negative when it is absent
        int index = ArrayUtils.binarySearch(item, (WeightedItem[]) list.items);

        //The item is not in the list yet
        if (index < 0) {
            //Current number of entries
            int size = list.size;
            //The arrays are full
            if (size == ((WeightedItem[]) list.items).length) {

                //Grow list when capacity is reached
                int newSize = size * 2;
                Object[] array = Arrays.copyOf((WeightedItem[]) list.items, newSize);
                Intrinsics.checkNotNullExpressionValue(array, "copyOf(...)");
                list.items = (WeightedItem[]) array;
                float[] flaot = Arrays.copyOf((float[]) list.weights, newSize);
                Intrinsics.checkNotNullExpressionValue(flaot, "copyOf(...)");
                list.weights = flaot;
                byte[] bit = Arrays.copyOf((byte[]) list.flags, newSize);
                Intrinsics.checkNotNullExpressionValue(bit, "copyOf(...)");
                list.flags = bit;

            }

            ((WeightedItem[]) list.items)[size] = item;
            ((byte[]) list.flags)[size] = 3;
            ((float[]) list.weights)[size] = weight;
            list.size++;

        } else {

            float[] weights = (float[]) list.weights;
            if (weights[index] == weight) {
                byte[] flags = (byte[]) list.flags;
                if (flags[index] == 2) {
                    flags[index] = 0;
                    return;
                } else return;
            } else {
                weights[index] = weight;
                ((byte[]) list.flags)[index] = 1;
            }
        }
    }
}
