/*
 * Stores int keys mapped to int values in an open-addressing table with one metadata byte per
 * slot, packed eight to a long. A key's scrambled hash is split: the low seven bits become a tag
 * stored in the slot's metadata byte, and the upper bits pick where probing starts. Lookups and
 * inserts read eight metadata bytes at once and test them all with bit arithmetic before comparing
 * any keys. put spends growthLeft as its budget before it must either compact the table in place
 * or reallocate it larger; allocate, clear and the in-place pass all recompute that budget as
 * CapacityUtils.growthLeft minus size.
 */
package app.core;

public final class IntIntHashMap {
    /**
     * Parallel arrays: keys[i] and values[i] belong to slot i and mean something only while
     * metadata byte i is below 128.
     */
    public int[] keys;
    public int[] values;
    /**
     * One byte per slot. Below 128 is an occupied slot's 7-bit tag, 128 is free, 254 is set on
     * occupied slots during the in-place pass and is accepted by findFirstEmpty, and 255 is the
     * sentinel after the last slot.
     */
    public long[] metadata;
    public int size;
    /**
     * Holds the slot count itself. It is ANDed into every probe index, and the sentinel byte sits
     * at index mask.
     */
    public int mask;
    /**
     * Inserts still allowed into free (128) slots before put must compact or grow; reusing a 254
     * slot does not spend it.
     */
    public int growthLeft;

    public IntIntHashMap() {
        // Requests room for six entries; the real slot count comes from CapacityUtils.capacityFor
        // and the rounding in allocate.
        this(6);
    }

    public IntIntHashMap(int initialCapacity) {
        // Starts on the shared empty arrays so the fields hold arrays, not null, before allocate
        // replaces them.
        metadata = CapacityUtils.EMPTY_METADATA;
        int[] keys = ArrayConstants.EMPTY_INTS;
        this.values = keys;
        this.keys = keys;
        // Zero is accepted; only negative capacities are rejected.
        if (initialCapacity >= 0) {
            allocate(CapacityUtils.capacityFor(initialCapacity));
        } else {
            String message = "Capacity must be a positive value.";
            MathUtil.checkPositive(message);
            throw null;
        }
    }

    public final void allocate(int capacity) {
        // A positive request is rounded by CapacityUtils.roundUpCapacity and raised to at least 7
        // slots; zero stays 0.
        int roundedCapacity = capacity > 0 ? Math.max(7, CapacityUtils.roundUpCapacity(capacity)) : 0;
        long[] metadata;
        mask = roundedCapacity;
        if (roundedCapacity == 0) {
            metadata = CapacityUtils.EMPTY_METADATA;
        } else {
            // Reserves the slots, the sentinel byte and spare bytes so an 8-byte probe window that
            // starts near the end stays inside the array; for 7 slots, (7 + 15) & ~7 = 16 bytes,
            // which is two longs.
            int metadataSize = (roundedCapacity + 15) & ~7;
            metadata = new long[metadataSize >> 3];
            // Sets every slot byte to free, the same fill pattern clear uses.
            ArrayUtils.fill(metadata, -9187201950435737472L);
        }

        this.metadata = metadata;
        long[] metadataArray = metadata;
        // Writes 255 into byte mask, the first byte after the last slot; for 7 slots that is long
        // 0 at shift 56. Probe windows that reach it see a byte that is neither free nor a tag.
        int lastMetadataIndex = roundedCapacity >> 3;
        int shiftAmount = (roundedCapacity & 7) << 3;
        metadataArray[lastMetadataIndex] = metadataArray[lastMetadataIndex] & ~(255L << shiftAmount) | (255L << shiftAmount);
        growthLeft = CapacityUtils.growthLeft(mask) - size;
        keys = new int[roundedCapacity];
        values = new int[roundedCapacity];
    }

