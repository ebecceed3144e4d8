/*
 * Immutable value holding a session's two identifiers, its index, an event timestamp, a data
 * collection status and installation and authentication identifiers, with equality, hashing and
 * text form over all seven fields. The constructor rejects null for sessionId, firstSessionId and
 * the authentication token, while the status and installation id may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SessionInfo {
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long eventTimestampUs;
    public final DataCollectionStatus dataCollectionStatus;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    /**
     * A null for any of the three checked strings throws before any field is set; the other four
     * parameters are stored unchecked.
     */
    public SessionInfo(String sessionId, String firstSessionId, int sessionIndex, long eventTimestampUs, DataCollectionStatus dataCollectionStatus, String firebaseInstallationId, String firebaseAuthenticationToken) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(firstSessionId, "firstSessionId");
        Intrinsics.checkNotNullParameter(firebaseAuthenticationToken, "firebaseAuthenticationToken");
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionInfo)) {
            return false;
        }
        SessionInfo sessionInfo = (SessionInfo) other;
        // All seven fields must match; areEqual treats two nulls as equal, so two infos with null
        // status and null installation id can still be equal.
        if (!Intrinsics.areEqual(this.sessionId, sessionInfo.sessionId) || !Intrinsics.areEqual(this.firstSessionId, sessionInfo.firstSessionId) || this.sessionIndex != sessionInfo.sessionIndex || this.eventTimestampUs != sessionInfo.eventTimestampUs || !Intrinsics.areEqual(this.dataCollectionStatus, sessionInfo.dataCollectionStatus) || !Intrinsics.areEqual(this.firebaseInstallationId, sessionInfo.firebaseInstallationId) || !Intrinsics.areEqual(this.firebaseAuthenticationToken, sessionInfo.firebaseAuthenticationToken)) {
            return false;
        }
        return true;
    }

    /**
     * The token's hashCode is called without a null guard, relying on the constructor's check; the
     * same seven fields feed both hashCode and equals.
     */
    @Override
    public final int hashCode() {
        // Combines fields in declaration order with multiplier 31. A null
        // dataCollectionStatus hashes as 0, since equals allows a null status.
        return this.firebaseAuthenticationToken.hashCode() + DataClassSupport.addStringHash(this.firebaseInstallationId, ((this.dataCollectionStatus == null ? 0 : this.dataCollectionStatus.hashCode()) + DataClassSupport.addLongHash(this.eventTimestampUs, HashSupport.addIntHash(this.sessionIndex, DataClassSupport.addStringHash(this.firstSessionId, this.sessionId.hashCode() * 31, 31), 31), 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        // Writes each field as name=value in declaration order; a null status or installation id
        // is appended as the text null.
        StringBuilder builder = new StringBuilder("SessionInfo(sessionId=");
        builder.append(this.sessionId);
        builder.append(", firstSessionId=");
        builder.append(this.firstSessionId);
        builder.append(", sessionIndex=");
        builder.append(this.sessionIndex);
        builder.append(", eventTimestampUs=");
        builder.append(this.eventTimestampUs);
        builder.append(", dataCollectionStatus=");
        builder.append(this.dataCollectionStatus);
        builder.append(", firebaseInstallationId=");
        builder.append(this.firebaseInstallationId);
        builder.append(", firebaseAuthenticationToken=");
        // appendLast receives the token and ')' to finish the text that is returned.
        return DataClassSupport.appendLast(builder, this.firebaseAuthenticationToken, ')');
    }
}
