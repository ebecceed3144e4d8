/*
 * Typed view of an SNSChatParticipant Parse object describing one user in a chat: picture URLs,
 * names, roles, ban state and badge data. The user, chat and chat name links throw when absent,
 * and role flags default to false. Badge lookups accept two layouts of the badge map: a single
 * badge with type and tier at the top level, or entries keyed by badge type, each a map holding
 * its own tier.
 */
package io.wondrous.sns.api.parse.model;

import com.meetme.util.Strings;
import com.parse.ParseClassName;
import com.parse.ParseUser;

import java.util.Date;
import java.util.Map;

@ParseClassName("SNSChatParticipant")
public class ParseSnsChatParticipant extends BaseSnsObject {

	// profilePic
	public Map<String, Object> getProfilePics() {
        // Unlike the getSafe readers, no has(key) check is made; the picture helpers below handle
        // a null map.
        return getMap("profilePic");
    }

	public String getProfilePicLarge() {
        Map<String, Object> data = getProfilePics();
		// The cast expects the size entry to be a string; an absent size returns null.
		return data != null ? (String) data.get("large") : null;
	}

	public String getProfilePicSquare() {
        Map<String, Object> data = getProfilePics();
		return data != null ? (String) data.get("square") : null;
	}

	// firstName
	public String getFirstName() {
		return getSafeString("firstName");
	}

	// lastName
	public String getLastName() {
		return getSafeString("lastName");
	}

	// Fabricated full name from first/last name
	public String getFullName() {
		String firstName = getFirstName();
		String lastName = getLastName();		
		// Empty and null names are treated alike, e.g. first "A" with last "" gives "A", "A" and
		// "B" give "A B", and neither gives null.
		if (Strings.isEmpty(firstName) && Strings.isEmpty(lastName)) {
			return null;
		} else if (Strings.isEmpty(firstName) == false && Strings.isEmpty(lastName)) {
			return firstName;
		} else if (Strings.isEmpty(firstName) && Strings.isEmpty(lastName) == false) {
			return lastName;
		} else {
			return firstName + " " + lastName;
		}
	}

	// user [ non-null ]
	public ParseUser getUser() {
		return requireParseUser("user");
	}

	// chat [ non-null ]
	public ParseSnsChat getChat() {
		return requireParseObject("chat");
	}

	// chatName [ non-null ]
	public String getChatName() {
		return requireString("chatName");
	}

	public boolean isBanned() {
		// A ban counts only while its expiry is in the future; a past or missing expiry means not
		// banned.
		final Date banExpiration = getDate("banExpirationDate");
		if (banExpiration != null) {
			Date now = new Date(System.currentTimeMillis());
			return banExpiration.after(now);
		}
		return false;
	}

	/**
	 * Return whether the user has sent gifts
	 * @return true if a gift has been sent
	 */
	public boolean hasSentGift() {
		return getSafeBoolean("hasSentGift");
	}

	/**
	 * Return whether the user has bouncer role
	 * @return true if a bouncer
	 */
	public boolean isBouncer() {
		return getSafeBoolean("isBouncer");
	}

    /**
     * Return whether the user has admin role
     * @return true if a admin
     */
	public boolean isAdmin() {
		return getSafeBoolean("liveAdmin");
	}

	/**
	 * The current viewer level id.
	 * @return the current viewer level
	 */
	public String getViewerLevelId() {
		// Read as text whatever its stored type, so a numeric level 3 becomes "3".
		return getAsString("viewerLevelId");
	}

	private static final String BADGE_TYPE_TOP_GIFTER = "topGifter";
	private static final String BADGE_TYPE_TOP_STEAMER = "topStreamer";
	private static final String BADGE_TIER = "tier";

	public boolean hasBadgeType(String badgeType) {
		Map<String, Object> data = getSafeMap("badge");

		if (data == null) {
			return false;
		}

		Object type = data.get("type");
		// First layout: the top-level type names the badge, e.g. {type: topGifter}.
		if (type instanceof String && type.equals(badgeType)) {
			return true;
		}

		Object jsonObject = data.get(badgeType);
		// Second layout: a nested map under the badge type's own key, e.g. {topGifter: {tier: 2}}.
		return jsonObject instanceof Map;
	}

	public int getBadgeTier(String badgeType) {
		Map<String, Object> data = getSafeMap("badge");

		if (data == null) {
			return 0;
		}

		Object type = data.get("type");
		// The top-level tier is used only when the type matches and the key exists; the cast needs
		// an Integer value.
		if (type instanceof String && type.equals(badgeType) && data.containsKey(BADGE_TIER)) {
			return (int)data.get(BADGE_TIER);
		}

		Object jsonObject = data.get(badgeType);
		if (jsonObject instanceof Map && jsonObject != null) {
			Object o = ((Map)jsonObject).get(BADGE_TIER);
			// A nested tier of another type falls through to 0, e.g. {topStreamer: {tier: 3}}
			// gives 3 for topStreamer and 0 for topGifter.
			if (o instanceof Integer) {
				return (int)o;
			}
		}

		return 0;
	}
}
