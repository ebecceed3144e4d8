package io.wondrous.sns.api.parse.model;

import java.util.Map;

/**
 * Object that represents the number of followers and people following
 * a user.
 */
public class ParseSnsFollowCounts {

	public final int followers;
	public final int following;

	public ParseSnsFollowCounts(Map<String, Object> counts) {
		followers = getInt(counts, "followers");
		following = getInt(counts, "following");
	}

	/**
	 * Any Number is accepted and cut down to int; a missing or non-numeric value gives 0.
	 */
	private int getInt(Map<String, Object> m, String key) {
		Object o = m.get(key);
		if (o instanceof Number) {
			return ((Number) o).intValue();
		}
		return 0;
	}
}
