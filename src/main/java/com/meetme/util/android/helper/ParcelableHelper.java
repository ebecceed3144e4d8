/*
 * Packs nullable or three-state booleans into one parcel byte and back, and writes and reads
 * string-keyed maps of Parcelable values in a length-prefixed layout the reader must consume in
 * the same order.
 */
package com.meetme.util.android.helper;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Parcelable.Creator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.OptionalBoolean;

import java.util.Map;
import java.util.Map.Entry;

/**
 * Parcelable-specific helper methods.
 * 
 */
public class ParcelableHelper {
	/**
	 * DEFAULT is 127, outside 0 and 1, so the unset state fits beside false and true in one byte.
	 */
	private static final byte BYTE_VALUE_DEFAULT = Byte.MAX_VALUE;
	private static final byte BYTE_VALUE_FALSE = 0;
	private static final byte BYTE_VALUE_TRUE = 1;

	private ParcelableHelper() {}

	public static byte booleanToByte(@Nullable Boolean b) {
	    // null and FALSE both become 0, so the unset case is lost; optBooleanToByte keeps it.
	    return Boolean.TRUE.equals(b) ? BYTE_VALUE_TRUE : BYTE_VALUE_FALSE;
    }

	public static byte optBooleanToByte(@Nullable Boolean b) {
		return optBooleanToByte(OptionalBoolean.from(b));
	}

	public static byte optBooleanToByte(@Nullable OptionalBoolean b) {
		if ( b == null || b.isDefault() ) {
			return BYTE_VALUE_DEFAULT;
		} else {
			return b.isTrue() ? BYTE_VALUE_TRUE : BYTE_VALUE_FALSE;
		}
	}

	@NonNull
	public static OptionalBoolean byteToOptBoolean(byte value) {
		switch (value) {
			case BYTE_VALUE_FALSE:
				return OptionalBoolean.FALSE;
			case BYTE_VALUE_TRUE:
				return OptionalBoolean.TRUE;
			default:
				return OptionalBoolean.DEFAULT;
		}
	}

	public static Boolean byteToNullableBoolean(byte value) {
		switch (value) {
			case BYTE_VALUE_FALSE:
				return Boolean.FALSE;
			case BYTE_VALUE_TRUE:
				return Boolean.TRUE;
			// Any byte other than 0 or 1, not only 127, reads back as null.
			default:
				return null;
		}
    }
	
	public static boolean byteToBoolean(byte value) {
		// Any nonzero byte, including 127, is true.
		return value != BYTE_VALUE_FALSE;
	}

	public static <T extends Parcelable> void writeTypedMap(
			Map<String, T> map, Parcel dest, int flags) {
		// Layout is an int count, or -1 for a null map, then per entry the key, a 1/0 presence
		// byte and, if 1, the value's data. Example: {"a": x, "b": null} writes 2, "a", 1, x's
		// fields, "b", 0.
		if ( map != null ) {
			dest.writeInt(map.size());
			for (Entry<String, T> entry : map.entrySet()) {
				dest.writeString(entry.getKey());
				T value = entry.getValue();
				byte isNonNull = value != null ? BYTE_VALUE_TRUE : BYTE_VALUE_FALSE;
				dest.writeByte(isNonNull);
				if ( isNonNull == BYTE_VALUE_TRUE ) {
					value.writeToParcel(dest, flags);
				}
			}
		} else {
			dest.writeInt(-1);
		}
	}

	public static <T> void readTypedMap(Map<String, T> map, Parcel in, Creator<T> creator) {
		int size = in.readInt();
		// A -1 count leaves the caller's map unchanged, so null and empty maps read back alike;
		// read entries are added to whatever the map already holds.
		if ( size < 0 ) {
			return;
		}
		for (int i = size; i > 0; --i) {
			String key = in.readString();
			byte isNonNull = in.readByte();
			if (byteToBoolean(isNonNull)) {
				T value = creator.createFromParcel(in);
				map.put(key, value);
			} else {
				map.put(key, null);
			}
		}
	}

}
