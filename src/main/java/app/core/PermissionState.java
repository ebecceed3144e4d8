package app.core;

/**
 * UNINITIALIZED means no state has been read yet. It is kept separate from DEFAULT.
 */
public enum PermissionState {
	UNINITIALIZED,
	DEFAULT,
	DENIED,
	GRANTED
}
