/*
 * Immutable record of a wheel scroll amount, the time it was seen and an apply-immediately flag,
 * with merge combining two records and value-based equality, hashing and text form.
 */
package app.core;

public final class MouseWheelScrollDelta {
    public final long value;
    public final long timeMillis;
    public final boolean shouldApplyImmediately;

    public MouseWheelScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
        this.value = value;
        this.timeMillis = timeMillis;
        this.shouldApplyImmediately = shouldApplyImmediately;
    }

    /**
     * Sums the two values through Floats.add, keeps the later timestamp and keeps this record's
     * flag, dropping the other's; merging (t=100, flag true) with (t=250, flag false) gives t=250,
     * flag true.
     */
    public final MouseWheelScrollDelta merge(MouseWheelScrollDelta mouseWheelScrollDelta) {
        return new MouseWheelScrollDelta(Floats.add(this.value, mouseWheelScrollDelta.value), Math.max(this.timeMillis, mouseWheelScrollDelta.timeMillis), this.shouldApplyImmediately);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MouseWheelScrollDelta)) {
            return false;
        }
        MouseWheelScrollDelta mouseWheelScrollDelta = (MouseWheelScrollDelta) obj;
        // Value is compared with Floats.areEqual rather than ==, while time and flag must match
        // exactly.
        return Floats.areEqual(this.value, mouseWheelScrollDelta.value) && this.timeMillis == mouseWheelScrollDelta.timeMillis && this.shouldApplyImmediately == mouseWheelScrollDelta.shouldApplyImmediately;
    }

    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.value);
        long time = this.timeMillis;
        // Mixes value, then time through Bits.hashStep, then adds the flag's hash.
        return Boolean.hashCode(this.shouldApplyImmediately) + Bits.hashStep(time, hashCode * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("MouseWheelScrollDelta(value=");
        stringBuilder.append(Floats.describe(this.value));
        stringBuilder.append(", timeMillis=");
        stringBuilder.append(this.timeMillis);
        stringBuilder.append(", shouldApplyImmediately=");
        stringBuilder.append(this.shouldApplyImmediately);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
