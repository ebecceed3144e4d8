/*
 * Immutable pair of an integer weight and a two-argument function, both fixed at construction.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class WeightedItem {
    public final int weight;
    public final Function2 function;

    public WeightedItem(int weight, Function2 function) {
        this.weight = weight;
        this.function = function;
    }

}
