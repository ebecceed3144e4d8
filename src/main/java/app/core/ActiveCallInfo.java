/*
 * Holds the details of one call: its id, the peer's user id, name and image, whether it is
 * outgoing, the ICE server list and the ring timeout, with value equality over every field and a
 * readable toString.
 */
package app.core;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ActiveCallInfo {

  public final String callId;
  public final int peerUserId;
  public final boolean isOutgoing;
  /**
   * Unlike the other fields this one is not final, so it can be replaced after construction, and
   * equals and hashCode read whatever list it holds at that moment.
   */
  public List iceServers;
  public final int ringTimeoutSeconds;
  public final String peerName;
  public final String peerImageUrl;

  public ActiveCallInfo(String callId, int peerUserId, boolean isOutgoing,
                        List iceServers, int ringTimeoutSeconds,
                        String peerName, String peerImageUrl) {
    this.callId = callId;
    this.peerUserId = peerUserId;
    this.isOutgoing = isOutgoing;
    this.iceServers = iceServers;
    this.ringTimeoutSeconds = ringTimeoutSeconds;
    this.peerName = peerName;
    this.peerImageUrl = peerImageUrl;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ActiveCallInfo)) return false;
    ActiveCallInfo that = (ActiveCallInfo) o;
    if (!Objects.equals(callId, that.callId)) return false;
    if (peerUserId != that.peerUserId) return false;
    if (isOutgoing != that.isOutgoing) return false;
    if (!Objects.equals(iceServers, that.iceServers)) return false;
    if (ringTimeoutSeconds != that.ringTimeoutSeconds) return false;
    if (!Objects.equals(peerName, that.peerName)) return false;
    if (!Objects.equals(peerImageUrl, that.peerImageUrl)) return false;
    return true;
  }
  @Override
  public final int hashCode() {
    // Folds the fields in declaration order with the usual multiplier of 31, so equal objects give
    // equal hashes; a null peerName or peerImageUrl adds 0.
    int result = callId.hashCode() * 31;
    int combined = ((result + Integer.hashCode(peerUserId)) * 31 + Boolean.hashCode(isOutgoing)) * 31;
    int withServers = (iceServers.hashCode() + combined) * 31;
    int withTimeout = (withServers + Integer.hashCode(ringTimeoutSeconds)) * 31;
    int withName = (withTimeout + (peerName == null ? 0 : peerName.hashCode())) * 31;
    return withName + (peerImageUrl != null ? peerImageUrl.hashCode() : 0);
  }

  /**
   * Short form for a call known only by id, peer and direction: it gets an empty ICE server list,
   * a 45-second ring timeout and no peer name or image.
   */
  public ActiveCallInfo(int peerUserId, int n2, String callId, boolean isOutgoing) {
    this(callId, peerUserId, isOutgoing, Collections.EMPTY_LIST, 45, null, null);
  }
  @Override
  public final String toString() {
    return new StringBuilder("ActiveCallInfo(callId=").append(callId).append(", peerUserId=").append(peerUserId)
        .append(", isOutgoing=").append(isOutgoing).append(", iceServers=").append(iceServers).append(", ringTimeoutSeconds=")
        .append(ringTimeoutSeconds).append(", peerName=").append(peerName).append(", peerImageUrl=").append(peerImageUrl).append(")").toString();
  }
}
