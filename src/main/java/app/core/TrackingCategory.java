package app.core;

public enum TrackingCategory {
	CRASHLYTICS,
	PERFORMANCE,
	MATT_SAYS_HI

	;

	public static me1 getEntries() { return $ENTRIES; }

	private static final me1 $ENTRIES = yc7.m(values());

}
