/*
 * Immutable value for operating system details, with equality, hashing and text built from all
 * four fields.
 */
package app.core;

public final class OperatingSystem extends BaseEntry {
    public final String buildVersion;
    public final boolean jailbroken;
    public final int platform;
    /**
     * Must not be null, like buildVersion, because equals and hashCode call methods on both.
     */
    public final String version;

    public OperatingSystem(String version, int platform, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OperatingSystem) {
            // Only an OperatingSystem passes the instanceof test, so the cast below is safe.
            OperatingSystem other = (OperatingSystem) obj;
            // The cheap int comparison runs first; the strings are compared only when the
            // platforms match.
            if (this.platform == other.platform && this.version.equals(other.version) && this.buildVersion.equals(other.buildVersion) && this.jailbroken == other.jailbroken) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Fields are mixed in declaration order with multiplier 1000003 and wrapping int
        // arithmetic; the boolean adds 1231 or 1237, the same values Boolean.hashCode uses, so
        // equal objects always hash equally.
        return ((((((this.platform ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ (this.jailbroken ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("OperatingSystem{platform=");
        builder.append(this.platform);
        builder.append(", version=");
        builder.append(this.version);
        builder.append(", buildVersion=");
        builder.append(this.buildVersion);
        builder.append(", jailbroken=");
        builder.append(this.jailbroken);
        builder.append("}");
        return builder.toString();
    }
}
