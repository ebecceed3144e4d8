/*
 * A parcelable record of a named version with a code, a timestamp and a rollout flag. getVersion
 * prefers the timestamp and falls back to the code only when the timestamp is -1. Equality,
 * hashing and toString use that derived version instead of code and timestamp, and the parcel
 * stores it in place of the raw timestamp.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class VersionInfo extends BaseParcelable {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new ParcelCreator(25);
    public final String name;
    public final int code;
    public final long timestamp;
    public final boolean isFullyRolledOut;

    /**
     * Sets the code to -1 and the rollout flag to false, so getVersion returns the timestamp, or
     * -1 if the timestamp is also -1.
     */
    public VersionInfo(long timestamp, String name) {
        this(name, -1, timestamp, false);
    }

    public VersionInfo(String name, int code, long timestamp, boolean isFullyRolledOut) {
        this.name = name;
        this.code = code;
        this.timestamp = timestamp;
        this.isFullyRolledOut = isFullyRolledOut;
    }

    /**
     * E.g. timestamp -1 with code 7 gives 7, while timestamp 100 gives 100 whatever the code.
     */
    public final long getVersion() {
        long timestamp = this.timestamp;
        return timestamp == -1 ? this.code : timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof VersionInfo) {
            VersionInfo versionInfo = (VersionInfo) obj;
            // Records with different raw fields can still be equal, e.g. code 5 with timestamp -1
            // and code 9 with timestamp 5, given the same name and flag.
            if (CoroutineLauncher.equal(this.name, versionInfo.name) && getVersion() == versionInfo.getVersion() && this.isFullyRolledOut == versionInfo.isFullyRolledOut) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three values that equals compares, which keeps hashCode consistent with
        // equals.
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion()), Boolean.valueOf(this.isFullyRolledOut)});
    }

    @Override
    public final String toString() {
        ServiceTag stringHelper = new ServiceTag(this);
        stringHelper.add(this.name, "name");
        stringHelper.add(Long.valueOf(getVersion()), "version");
        stringHelper.add(Boolean.valueOf(this.isFullyRolledOut), "is_fully_rolled_out");
        return stringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each fixed-size field gets a header with its id and byte size, 4 for an int and 8 for a
        // long; endHeader closes the block opened here.
        int beginHeader = Utils.beginHeader(dest, 20293);
        Utils.writeString(dest, 1, this.name);
        Utils.writeHeader(dest, 2, 4);
        dest.writeInt(this.code);
        // Field 3 carries the derived version, so a timestamp of -1 is written as the code.
        long version = getVersion();
        Utils.writeHeader(dest, 3, 8);
        dest.writeLong(version);
        Utils.writeHeader(dest, 4, 4);
        // The boolean is written as the int 1 or 0.
        dest.writeInt(this.isFullyRolledOut ? 1 : 0);
        Utils.endHeader(dest, beginHeader);
    }
}