    /**
     * Returns the slot holding key, or -1. The upper hash bits give the start slot and the low
     * seven bits give the tag to look for.
     */
    public final int indexOf(int key) {
        int hash = Integer.hashCode(key) * -862048943;
        int mixedHash = hash ^ hash << 16;
        int hashCode = mixedHash & 127;
        int mask = this.mask;
        int index = mixedHash >>> 7 & mask;
        int offset = 0;

        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = index >> 3;
            int shift = (index & 7) << 3;
            // When the window starts mid-long (shift > 0), its upper bytes come from the next
            // long; at shift 0 the mask term is zero, so Java's wrap of a 64-bit shift never leaks
            // in. For example, index 5 gives shift 40, so bytes 5 to 12 are read.
            long nextGroupBits = (-(long) shift >> 63) & metadata[groupIndex + 1] << (64 - shift);
            long match = (metadata[groupIndex] >>> shift) | nextGroupBits;
            long matchBits = hashCode * 72340172838076673L ^ match;
            // Flags each byte whose tag equals the key's tag; any byte that merely passes this
            // test is ruled out by the key comparison below.
            long candidates = (matchBits - 72340172838076673L) & ~matchBits & -9187201950435737472L;

            while (candidates != 0) {
                int bitIndex = Long.numberOfTrailingZeros(candidates);
                int bitIndexInByte = bitIndex >> 3;
                int finalIndex = (index + bitIndexInByte) & mask;
                if (keys[finalIndex] == key) {
                    return finalIndex;
                }
                candidates &= (candidates - 1);
            }

            // A window that holds a free (128) byte ends the search with -1; 254 bytes do not stop
            // it.
            if ((match & (~match << 6) & -9187201950435737472L) != 0) {
                return -1;
            }

            // Probe steps grow by 8 each round (8, 16, 24, ...), so window starts move by
            // triangular offsets modulo mask.
            offset += 8;
            index = (index + offset) & mask;
        }
    }

    public final int getOrDefault(int key, int defaultValue) {
        int index = indexOf(key);
        // A stored value equal to defaultValue cannot be told apart from an absent key.
        return index >= 0 ? values[index] : defaultValue;
    }

    /**
     * Updates the value if key is present, otherwise inserts it, compacting or growing first when
     * the budget is spent. Probing matches indexOf until a window with a free byte shows the key
     * is absent.
     */
    public final void put(int key, int value) {
        int hash = Integer.hashCode(key) * -862048943;
        int mixedHash = hash ^ hash << 16;
        int h1Bits = mixedHash >>> 7;
        int hashCode = mixedHash & 127;
        int mask = this.mask;
        int groupIndex = h1Bits & mask;
        int offset = 0;

        while (true) {
            long[] metadata = this.metadata;
            int metadataIndex = groupIndex >> 3;
            int shift = (groupIndex & 7) << 3;
            long nextGroupBits = (-(long) shift >> 63) & metadata[metadataIndex + 1] << (64 - shift);
            long match = (metadata[metadataIndex] >>> shift) | nextGroupBits;
            long h2 = hashCode;
            long match1 = match ^ h2 * 72340172838076673L;
            long candidates = (match1 - 72340172838076673L) & ~match1 & -9187201950435737472L;

            while (true) {
                if (candidates != 0) {
                    int bitIndex = Long.numberOfTrailingZeros(candidates);
                    int matchIndex = (bitIndex >> 3) + groupIndex;
                    matchIndex &= mask;

                    if (keys[matchIndex] == key) {
                        keys[matchIndex] = key;
                        values[matchIndex] = value;
                        return;
                    }
                    candidates &= (candidates - 1);
                } else {
                    long emptyBits = match & (~match << 6) & -9187201950435737472L;
                    boolean full = emptyBits != 0;

                    if (!full) {
                        offset += 8;
                        groupIndex = (groupIndex + offset) & mask;
                        break;
                    }

                    // The new slot is the first free or 254 byte on the key's own probe path,
                    // which may lie before the window that showed absence.
                    int emptyIndex = findFirstEmpty(h1Bits);

                    // Growth is needed only when the budget is zero and the chosen slot is not a
                    // 254 byte, because reusing a 254 slot needs no budget.
                    if (growthLeft == 0 && (this.metadata[emptyIndex >> 3] >> ((emptyIndex & 7) << 3) & 255L) != 254L) {
                        int currentMask = this.mask;

                        // Compacts in place only above 8 slots and while size*32 <= capacity*25,
                        // about 78% full; XOR with Long.MIN_VALUE makes the comparison unsigned.
                        // With 127 slots, size 99 compacts (3168 <= 3175) and size 100 grows.
                        if (currentMask > 8 && Long.compare((size * 32L ^ Long.MIN_VALUE), (currentMask * 25L ^ Long.MIN_VALUE)) <= 0) {
                            // drop deleted slots and rehash in place
                            long[] groups = this.metadata;
                            int capacity = this.mask;
                            int[] keys = this.keys;
                            int[] values = this.values;
                            int groupCount = (capacity + 7) >> 3;

                            for (int i = 0; i < groupCount; i++) {
                                // Per byte, occupied slots become 254 and all others become 128,
                                // so every live entry is marked for re-placement and old 254 slots
                                // are freed.
                                long fullBits = groups[i] & -9187201950435737472L;
                                groups[i] = 0xfefefefefefefefeL & (~fullBits + (fullBits >>> 7));
                            }

                            int lastIndex = ArrayUtils.lastIndex(groups);
                            // Writes 255 into the top byte of the second-to-last long and copies
                            // long 0 into the last long, which probe windows that read past the
                            // last slot see.
                            groups[lastIndex - 1] = groups[lastIndex - 1] & 0xffffffffffffffL | 0xff00000000000000L;
                            groups[lastIndex] = groups[0];
                            int index1 = 0;

                            // Visits every slot; only 254 slots are entries still waiting to be
                            // placed.
                            while (index1 != capacity) {
                                int slotGroup = index1 >> 3;
                                long group = groups[slotGroup];
                                int shiftForKey1 = (index1 & 7) << 3;
                                long slotState = group >> shiftForKey1 & 255L;
                                if (slotState == 128L || slotState != 254L) {
                                    ++index1;
                                    continue;
                                }

                                int slotHash = Integer.hashCode(keys[index1]) * -862048943;
                                int slotMixed = slotHash ^ slotHash << 16;
                                int h1Bits1 = slotMixed >>> 7;
                                int newIndex = findFirstEmpty(h1Bits1);
                                int probeIndex = h1Bits1 & capacity;
                                // Compares probe-group distances from the key's start slot. If the
                                // best free slot is as far away as the current one, the entry
                                // stays put and only its tag is written back.
                                int newProbeCount = ((newIndex - probeIndex) & capacity) / 8;
                                int existingProbeCount = ((index1 - probeIndex) & capacity) / 8;

                                if (newProbeCount == existingProbeCount) {
                                    groups[slotGroup] = (long) (slotMixed & 127) << shiftForKey1 | groups[slotGroup] & ~(255L << shiftForKey1);
                                    // Keeps the last long equal to long 0, with its top byte set
                                    // to 128, after each metadata change.
                                    groups[groups.length - 1] = groups[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                    ++index1;
                                    continue;
                                }

                                int newGroup = newIndex >> 3;
                                long targetGroup = groups[newGroup];
                                int shiftForKey2 = (newIndex & 7) << 3;
                                // If the target is free, the entry moves there and its old slot
                                // becomes free.
                                if ((targetGroup >> shiftForKey2 & 255L) == 128L) {
                                    groups[newGroup] = ~(255L << shiftForKey2) & targetGroup | (long) (slotMixed & 127) << shiftForKey2;
                                    groups[slotGroup] = groups[slotGroup] & ~(255L << shiftForKey1) | (128L << shiftForKey1);
                                    keys[newIndex] = keys[index1];
                                    keys[index1] = 0;
                                    values[newIndex] = values[index1];
                                    values[index1] = 0;
                                } else {
                                    // Otherwise the target holds another pending entry, so the two
                                    // swap, and index1 steps back so the entry swapped into the
                                    // current slot is placed next.
                                    groups[newGroup] = (long) (slotMixed & 127) << shiftForKey2 | ~(255L << shiftForKey2) & targetGroup;
                                    int swappedKey = keys[newIndex];
                                    keys[newIndex] = keys[index1];
                                    keys[index1] = swappedKey;
                                    int swappedValue = values[newIndex];
                                    values[newIndex] = values[index1];
                                    values[index1] = swappedValue;
                                    --index1;
                                }

                                groups[groups.length - 1] = groups[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                ++index1;
                            }

                            // Only size is subtracted, so the 254 slots freed here go back into
                            // the budget.
                            growthLeft = CapacityUtils.growthLeft(this.mask) - size;
                        } else {
                            // Grows the table: allocate replaces all three arrays, so the old
                            // arrays are held locally and every entry whose byte is below 128 is
                            // reinserted.
                            int capacity = CapacityUtils.nextCapacity(this.mask);

                            long[] oldMetadata = this.metadata;
                            int[] oldKeys = this.keys;
                            int[] oldValues = this.values;

                            int oldCapacity = this.mask;
                            allocate(capacity);

                            long[] newMetadata = this.metadata;
                            int[] newKeys = this.keys;
                            int[] newValues = this.values;
                            int newMask = this.mask;

                            for (int i = 0; i < oldCapacity; ++i) {
                                if ((oldMetadata[i >> 3] >> ((i & 7) << 3) & 255L) < 128L) {
                                    int oldKey = oldKeys[i];
                                    int oldHash = Integer.hashCode(oldKey) * -862048943;
                                    int oldMixed = oldHash ^ oldHash << 16;
                                    // No key comparison is needed because the old keys are
                                    // distinct; each goes to the first free slot on its new probe
                                    // path.
                                    int pos = findFirstEmpty(oldMixed >>> 7);
                                    int metaIndex = pos >> 3;
                                    int metaBitOffset = (pos & 7) << 3;

                                    // Also stores the updated long at the long that holds ((pos -
                                    // 7) & mask) + (mask & 7). For mask 15, pos 10 maps back to
                                    // long 1, its own long, while pos 3 maps to 12 + 7 = 19, long
                                    // 2, the copy read by windows that pass the end.
                                    int prevGroup = (pos - 7) & newMask;
                                    int prevIndex = (newMask & 7) + prevGroup;
                                    newMetadata[prevIndex >> 3] = newMetadata[metaIndex] = newMetadata[metaIndex] & ~(255L << metaBitOffset) | ((long) (oldMixed & 127) << metaBitOffset);

                                    newKeys[pos] = oldKey;
                                    newValues[pos] = oldValues[i];
                                }
                            }
                        }

                        // The slot is chosen again because the metadata layout has changed.
                        emptyIndex = findFirstEmpty(h1Bits);
                    }

                    ++size;
                    int growthLeft = this.growthLeft;
                    int pos = emptyIndex >> 3;
                    long oldGroup = this.metadata[pos];
                    int slot = emptyIndex & 7;
                    int shift1 = slot << 3;

                    // Only a slot that was free (128) spends budget; reusing a 254 slot leaves
                    // growthLeft unchanged.
                    this.growthLeft = growthLeft - ((oldGroup >> shift1 & 255L) == 128L ? 1 : 0);
                    int finalMask = this.mask;
                    // Mirrors the updated long into a second long exactly as in the growth loop.
                    int prevIndex = ((emptyIndex - 7) & finalMask) + (finalMask & 7);
                    int prevGroupIndex = prevIndex >> 3;
                    long newMetadataValue = oldGroup & ~(255L << shift1) | (h2 << shift1);
                    this.metadata[pos] = newMetadataValue;
                    this.metadata[prevGroupIndex] = newMetadataValue;

                    keys[emptyIndex] = key;
                    values[emptyIndex] = value;
                    return;
                }
            }
        }
    }

    /**
     * Empties the map without shrinking it; keys and values keep stale numbers, which are ignored
     * because every slot byte is reset to free.
     */
    public void clear() {
        size = 0;
        long[] metadata = this.metadata;

        // The shared empty metadata is left untouched.
        if (metadata != CapacityUtils.EMPTY_METADATA) {
            ArrayUtils.fill(metadata, -9187201950435737472L);
            long[] groups = this.metadata;
            int mask = this.mask;
            int index = mask >> 3;
            // Puts back the 255 sentinel at byte mask, which the fill overwrote.
            long sentinel = 255L << ((mask & 7) << 3);
            groups[index] = groups[index] & ~sentinel | sentinel;
        }
        growthLeft = CapacityUtils.growthLeft(mask) - size;
    }

    /**
     * Returns the first slot whose byte is free (128) or 254 on the probe path that starts at h1 &
     * mask. It keeps probing until it finds one, so callers depend on the table holding at least
     * one such slot.
     */
    public final int findFirstEmpty(int h1) {
        int mask = this.mask;
        int index = h1 & mask;
        int offset = 0;

        while (true) {
            int groupIndex = index >> 3;
            int shift = (index & 7) << 3;
            long nextGroupBits = (-(long) shift >> 63) & metadata[groupIndex + 1] << (64 - shift);
            long group = metadata[groupIndex] >>> shift | nextGroupBits;
            // Flags bytes whose high bit is set and lowest bit is clear, that is 128 or 254, but
            // not the 255 sentinel or a tag.
            long emptyBits = group & ~group << 7 & -9187201950435737472L;

            if (emptyBits != 0) {
                return index + (Long.numberOfTrailingZeros(emptyBits) >> 3) & mask;
            }

            offset += 8;
            index = (index + offset) & mask;
        }
    }

    /**
     * Equal when other is an IntIntHashMap of the same size and every entry here is found in other
     * with the same value; the slot layouts may differ.
     */
    public final boolean equals(Object other) {
        boolean result;

        if (other != this) {
            if (!(other instanceof IntIntHashMap) || ((IntIntHashMap) other).size != size) {
                return false;
            }

            int[] keys = this.keys;
            int[] values = this.values;
            long[] metadata = this.metadata;

            int lastIndex = metadata.length - 2;
            if (lastIndex >= 0) {
                int index = 0;

                while (true) {
                    long metaGroup = metadata[index];

                    // Skips a long whose eight bytes are all 128 or 254, since it holds no
                    // entries.
                    if ((~metaGroup << 7 & metaGroup & -9187201950435737472L) != -9187201950435737472L) {
                        // Reads 8 bytes per long, but only 7 from the last scanned long at length
                        // - 2. With 15 slots that is all of long 0 and slots 8 to 14 of long 1,
                        // leaving out the sentinel.
                        int range = 8 - (~(index - lastIndex) >>> 31);

                        for (int i = 0; i < range; i++) {
                            if ((metaGroup & 255L) < 128) {
                                int keyIndex = (index << 3) + i;
                                int currentKey = keys[keyIndex];
                                int currentValue = values[keyIndex];
                                int mapIndex = ((IntIntHashMap) other).indexOf(currentKey);

                                if (mapIndex < 0 || currentValue != ((IntIntHashMap) other).values[mapIndex]) {
                                    return false;
                                }
                            }

                            metaGroup >>= 8;
                        }

                        if (range != 8) {
                            break;
                        }
                    }

                    if (index == lastIndex) {
                        break;
                    }

                    ++index;
                }
            }

            return true;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Sums key hash XOR value hash over occupied slots; addition makes the result independent of
     * slot order, as equals is.
     */
    public final int hashCode() {
        int[] keys = this.keys;
        int[] values = this.values;

        long[] metadata = this.metadata;
        int lastIndex = metadata.length - 2;
        int result = 0;

        if (lastIndex >= 0) {
            int index = 0;

            while (true) {
                long metaGroup = metadata[index];

                if ((~metaGroup << 7 & metaGroup & -9187201950435737472L) != -9187201950435737472L) {
                    int range = (8 - (~(index - lastIndex) >>> 31));

                    for (int i = 0; i < range; i++) {
                        if ((metaGroup & 255L) < 128) {
                            int keyIndex = (index << 3) + i;
                            int key = keys[keyIndex];
                            int value = values[keyIndex];
                            result += Integer.hashCode(value) ^ Integer.hashCode(key);
                        }

                        metaGroup >>= 8;
                    }

                    if (range != 8) {
                        break;
                    }
                }

                if (index == lastIndex) {
                    break;
                }

                ++index;
            }
        }

        return result;
    }

    @Override
    public String toString() {
        if (size == 0) {
            return "{}";
        }

        // Entries print in slot order as key=value, for example {1=2, 3=4}.
        StringBuilder s = new StringBuilder("{");

        int[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.metadata;

        int lastIndex = metadata.length - 2;

        if (lastIndex >= 0) {
            int index = 0;
            int entryCount = 0; // Counter to track the number of entries added

            while (true) {
                long metaGroup = metadata[index];

                if ((~metaGroup << 7 & metaGroup & -9187201950435737472L) != -9187201950435737472L) {
                    int range = (8 - (~(index - lastIndex) >>> 31));

                    for (int i = 0; i < range; i++) {
                        if ((metaGroup & 255L) < 128) {
                            int keyIndex = (index << 3) + i;
                            int key = keys[keyIndex];
                            int value = values[keyIndex];

                            s.append(key).append("=").append(value);
                            entryCount++;

                            // Add a comma and space only if it's not the last entry
                            if (entryCount < size) {
                                s.append(", ");
                            }
                        }

                        metaGroup >>= 8;
                    }

                    if (range != 8) {
                        break;
                    }
                }

                if (index == lastIndex) {
                    break;
                }

                ++index;
            }
        }

        s.append('}');

        return s.toString();
    }
}
