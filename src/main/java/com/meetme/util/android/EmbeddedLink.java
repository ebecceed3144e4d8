package com.meetme.util.android;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmbeddedLink {

	/**
	 * Matches http, https or www links and excludes trailing punctuation like a full stop from the
	 * last character.
	 */
	private static String regex =
			"\\(?\\b((http(s?))://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*" +
					"[-A-Za-z0-9+&amp;@#/%=~_()|]";
	private static final Pattern LINK_PATTERN = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

	public final CharSequence containingText;
	public final String link;
	public final int linkStartIndex;
	public final int linkEndIndex;
	public EmbeddedLink(String link, int linkStartIndex, int linkEndIndex, CharSequence containingText) {
		this.link = link;
		this.linkStartIndex = linkStartIndex;
		this.linkEndIndex = linkEndIndex;
		this.containingText = containingText;
	}

	/**
	 * Returns every match in order with its start and end-exclusive offsets; an empty list when
	 * nothing matches.
	 */
	public static List<EmbeddedLink> extractFromText(CharSequence containingText) {
		// Perform a regex find on the text, and loop over all results
		final Matcher matcher = LINK_PATTERN.matcher(containingText);
		// Sets the capacity to 1, as this probably isn't going to have more than some small digit
		List<EmbeddedLink> result = new ArrayList<>(1);
		while(matcher.find()) {
			result.add(new EmbeddedLink(matcher.group(), matcher.start(), matcher.end(), containingText));
		}
		return result;
	}
}
