/*
 * Value object that pairs a Context with optional FileOverrides; equality, hashing and printing
 * are all based on both fields.
 */
package app.core;

import android.content.Context;

public final class FlagsContext {

    public final Context context;
    public final FileOverrides hermeticFileOverrides;

    public FlagsContext(Context context, FileOverrides hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    /**
     * context must be non-null, because equals and hashCode call it directly; a null
     * hermeticFileOverrides equals only another null.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FlagsContext) {
            FlagsContext flagsContext = (FlagsContext) obj;
            if (this.context.equals(flagsContext.context)) {
                FileOverrides overrides = this.hermeticFileOverrides;
                FileOverrides otherOverrides = flagsContext.hermeticFileOverrides;
                if (overrides != null ? overrides.equals(otherOverrides) : otherOverrides == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the two hashes with the prime 1000003; null overrides contribute 0, so equal
        // objects get equal hashes.
        int hash = (this.context.hashCode() ^ 1000003) * 1000003;
        FileOverrides overrides = this.hermeticFileOverrides;
        return hash ^ (overrides == null ? 0 : overrides.hashCode());
    }

    public final String toString() {
        return Bits.concat("FlagsContext{context=", String.valueOf(this.context), ", hermeticFileOverrides=", String.valueOf(this.hermeticFileOverrides), "}");
    }
}
