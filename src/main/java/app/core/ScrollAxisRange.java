/*
 * Describes a scroll axis through two suppliers, one for the current value and one for the
 * maximum, both read only when needed.
 */
package app.core;

public final class ScrollAxisRange {
    public final ValueProvider valueSupplier;
    public final ValueProvider maxValueSupplier;

    public ScrollAxisRange(ValueProvider valueSupplier, ValueProvider maxValueSupplier) {
        this.valueSupplier = valueSupplier;
        this.maxValueSupplier = maxValueSupplier;
    }

    @Override
    public String toString() {
        // Both suppliers are read and cast to Number at call time, so the output shows live
        // values; reverseScrolling is fixed text, not a field.
        return "ScrollAxisRange(value=" + ((Number) valueSupplier.value()).floatValue()
            + ", maxValue=" + ((Number) maxValueSupplier.value()).floatValue()
            + ", reverseScrolling=false)";
    }
}
