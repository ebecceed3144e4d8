/*
 * A java.io.File built from a parent and a child name, carrying a mutable size field that starts
 * at -1.
 */
package app.core;

import java.io.File;

public final class CachedFile extends File {
    public long cachedSize = -1;

    public CachedFile(File parent, String name) {
        super(parent, name);
    }
}
