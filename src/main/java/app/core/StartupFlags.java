package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The flag is static, so every caller in the process shares it.
 */
public abstract class StartupFlags
{
	/**
	 *   Atomic flag, initially {@code false}
	 */
	public static final AtomicBoolean started = new AtomicBoolean(false);
}
