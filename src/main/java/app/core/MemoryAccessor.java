/*
 * Abstract memory copy and fill operations, with two shared accessor instances created when the
 * class loads.
 */
package app.core;

public abstract class MemoryAccessor {
	public static final ArrayAccessor ARRAY_ACCESSOR = new ArrayAccessor();

	public static final DirectAccessor DIRECT_ACCESSOR = new DirectAccessor();

	public abstract void copyMemory(Object src, long srcPosition, Object dst);

	public abstract void setMemory(long position, Object dst);
}
