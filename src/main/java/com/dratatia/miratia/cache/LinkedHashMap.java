/*
 * Bounded access-ordered cache that evicts its least recently used entry once it holds more than
 * maxCacheSize entries, skips Bitmaps of maxItemSize bytes or more, and recycles Bitmaps removed
 * by key.
 */
package com.dratatia.miratia.cache;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * use LinkedHashMap with order-access option
 */
public class LinkedHashMap<KeyT, ValT> extends java.util.LinkedHashMap<KeyT, ValT> {

    static int maxCacheSize = 300;
    static int maxItemSize = 100 * 1024;

    public LinkedHashMap() {
        super(16, 0.75f, true);
    }

    @Override
    protected synchronized boolean removeEldestEntry(Map.Entry<KeyT, ValT> eldest) {
        return size() > maxCacheSize;
    }

    @Override
    public synchronized ValT remove(Object key) {
        ValT val = super.remove(key);
        if (val != null && val instanceof Bitmap) {
            Bitmap bm = (Bitmap) val;
            if (!bm.isRecycled()) {
                bm.recycle();
            }
        }
        return val;
    }

    @Override
    public synchronized ValT put(KeyT key, ValT val) {
        if (val instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) val;
            // Byte size is row bytes times height, so a bitmap of 400 × 256 = 102400 bytes is not
            // below 102400 and is not stored.
            if (bitmap.getRowBytes() * bitmap.getHeight() < maxItemSize) {
                return super.put(key, val);
            } else {
                // Returns the argument, not a previous mapping, and leaves any existing entry
                // untouched.
                return val;
            }

        }
        return super.put(key, val);
    }
}
