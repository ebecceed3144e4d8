package app.core;

import java.nio.charset.Charset;

public abstract class CharsetConstants {
	// Looks up both charsets before the lock object is created.
	static {
		Charset.forName("UTF-8");
		Charset.forName("ISO-8859-1");

		LOCK = new Object();
	}

	public static final Object LOCK;
}
