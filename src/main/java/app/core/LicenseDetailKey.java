/*
 * Identifies a license detail entry by its item index; equality, hashing and text are all based
 * only on that index.
 */
package app.core;

public final class LicenseDetailKey implements Identity {
    public final int itemIndex;

    public LicenseDetailKey(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LicenseDetailKey)) {
            return false;
        }
        LicenseDetailKey that = (LicenseDetailKey) other;
        return this.itemIndex == that.itemIndex;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the index itself, so key 3 hashes to 3.
        return Integer.hashCode(this.itemIndex);
    }

    @Override
    public final String toString() {
        int i = this.itemIndex;
        // For index 3, this yields LicenseDetailKey(index=3).
        return "LicenseDetailKey(index=" + i + ")";
    }
}
