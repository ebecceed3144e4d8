package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Open-addressing hash map from primitive long keys to objects. Slots are probed eight at a time
 * through a control-byte array, and one extra control byte past the last slot acts as a sentinel.
 * mask is both the slot count and the probe mask, so keys and values have mask entries.
 */
public final class LongObjectMap {
    public int size;

    /**
     * Control bytes, eight per long: 0x80 marks an empty slot, 0xFE a deleted one and 0xFF the
     * sentinel after the last slot; a full slot holds the low 7 bits of its key's hash.
     *
     * See [keys], a Long-array, [values], an Object-array.
     */
    public long[] controlBytes;
    public long[] keys;
    public Object[] values;

    /**
     * Number of available slots before a rehash must occur.
     */
    public int growthLeft;
    public int mask;

    /**
     * A negative capacity is rejected before any storage is sized. The map starts on the shared
     * empty arrays until allocate replaces them.
     */
    public LongObjectMap(int capacity) {
        this.controlBytes = MapCapacity.EMPTY_GROUP;
        this.keys = EmptyKeys.EMPTY;
        this.values = ListenerBase.EMPTY_ARRAY;

        if (capacity < 0) {
            MathUtil.fail("Capacity must be a positive value.");
            throw null;
        }
        allocate(MapCapacity.unloadedCapacity(capacity));
    }


    /**
     * Removes all elements from the map.
     */
    public final void clear() {
        this.size = 0;
        if (this.controlBytes != MapCapacity.EMPTY_GROUP) {
            // Every control byte becomes empty. This also overwrites the sentinel, which the next
            // lines restore at byte index mask.
            ArrayUtils.fill(this.controlBytes, -9187201950435737472L);
            long[] lArr = this.controlBytes;
            int bytes = this.mask;
            int wordIndex = bytes >> 3;
            long word = lArr[wordIndex];
            long bits = 255L << ((bytes & 7) << 3);
            lArr[wordIndex] = word & (~bits) | bits;
        }
        // Keys are left in place. Once their control bytes read as empty they are never compared
        // again.
        ArrayUtils.fillRange(0, this.mask, null, this.values);
        // With size reset to zero, the whole loaded capacity is available again.
        this.growthLeft = MapCapacity.loadedCapacity(this.mask) - this.size;
    }


    /**
     * Returns {@code true} if the specified [key] is in the map.
     */
    public final boolean containsKey(long key) {
        // The scrambled hash is split in two. The low 7 bits go into the control byte, always
        // below 128, so a full slot is told apart from the 0x80, 0xFE and 0xFF markers by its high
        // bit. The remaining bits pick where probing starts.
        int hashValue = Long.hashCode(key) * -862048943;
        int hash2 = hashValue ^ (hashValue << 16); // scramble
        int h2 = hash2 & 127; // control byte marker
        int mask = this.mask;
        int index = (hash2 >>> 7) & mask; // start of probing
        int f0 = 0;
        while (true) {
            int elm = index >> 3;
            int mElm = (index & 7) << 3;

            // Reads the eight control bytes starting at slot index, even when they span two words.
            // When mElm is 0, Java treats a shift by 64 as a shift by 0, so the mask term zeroes
            // the second word instead of OR-ing all of it in.
            long lElm = (this.controlBytes[elm] >>> mElm)
                    | ((this.controlBytes[elm + 1] << (64 - mElm)) & (-(long) mElm >> 63));

            // Xor with hash to break equality when any byte is zero.
            long w = lElm ^ (h2 * 72340172838076673L);

            // Check if any byte is zero using the SWAR trick of subtracting 1
            // from every byte and then tossing all bytes that have the high-bit
            // set in the original.
            long hits = (w - 72340172838076673L) & (~w) & -9187201950435737472L;
            while (hits != 0) {
                // Determine the actual byte set incl. index.
                int hit = ((Long.numberOfTrailingZeros(hits) >> 3) + index) & mask;
                // A marked byte is only a candidate with the same 7-bit marker; the full key
                // comparison decides.
                if (this.keys[hit] == key) {
                    return true;
                }

                // Clear the lowest marked byte and try again
                hits &= hits - 1;
            }

            // An empty slot in this group ends the probe: the key is absent.
            if ((lElm & (~lElm << 6) & -9187201950435737472L) != 0) {
                return false;
            }

            // Start look-up in the next group.
            f0 += 8;
            // The step grows by 8 each round, so groups start at offsets 8, 24, 48 and so on from
            // the first one, wrapping through mask.
            index = (index + f0) & mask;
        }
    }

