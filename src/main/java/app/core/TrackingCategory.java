/*
 * Lists three tracking categories and exposes them as an EnumEntries built once from values().
 */
package app.core;

import kotlin.enums.EnumEntries;

public enum TrackingCategory {
	CRASHLYTICS,
	PERFORMANCE,
	MATT_SAYS_HI

	;

	public static EnumEntries getEntries() { return $ENTRIES; }

	private static final EnumEntries $ENTRIES = yc7.m(values());

}
