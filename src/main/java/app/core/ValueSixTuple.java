/*
 * Immutable group of six long values with value-based equality and hashing. Both compare and hash
 * the fields in order from value1 to value6, through PackedColor and HashUtils2 helpers.
 */
package app.core;

public final class ValueSixTuple {
	public final long value1;
	public final long value2;
	public final long value3;
	public final long value4;
	public final long value5;
	public final long value6;

	public ValueSixTuple(long j, long j2, long j3, long j4, long j5, long j6) {
		this.value1 = j;
		this.value2 = j2;
		this.value3 = j3;
		this.value4 = j4;
		this.value5 = j5;
		this.value6 = j6;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Null or any other type is unequal; only another ValueSixTuple goes on to the field
		// checks.
		if (obj == null || !(obj instanceof ValueSixTuple)) {
			return false;
		}
		ValueSixTuple other = (ValueSixTuple) obj;
		// Each pair is compared with PackedColor.valuesEqual rather than ==, and the checks stop
		// at the first pair that differs.
		return PackedColor.valuesEqual(this.value1, other.value1) && PackedColor.valuesEqual(this.value2, other.value2) && PackedColor.valuesEqual(this.value3, other.value3) && PackedColor.valuesEqual(this.value4, other.value4) && PackedColor.valuesEqual(this.value5, other.value5) && PackedColor.valuesEqual(this.value6, other.value6);
	}

	@Override
	public final int hashCode() {
		int i = PackedColor.DEFAULT_HASH;
		// Starts from value1's Long.hashCode times 31, folds value2 to value5 in through
		// HashUtils2.mixLong with 31, and adds value6's hash last.
		return Long.hashCode(this.value6) + HashUtils2.mixLong(this.value5, HashUtils2.mixLong(this.value4, HashUtils2.mixLong(this.value3, HashUtils2.mixLong(this.value2, Long.hashCode(this.value1) * 31, 31), 31), 31), 31);
	}
}
