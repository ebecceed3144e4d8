/*
 * Four tracking scopes, each with an integer code from 0 to 3 in declaration order, returned by
 * getCode.
 */
package app.core;

public enum TrackingScope {
	NONE(0),

	SDK(1),

	GLOBAL(2),

	COMBINED(3);

	private final int code;

	public int getCode() {
		return code;
	}

	TrackingScope(int level) {
		code = level;
	}
}
