package app.core;

/**
 * UNINITIALIZED means no state has been read yet. It is kept separate from DEFAULT.
 */
public enum PermissionState {
	UNINITIALIZED,
	DEFAULT,
	DENIED,
	GRANTED;

	/** Set once the notification permission was asked for in this process, so it is asked at most once. */
	public static boolean notificationPermissionRequested;
}
