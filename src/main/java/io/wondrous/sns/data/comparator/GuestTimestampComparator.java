package io.wondrous.sns.data.comparator;

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;

import java.util.Comparator;

/**
 * A guest broadcast Comparator that orders guest broadcasts by created at Timestamp.
 * List populated by this Comparator are listed in descending order from most recently created, to the oldest.
 */
public class GuestTimestampComparator implements Comparator<SnsVideoGuestBroadcast> {

    /**
     * Compares by createdAt
     *
     * @param lhs - one SnsVideoGuestBroadcast
     * @param rhs - another SnsVideoGuestBroadcast
     * @return int < 0 if lhs should appear before rhs
     * int > 0 if lhs should appear after rhs
     * 0 if lhs and rhs are equivalent
     */
    @Override
    public int compare(SnsVideoGuestBroadcast lhs, SnsVideoGuestBroadcast rhs) {
        long lCreatedAt = lhs.getCreatedAt().getTime();
        long rCreatedAt = rhs.getCreatedAt().getTime();
        // The operands are reversed on purpose, so newer timestamps sort first: 200 vs 100 gives
        // -1. A null createdAt throws NullPointerException.
        return rCreatedAt < lCreatedAt ? -1 : rCreatedAt == lCreatedAt ? 0 : 1;
    }
}
