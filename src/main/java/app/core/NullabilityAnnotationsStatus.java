/*
 * Holds how nullability annotations are reported: a report level before a version, the version
 * itself (which may be null), and a level after it. Equality and hashing compare all three fields
 * by value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NullabilityAnnotationsStatus {
    /**
     * Mask 6 has bit 2 set, so the default is STRICT on both sides with sinceVersion 1.0.0.
     */
    public static final NullabilityAnnotationsStatus DEFAULT = new NullabilityAnnotationsStatus(ReportLevel.STRICT, 6);

    public final ReportLevel reportLevelBefore;
    public final ApiVersion sinceVersion;
    public final ReportLevel reportLevelAfter;

    public NullabilityAnnotationsStatus(ReportLevel reportLevelBefore, ApiVersion sinceVersion, ReportLevel reportLevelAfter) {
        // Only the two levels are null-checked; sinceVersion may be null.
        Intrinsics.checkNotNullParameter(reportLevelBefore, "reportLevelBefore");
        Intrinsics.checkNotNullParameter(reportLevelAfter, "reportLevelAfter");
        this.reportLevelBefore = reportLevelBefore;
        this.sinceVersion = sinceVersion;
        this.reportLevelAfter = reportLevelAfter;
    }

    /**
     * Uses one level for both sides; bit 2 of mask decides whether sinceVersion is 1.0.0 or null.
     */
    public NullabilityAnnotationsStatus(ReportLevel reportLevel, int mask) {
        this(reportLevel, (mask & 2) != 0 ? new ApiVersion(1, 0, 0) : null, reportLevel);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NullabilityAnnotationsStatus)) return false;
        NullabilityAnnotationsStatus nullabilityAnnotationsStatus = (NullabilityAnnotationsStatus)other;
        if (this.reportLevelBefore != nullabilityAnnotationsStatus.reportLevelBefore) return false;
        if (!Intrinsics.areEqual(this.sinceVersion, nullabilityAnnotationsStatus.sinceVersion)) return false;
        if (this.reportLevelAfter != nullabilityAnnotationsStatus.reportLevelAfter) return false;
        return true;
    }

    public final int hashCode() {
        int result = this.reportLevelBefore.hashCode();
        // A null sinceVersion contributes 0; otherwise the version's value field is used.
        result = result * 31 + ((this.sinceVersion == null) ? 0 : this.sinceVersion.value);
        result = result * 31 + this.reportLevelAfter.hashCode();
        return result;
    }

    public final String toString() {
        return "JavaNullabilityAnnotationsStatus(reportLevelBefore=" + this.reportLevelBefore + ", sinceVersion=" + this.sinceVersion + ", reportLevelAfter=" + this.reportLevelAfter + ')';
    }
}