    /**
     * Returns the index of the first empty or deleted slot in the [controlBytes], probing from [hash].
     */
    public final int findEmptySlot(int hash) {
        // The probe stops at the first empty or deleted slot. The sentinel 0xFF has its low bit
        // set and never matches, so index mask is never returned.
        int mask = this.mask;
        int index = hash & mask;
        int f0 = 0;
        while (true) {
            int elm = index >> 3;
            int mElm = (index & 7) << 3;

            long lElm = (this.controlBytes[elm] >>> mElm)
                    | ((this.controlBytes[elm + 1] << (64 - mElm)) & (-(long) mElm >> 63));

            // Empty (0x80) and deleted (0xFE) bytes have the high bit set and the low bit clear.
            long hits = lElm & (~lElm << 7) & -9187201950435737472L;

            if (hits != 0) {
                // Adds the byte position of the lowest hit to the group start. A hit in byte 3 of
                // a group at index 12 gives slot 15, wrapped by mask.
                return (index + (Long.numberOfTrailingZeros(hits) >> 3)) & mask;
            }

            f0 += 8;
            index = (index + f0) & mask;
        }
    }

    public final Object get(long key) {
        int hashValue = Long.hashCode(key) * -862048943;
        int hash2 = hashValue ^ (hashValue << 16); // scramble
        int h2 = hash2 & 127;
        int mask = this.mask;
        int index = (hash2 >>> 7) & mask; // start of probing

        int f0 = 0;
        while (true) {
            int elm = index >> 3;
            int mElm = (index & 7) << 3;

            long lElm = (this.controlBytes[elm] >>> mElm)
                    | ((this.controlBytes[elm + 1] << (64 - mElm)) & (-(long) mElm >> 63));

            // The marker is copied into all eight bytes, so a byte equal to h2 becomes zero.
            long w = lElm ^ (h2 * 72340172838076673L);
            long hits = (w - 72340172838076673L) & (~w) & -9187201950435737472L;

            while (hits != 0) {
                // Determine the actual byte set incl. index.
                int hit = ((Long.numberOfTrailingZeros(hits) >> 3) + index) & mask;
                if (this.keys[hit] == key) {
                    return this.values[hit];
                }
                hits &= hits - 1;
            }

            if ((lElm & (~lElm << 6) & -9187201950435737472L) != 0) {
                return null;
            }

            f0 += 8;
            index = (index + f0) & mask;
        }
    }

    /**
     * Replaces the storage with empty arrays sized for [capacity].
     */
    public final void allocate(int capacity) {
        // A positive request gets at least 7 slots; zero keeps the shared empty group and no key
        // or value storage.
        int mask = capacity > 0 ? Math.max(7, MapCapacity.normalizeCapacity(capacity)) : 0;
        this.mask = mask;
        long[] lArr;
        if (mask == 0) {
            lArr = MapCapacity.EMPTY_GROUP;
        } else {
            // Room for mask slots, the sentinel and the cloned bytes, rounded up to whole words.
            // For mask 7 this is 16 bytes, which is two words.
            lArr = new long[((mask + 15) & ~7) >> 3];
            ArrayUtils.fill(lArr, -9187201950435737472L);
        }
        this.controlBytes = lArr;

        // Places the 0xFF sentinel at byte index mask, directly after the last slot.
        int wordIndex = mask >> 3;
        long word = lArr[wordIndex];
        long bits = 255L << ((mask & 7) << 3);
        lArr[wordIndex] = word & (~bits) | bits;

        // Subtracts the current size, so when put grows the map, the entries it is about to
        // reinsert are already counted.
        this.growthLeft = MapCapacity.loadedCapacity(this.mask) - this.size;
        this.keys = new long[mask];
        this.values = new Object[mask];
    }

