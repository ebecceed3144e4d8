/*
 * Typed view of an SNSVideo Parse object for a broadcast: activity flag, like, diamond, follower
 * and viewer counts, text fields and links to the social network and user details.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSVideo")
public class ParseSnsVideo extends BaseSnsObject {

	public boolean isActive() {
		return getSafeBoolean("isActive");
	}

	public int getTotalLikes() {
		return getSafeInt("totalLikes");
	}

	public int getTotalDiamonds() {
		return getSafeInt("totalDiamonds");
	}

	public long getBroadcasterLiftimeDiamonds() {
		// Lifetime diamonds are read as a long, while the other counts are int.
		return getSafeLong("broadcasterLifetimeDiamonds");
	}

	public int getTotalFollowers() {
		return getSafeInt("totalFollowers");
	}

	public int getBroadcasterLifetimeFollowers() {
		return getSafeInt("lifetimeFollowers");
	}

	public int getTotalViewers() {
		return getSafeInt("totalViewers");
	}

	public String getStreamDescription() {
		// Plain getString with no has(key) check; the linked objects below return null when
		// absent.
		return getString("streamDescription");
	}

	public String getEndedReason() {
		return getString("endedReason");
	}

	public ParseSnsSocialNetwork getSocialNetwork() {
		return getSafeParseObject("socialNetwork");
	}

	public ParseSnsUserDetails getUserDetails() {
		return getSafeParseObject("userDetails");
	}

}
