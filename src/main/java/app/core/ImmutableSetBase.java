/*
 * Builds immutable hash sets. construct rejects nulls and drops duplicates from an element array
 * using a linear-probing table sized by chooseTableSize, then returns an empty, singleton or
 * hashed set. equals compares by size and containsAll, and serialization swaps in a list of the
 * elements.
 */
package app.core;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {
	public static final int INITIAL_HASH = 0;
	public transient ImmutableListBase asList;
	
	/**
	 * Returns the smallest power of two, at least 2, whose 70% mark reaches the size. For 5 the
	 * result is 8, since 5.6 covers 5; for 6 the loop goes on to 16.
	 */
	public static int chooseTableSize(int minSize){
        int max = Math.max(minSize, 2);
        // Sizes from here up to 2^30 get the 2^30 cap, since doubling past it would overflow an
        // int. Larger sizes throw.
        if (max >= 751619276) {
            boolean ok = max < 1073741824;
            if (!ok) {
                throw new IllegalArgumentException("collection too large");
            }
            return 1073741824;
        }

        // smallest power of two that keeps the load factor under 0.7
        int tableSize;
        for(tableSize = Integer.highestOneBit(max - 1) << 1; (double)tableSize * 0.7 < (double)max; tableSize <<= 1) {
        }
        return tableSize;
    }
	
	public static ImmutableSetBase construct(int n, Object... array) {
        switch (n) {
            case 0:
                return HashedImmutableSet.EMPTY;
            case 1:
                Object singleElement = array[0];
                Objects.requireNonNull(singleElement);
                return new SingletonImmutableSet(singleElement);
           
        }
        int tableSize = chooseTableSize(n); 
		Object[] table = new Object[tableSize];
		int mask = tableSize - 1; 
		int hashCode = 0;
		int uniques = 0;
		for(int i = 0; i < n; ++i) {
			Object element = array[i];
			if(element == null) {
				throw new NullPointerException(Bits.concat("at index ", 20, i));
			}
			
            int hash = element.hashCode();
            int j = InvalidatorUtils.smear(hash);
			// Probes linearly from the smeared hash. An empty slot admits a new element and packs
			// it into the front of the array; an equal entry marks a duplicate.
			for(; true; ++j) {
				int index = j & mask;
				Object tableEntry = table[index];
                
				if(tableEntry == null) {
					array[uniques++] = element;
					table[index] = element;
					hashCode += hash;
					break;
				}

				if(tableEntry.equals(element)) {
					break;
				}
			}
        }

		Arrays.fill(array, uniques, n, (Object)null);
		if(uniques == 1) {
			Object onlyElement = array[0];
            Objects.requireNonNull(onlyElement);
			return new SingletonImmutableSet(onlyElement);
		} else if(chooseTableSize(uniques) < tableSize / 2) { 
            return construct(uniques, array);
        } else {
			int length = array.length;
			Object[] elements = array;
			// Trims the array when the uniques fill less than three quarters of it. With length 8
			// and 5 uniques, 5 < 6, so a copy is made.
			if(uniques < (length >> 1) + (length >> 2)) {
				elements = Arrays.copyOf(array, uniques);
			}

			return new HashedImmutableSet(hashCode, mask, uniques, elements, table);
		}
	}
	
	@Override
	public boolean equals(Object other) {
		boolean retVal;
		if(other == this) {
			retVal = true;
		} else if(other instanceof ImmutableSetBase && this instanceof HashedImmutableSet && other instanceof HashedImmutableSet && this.hashCode() != other.hashCode()) {
			retVal = false;
		} else if(this != other) {
			if(other instanceof Set) {
				Set otherSet = (Set)other;
				try {
					if(size() == otherSet.size() && containsAll(otherSet)) {
						retVal = true;
					} else {
						retVal = false;
					}
				} catch (ClassCastException e) {
					retVal = false;
				} catch (NullPointerException e) {
					retVal = false;
				}
			} else {
				retVal = false;
			}
		} else {
			retVal = true;
		}

		return retVal;
	}
	
	@Override
	public abstract int hashCode();
	
	@Override
	public Object writeReplace() {
		Object[] array = this.toArray(ImmutableCollectionBase.EMPTY_ARRAY);
		return new SerializedImmutableList(array);
	}
}