    /**
     * Compares the specified object with this map for equality. Another map is considered equal if its contents are the same.
     */

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LongObjectMap)) {
            return false;
        }
        LongObjectMap obj = (LongObjectMap) other;
        if (obj.size != this.size) {
            return false;
        }

        long[] keys = this.keys;
        Object[] values = this.values;
        long[] arr = this.controlBytes;

        // The last word holds only cloned bytes, so scanning stops at the word before it.
        int i0 = arr.length - 2;
        if (i0 >= 0) {
            int groupIndex = 0;
            while (true) {
                long word = arr[groupIndex];
                // Skips a whole group when all eight bytes are empty or deleted.
                if ((~(word << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                    // Only the last group scans 7 bytes, which leaves out the sentinel. For mask
                    // 15, group 0 covers slots 0–7 and group 1 covers slots 8–14.
                    int bValue = 8 - (~(groupIndex - i0) >>> 31);
                    for (int slot = 0; slot < bValue; slot++) {

                        // A byte below 128 is a full slot.
                        if ((word & 0xFF) < 128) {
                            int index = (groupIndex << 3) + slot;
                            long key = keys[index];

                            Object myVal = values[index];
                            // A null value matches only if the other map has the key and maps it
                            // to null, because get also returns null for an absent key.
                            if (myVal == null) {
                                if (!(obj.get(key) == null && obj.containsKey(key))) {
                                    return false;
                                }
                            } else if (!myVal.equals(obj.get(key))) {
                                return false;
                            }
                        }
                        word >>= 8;
                    }
                    if (bValue != 8) {
                        break;
                    }
                }
                if (groupIndex == i0) {
                    break;
                }
                groupIndex++;
            }
        }
        return true;
    }


    /**
     * Removes the specified [key] and its corresponding value from this collection.
     *
     * @param key The key of the element to remove.
     * @return the removed value, or {@code null} if the key was absent.
     */
    public final Object remove(long key) {
        int hashValue = Long.hashCode(key) * -862048943;
        int hash2 = hashValue ^ (hashValue << 16); // scramble
        int h2 = hash2 & 127;
        int mask = this.mask;
        int index = (hash2 >>> 7) & mask; // start of probing

        int f0 = 0;
        while (true) {
            int elm = index >> 3;
            int mElm = (index & 7) << 3;

            long lElm = (this.controlBytes[elm] >>> mElm)
                    | ((this.controlBytes[elm + 1] << (64 - mElm)) & (-(long) mElm >> 63));

            // Xor with hash to break equality when any byte is zero.
            long w = lElm ^ (h2 * 72340172838076673L);

            // Check if any byte is zero using the SWAR trick of subtracting 1
            // from every byte and then tossing all bytes that have the high-bit
            // set in the original.
            long hits = (w - 72340172838076673L) & (~w) & -9187201950435737472L;
            while (hits != 0) {
                // Determine the actual byte set incl. index.
                int hit = ((Long.numberOfTrailingZeros(hits) >> 3) + index) & mask;
                if (this.keys[hit] == key) {
                    // The slot becomes deleted rather than empty so that probes for other keys
                    // keep walking past it. growthLeft is not returned until a rehash.
                    this.size--;

                    // Mark the slot deleted (0xFE), also in the mirrored copy at the end of the array.
                    long[] lArr = this.controlBytes;
                    int i0 = this.mask;
                    int wordIndex = (((hit - 7) & i0) + (i0 & 7)) >> 3;
                    int wordIndex2 = hit >> 3;
                    int shifts = (hit & 7) << 3;
                    lArr[wordIndex] = lArr[wordIndex2] =
                            (lArr[wordIndex2] & (~(255L << shifts))) | 254L << shifts;
                    Object[] objArr = this.values;
                    Object obj = objArr[hit];
                    objArr[hit] = null;
                    return obj;
                }

                // Clear the lowest marked byte and try again
                hits &= hits - 1;
            }

            // An empty slot in this group ends the probe: the key is absent.
            if ((lElm & (~lElm << 6) & -9187201950435737472L) != 0) {
                return null;
            }

            // Start look-up in the next group.
            f0 += 8;
            index = (index + f0) & mask;
        }
    }

    /**
     * Associates the specified [value] with the specified [key] in this map. If the map previously
     * contained a mapping for the key, the old value is replaced.
     */

    public final void put(long key, Object value) {
        int hashValue = Long.hashCode(key) * -862048943;
        int hash2 = hashValue ^ (hashValue << 16); // scramble

        // hashed selects the probe start and h2 becomes the control byte, the same split that get
        // and remove use.
        int hashed = hash2 >>> 7;
        int h2 = hash2 & 127; // control byte marker
        int mask = this.mask;
        int index = hashed & mask; // start of probing
        int f0 = 0;

        while (true) {
            int elm = index >> 3;
            int mElm = (index & 7) << 3;
            long lElm = (this.controlBytes[elm] >>> mElm)
                    | ((this.controlBytes[elm + 1] << (64 - mElm)) & (-(long) mElm >> 63));

            // Xor with hash to break equality when any byte is zero.
            long w = lElm ^ (h2 * 72340172838076673L);

            // Check if any byte is zero using the SWAR trick of subtracting 1
            // from every byte and then tossing all bytes that have the high-bit
            // set in the original.
            long hits = (w - 72340172838076673L) & (~w) & -9187201950435737472L;
            while (hits != 0) {
                // Determine the actual byte set incl. index.
                int hit = (index + (Long.numberOfTrailingZeros(hits) >> 3)) & mask;
                if (this.keys[hit] == key) {
                    // Existing key: replace its value.
                    this.keys[hit] = key;
                    this.values[hit] = value;
                    return;
                }
                hits &= hits - 1;
            }

            // An empty slot in this group means the key is absent.
            if ((~lElm << 6 & lElm & -9187201950435737472L) != 0) {
                break;
            }

            f0 += 8;
            index = (index + f0) & mask;
        }

        // The key is absent. It goes into the first empty or deleted slot on its probe path.
        index = findEmptySlot(hashed);
        // Reusing a deleted slot needs no growth, so only taking an empty slot with growthLeft at
        // 0 forces a rehash or a resize.
        if (this.growthLeft == 0 && ((this.controlBytes[index >> 3] >> ((index & 7) << 3)) & 255) != 254) {
            int currentMask = this.mask;
            // Unsigned compare of size*32 against mask*25. The table is rehashed in place when at
            // most about 78% of its slots are live. For mask 127 that means size 99 or less;
            // otherwise it grows.
            if (currentMask > 8 && Long.compare((this.size * 32L) ^ Long.MIN_VALUE,
                    (currentMask * 25L) ^ Long.MIN_VALUE) <= 0) {
                // Rehash in place: full slots become deleted, deleted slots become empty,
                // then every entry is moved to its proper group.
                long[] controlBytes = this.controlBytes;
                int capacity = this.mask;
                long[] key_array = this.keys;
                Object[] value_array = this.values;
                int num = (capacity + 7) >> 3;
                for (int i = 0; i < num; i++) {
                    long it = controlBytes[i] & -9187201950435737472L;
                    // Per byte: a full byte (high bit clear) becomes 0xFE, and an empty or deleted
                    // byte becomes 0x80. No carry crosses bytes, because each byte sums to 0xFF or
                    // 0x80.
                    controlBytes[i] = 0xFEFEFEFEFEFEFEFEL & ((~it) + (it >>> 7));
                }
                // The conversion also turned the sentinel into an empty byte. The top byte of the
                // second-to-last word is put back to 0xFF, then the cloned tail is refreshed from
                // the first word.
                int lastIndex = ArrayUtils.lastIndex(controlBytes);
                controlBytes[lastIndex - 1] =
                        (controlBytes[lastIndex - 1] & 0x00FFFFFFFFFFFFFFL) | 0xFF00000000000000L;
                controlBytes[lastIndex] = controlBytes[0];

                int q = 0;
                while (q != capacity) {
                    int pl0 = q >> 3;
                    int pm0 = (q & 7) << 3;
                    long pq = (controlBytes[pl0] >> pm0) & 255;
                    // Only bytes marked 0xFE here are live entries that have not been placed yet.
                    if (pq == 128 || pq != 254) {
                        q++;
                        continue;
                    }

                    int dHash = Long.hashCode(key_array[q]) * -862048943;
                    dHash = dHash ^ (dHash << 16); // scramble
                    int dHashed = dHash >>> 7;
                    int eq = findEmptySlot(dHashed);
                    int home = dHashed & capacity;

                    // If the new slot and the current one sit in the same probe group relative to
                    // the key's home, the entry stays where it is.
                    if (((eq - home) & capacity) / 8 == ((q - home) & capacity) / 8) {
                        // Already in the right group: only restore its hash byte.
                        controlBytes[pl0] = ((long) (dHash & 127) << pm0) | (controlBytes[pl0] & ~(255L << pm0));
                        controlBytes[controlBytes.length - 1] =
                                (controlBytes[0] & 0x00FFFFFFFFFFFFFFL) | 0x8000000000000000L;
                        q++;
                        continue;
                    }

                    int em = eq >> 3;
                    long target = controlBytes[em];
                    int beq = (eq & 7) << 3;
                    // An empty target takes the entry and frees this slot. Otherwise the target
                    // holds another unplaced entry; the two swap, and the current slot is looked
                    // at again.
                    if (((target >> beq) & 255) == 128) {
                        // Move into the empty target slot.
                        controlBytes[em] = (target & ~(255L << beq)) | ((long) (dHash & 127) << beq);
                        controlBytes[pl0] = (controlBytes[pl0] & ~(255L << pm0)) | (128L << pm0);
                        key_array[eq] = key_array[q];
                        key_array[q] = 0L;
                        value_array[eq] = value_array[q];
                        value_array[q] = null;
                    } else {
                        // Swap with the entry in the target slot and process this slot again.
                        controlBytes[em] = ((long) (dHash & 127) << beq) | (target & ~(255L << beq));
                        long keySlot = key_array[eq];
                        key_array[eq] = key_array[q];
                        key_array[q] = keySlot;
                        Object valueSlot = value_array[eq];
                        value_array[eq] = value_array[q];
                        value_array[q] = valueSlot;
                        // Cancels the q++ below, so the entry that was swapped in is rehashed at
                        // this same index.
                        q--;
                    }
                    // The cloned tail is kept in step with the first word after every change.
                    controlBytes[controlBytes.length - 1] =
                            (controlBytes[0] & 0x00FFFFFFFFFFFFFFL) | 0x8000000000000000L;
                    q++;
                }

                // All deleted slots were cleared, so the growth budget is recomputed from the live
                // count.
                this.growthLeft = MapCapacity.loadedCapacity(this.mask) - this.size;
            } else {
                int newCapacity = MapCapacity.nextCapacity(this.mask);
                long[] oldControlBytes = this.controlBytes;
                long[] oldKeys = this.keys;
                Object[] oldValues = this.values;
                int oldCapacity = this.mask;
                // allocate replaces all three arrays. The old ones stay reachable only through
                // these locals while entries are copied over.
                allocate(newCapacity);
                long[] newControlBytes = this.controlBytes;
                long[] newKeys = this.keys;
                Object[] newValues = this.values;
                int newMask = this.mask;

                for (int s0 = 0; s0 < oldCapacity; s0++) {
                    // Keys in the old table are distinct, so each full slot is placed directly
                    // with no key comparison.
                    if (((oldControlBytes[s0 >> 3] >> ((s0 & 7) << 3)) & 255) < 128) {
                        long k0 = oldKeys[s0];
                        int dHash = Long.hashCode(k0) * -862048943;
                        dHash = dHash ^ (dHash << 16); // scramble
                        int dSlot = findEmptySlot(dHash >>> 7);

                        int l0 = dSlot >> 3;
                        int d0 = (dSlot & 7) << 3;
                        // Writes the control word twice, the second time at the word holding the
                        // mirrored bytes after the sentinel, so group reads that run past the end
                        // see the same marker.
                        int oM = (((dSlot - 7) & newMask) + (newMask & 7)) >> 3;
                        newControlBytes[oM] = newControlBytes[l0] =
                                (newControlBytes[l0] & ~(255L << d0)) | ((long) (dHash & 127) << d0);

                        newKeys[dSlot] = k0;
                        newValues[dSlot] = oldValues[s0];
                    }
                }
            }
            // The layout has changed, so the slot for the new key is looked up again.
            index = findEmptySlot(hashed);
        }

        // Only reached for a new key; replacing a value returns earlier without changing size.
        this.size++;

        long[] lArr = this.controlBytes;
        int v0 = index >> 3;
        long word = lArr[v0];
        int v1 = (index & 7) << 3;
        // Taking an empty slot uses up growth; reusing a deleted one does not.
        this.growthLeft -= ((word >> v1) & 255) == 128 ? 1 : 0;

        int i0 = this.mask;
        // Same double write as above, keeping the mirrored tail equal to the slot's control byte.
        int oM = (((index - 7) & i0) + (i0 & 7)) >> 3;
        lArr[oM] = lArr[v0] = (word & ~(255L << v1)) | ((long) h2 << v1);

        this.keys[index] = key;
        this.values[index] = value;
    }

    /**
     * Returns the hash code value for this map. The hash code of a map is defined to be the sum of the hash codes of each entry in the map.
     */
    @Override
    public final int hashCode() {
        // Sums hash(key) XOR hash(value) per entry, so the result does not depend on slot order. A
        // null value counts as 0.
        int f0 = 0;
        long[] key_array = this.keys;
        Object[] value_array = this.values;
        long[] arr = this.controlBytes;
        int i0 = (arr.length - 2);
        if (i0 >= 0) {
            int groupIndex = 0;
            while (true) {
                long word = arr[groupIndex];

                if ((~(word << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                    int i = 8 - (~(groupIndex - i0) >>> 31);
                    for (int slot = 0; slot < i; slot++) {
                        if ((word & 0xFF) < 128) {

                            int index = (groupIndex << 3) + slot;
                            long key = key_array[index];
                            Object values = value_array[index];

                            int i2 = Long.hashCode(key);
                            int i3 = ((values != null ? values.hashCode() : 0) ^ i2);
                            f0 += i3;
                        }
                        word >>= 8;
                    }
                    if (i != 8) {
                        break;
                    }
                }
                if (groupIndex == i0) {
                    break;
                }
                groupIndex += 1;
            }
        }
        return f0;
    }

    /**
     * Returns a string representation of this map.
     */
    @Override
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        int i = 0;
        long[] key_array = this.keys;
        Object[] value_array = this.values;
        long[] arr = this.controlBytes;
        int i0 = (arr.length - 2);
        if (i0 >= 0) {
            int groupIndex = 0;
            while (true) {
                long word = arr[groupIndex];
                if ((~(word << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                    int i2 = 8 - (~(groupIndex - i0) >>> 31);
                    for (int slot = 0; slot < i2; slot++) {
                        if ((word & 0xFF) < 128) {
                            int index = (groupIndex << 3) + slot;
                            long key = key_array[index];
                            Object value = value_array[index];

                            sb.append(key);
                            sb.append("=");
                            // A map stored as its own value is printed as "(this)" rather than
                            // recursing without end.
                            if (value == this) {
                                value = "(this)";
                            }
                            sb.append(value);
                            i = i + 1;
                            // A separator goes after every entry except the size-th, so no comma
                            // trails.
                            if (i < this.size) {
                                sb.append(", ");
                            }
                        }
                        word >>= 8;
                    }
                    if (i2 != 8) {
                        break;
                    }
                }
                if (groupIndex == i0) {
                    break;
                }
                groupIndex += 1;
            }
        }
        sb.append('}');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }
}
