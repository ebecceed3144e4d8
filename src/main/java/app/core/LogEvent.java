/*
 * Immutable value record of one log event: times, code, compliance and network info, experiment
 * ids and an optional source extension given as bytes or JSON. equals, hashCode and toString all
 * cover the same nine fields, so two events with matching fields act as the same key in hash
 * collections.
 */
package app.core;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
    public final Integer eventCode;
    public final long eventTimeMs;
    public final long eventUptimeMs;
    public final long timezoneOffsetSeconds;
    public final ComplianceInfo complianceData;
    /**
     * The caller's array is stored as given, so changing it later changes equals and hashCode
     * results.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final NetworkInfo networkConnectionInfo;
    public final ExperimentIdSet experimentIds;

    public LogEvent(long eventTimeMs, Integer eventCode, ComplianceInfo complianceData, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkInfo networkConnectionInfo, ExperimentIdSet experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    @Override
    public final boolean equals(Object obj) {
        // Checks run field by field in constructor order and stop at the first difference.
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogEventBase) {
            LogEventBase base = (LogEventBase) obj;
            LogEvent other = (LogEvent) base;
            if (this.eventTimeMs == other.eventTimeMs) {
                Integer num = this.eventCode;
                // Null-safe compare: two nulls are equal, and null against a value is not.
                if (num != null ? num.equals(other.eventCode) : other.eventCode == null) {
                    ComplianceInfo compliance = this.complianceData;
                    if (compliance != null ? compliance.equals(other.complianceData) : other.complianceData == null) {
                        if (this.eventUptimeMs == other.eventUptimeMs) {
                            // Compares the byte arrays by content, so two distinct arrays holding
                            // the same bytes are equal.
                            if (Arrays.equals(this.sourceExtension, base instanceof LogEvent ? ((LogEvent) base).sourceExtension : other.sourceExtension)) {
                                String str = this.sourceExtensionJsonProto3;
                                if (str != null ? str.equals(other.sourceExtensionJsonProto3) : other.sourceExtensionJsonProto3 == null) {
                                    if (this.timezoneOffsetSeconds == other.timezoneOffsetSeconds) {
                                        NetworkInfo network = this.networkConnectionInfo;
                                        if (network != null ? network.equals(other.networkConnectionInfo) : other.networkConnectionInfo == null) {
                                            ExperimentIdSet ids = this.experimentIds;
                                            if (ids == null) {
                                                if (other.experimentIds == null) {
                                                    return true;
                                                }
                                            } else if (ids.equals(other.experimentIds)) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.eventTimeMs;
        // A long is folded into an int by XORing its high and low halves. Each step multiplies by
        // 1000003 and XORs the next field's hash, with overflow wrapping. Example: eventTimeMs 5
        // folds to 5, and 5 ^ 1000003 gives 1000006.
        int i = ((int) (j ^ (j >>> 32))) ^ 1000003;
        Integer num = this.eventCode;
        int h1 = ((i * 1000003) ^ (num == null ? 0 : num.hashCode())) * 1000003;
        ComplianceInfo compliance = this.complianceData;
        // A null field adds 0, which matches equals treating two nulls as equal.
        int h2 = compliance == null ? 0 : compliance.hashCode();
        long j2 = this.eventUptimeMs;
        int h3 = ((((h1 ^ h2) * 1000003) ^ ((int) ((j2 >>> 32) ^ j2))) * 1000003) ^ Arrays.hashCode(this.sourceExtension);
        String str = this.sourceExtensionJsonProto3;
        int h4 = ((h3 * 1000003) ^ (str == null ? 0 : str.hashCode())) * 1000003;
        long j3 = this.timezoneOffsetSeconds;
        int h5 = h4 ^ ((int) (j3 ^ (j3 >>> 32)));
        NetworkInfo network = this.networkConnectionInfo;
        int h6 = (h5 * 1000003) ^ (network == null ? 0 : network.hashCode());
        ExperimentIdSet ids = this.experimentIds;
        return (h6 * 1000003) ^ (ids != null ? ids.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints the array's contents with Arrays.toString; String.valueOf prints "null" for
        // absent objects.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", complianceData=" + String.valueOf(this.complianceData) + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + String.valueOf(this.networkConnectionInfo) + ", experimentIds=" + String.valueOf(this.experimentIds) + "}";
    }
}
