package io.wondrous.sns.api.parse.model;

import com.meetme.util.Strings;
import com.parse.ParseClassName;
import com.parse.ParseUser;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

@ParseClassName("SNSUserDetails")
public class ParseSnsUserDetails extends BaseSnsObject {

	// user [ non-null ]
	public ParseUser getUser() {
		return requireParseUser("user");
	}

	// memberID [ non-null ]
	/**
	 * This value has historically been used as the identifier of user. It is not nullable.
	 * <p>This identifier has been deprecated. {@link #getNetworkUserId()}
	 * should be used to identify a user instead.
	 * @deprecated @see {@link #getNetworkUserId()}
	 */
	@Deprecated
	public long getMemberId() {
		// Uses the networkUserId when it parses as a number and falls back to the stored memberId
		// otherwise. networkUserId is required, so a missing one throws before the fallback is
		// reached.
		String networkUserId = getNetworkUserId();
		try {
			long memberId = Long.parseLong(networkUserId);
			return memberId;
		}
		catch (NumberFormatException e) {
			System.err.println("Unable to parse networkUserId as a number: " + networkUserId);
		}
		// Gives 0 if memberId is missing too.
		return getLong("memberId");

	}

	/**
	 * Replaces {@link #getMemberId()}. This should be used instead to determine identify of users across
	 * social networks.
	 * @return Network user id that uniquely identifies a user in the given social network
	 */
	public String getNetworkUserId() {
		return requireString("networkUserId");
	}

	// socialNetwork [ non-null ]
	public ParseSnsSocialNetwork getSocialNetwork() {
		return requireParseObject("socialNetwork");
	}

	// profilePic
	public Map<String, Object> getProfilePics() {
		return getMap("profilePic");
	}

	public String getProfilePicLarge() {
		Map<String, Object> data = getProfilePics();
		return data != null ? (String) data.get("large") : null;
	}

	public String getProfilePicSquare() {
		Map<String, Object> data = getProfilePics();
		return data != null ? (String) data.get("square") : null;
	}

	// firstName [ non-null ]
	public String getFirstName() {
		String val = getSafeString("firstName");
		// Never null: a missing first name comes back as "".
		return val != null ? val : "";
	}

	// lastName
	public String getLastName() {
		return getSafeString("lastName");
	}

	// displayName
	public String getDisplayName() {
		return getSafeString("displayName");
	}

	// birthDate [ non-null ]
	public Date getBirthDate() {
		return requireDate("birthDate");
	}

	// gender
	public String getGender() {
		String val = getSafeString("gender");
		return val;
	}

	// Fabricated full name from first/last name
	public String getFullName() {
		// Joins whichever names are non-empty with one space; since first name is never null, an
		// empty one just drops out, and both empty gives null.
		String firstName = getFirstName();
		String lastName = getLastName();		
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
	
	// Location
	public Map<String, Object> getLocation() {
		return getMap("location");
	}

	public String getCountry() {
		Map<String, Object> data = getLocation();
		return data != null ? (String) data.get("country") : null;
	}

	public String getState() {
		Map<String, Object> data = getLocation();
		return data != null ? (String) data.get("state") : null;
	}

	public String getCity() {
		Map<String, Object> data = getLocation();
		return data != null ? (String) data.get("city") : null;
	}

	// badge
	private static final String BADGE_TOP_GIFTER = "topGifter";
	private static final String BADGE_TOP_STREAMER = "topStreamer";
	private static final String BADGE_TIER = "tier";



	private String getBadgeType() {
		JSONObject badge = getJSONObject("badge");
		if (badge == null) {
			return null;
		}
		// optString gives "" for a badge with no type, which matches neither badge constant.
		return badge.optString("type");
	}

	public boolean isTopStreamer() {
		return BADGE_TOP_STREAMER.equals(getBadgeType());
	}

	public boolean isTopGifter() {
		return BADGE_TOP_GIFTER.equals(getBadgeType());
	}

	public String getSocialNetworkName() {
		ParseSnsSocialNetwork network = getSocialNetwork();
		// Throws if the social network field is absent.
		return network.name();
	}

	public int getBadgeTier() {
		JSONObject badge = getJSONObject("badge");
		if (badge == null) {
			return 0;
		}

		// optInt gives 0 when the tier is missing or not numeric.
		return badge.optInt(BADGE_TIER);
	}

	/**
	 * The current viewer level id.
	 * @return the current viewer level
	 */
	public String getViewerLevelId() {
		return getAsString("viewerLevelId");
	}

}
