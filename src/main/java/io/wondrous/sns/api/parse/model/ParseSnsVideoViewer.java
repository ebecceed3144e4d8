/*
 * Typed view of an SNSVideoViewer Parse object tying a user's details to a broadcast with like and
 * diamond counts and block and follow flags; the two links throw when absent.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSVideoViewer")
public class ParseSnsVideoViewer extends BaseSnsObject {

	// broadcast [ non-null ]
	public ParseSnsVideo getBroadcast() {
		return requireParseObject("broadcast");
	}

	// totalLikes
	public int getTotalLikes() {
		return getSafeInt("totalLikes");
	}

	// totalDiamonds
	public int getTotalDiamonds() {
		return getSafeInt("totalDiamonds");
	}

	// userDetails [ non-null ]
	public ParseSnsUserDetails getUserDetails() {
		return requireParseObject("userDetails");
	}

	// isBlocked
	public boolean isBlocked() {
		return getSafeBoolean("isBlocked");
	}

	public boolean isFollowed() {
		// Reads the isFollowing key; like the other flags it defaults to false when absent.
		return getSafeBoolean("isFollowing");
	}
}
