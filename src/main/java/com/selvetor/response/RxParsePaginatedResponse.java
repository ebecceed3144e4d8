/*
 * Wraps a raw key-value response map, reading its entry count and giving subclasses typed access
 * to the other entries.
 */
package com.selvetor.response;

import com.meetme.util.Numbers;

import java.util.HashMap;

public class RxParsePaginatedResponse {
    private final HashMap<String, Object> mRawResponse;

    public RxParsePaginatedResponse(HashMap<String, Object> rawResponse) {
        mRawResponse = rawResponse;
    }

    public int count() {
        return Numbers.parseInt(String.valueOf(mRawResponse.get("count")));
    }

    protected <T> T get(String key) {
        // The cast is unchecked, so a value of the wrong type fails at the caller's assignment
        // rather than here.
        return (T) mRawResponse.get(key);
    }
}
