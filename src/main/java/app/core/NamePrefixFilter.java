/*
 * Accepts file names by prefix, choosing the rule from mode; the directory argument is never used.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

public final class NamePrefixFilter implements FilenameFilter {
    public final int mode;

    public NamePrefixFilter(int mode) {
        this.mode = mode;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        int mode = this.mode;
        if (mode == 0) {
            return name.startsWith("aqs.");
        }
        if (mode != 1) {
            // Mode 2 accepts any name starting with "event"; any other mode also rejects names
            // ending in "_", so "event_" passes only in mode 2.
            return mode != 2 ? name.startsWith("event") && !name.endsWith("_") : name.startsWith("event");
        }
        return name.startsWith(".ae");
    }
}
