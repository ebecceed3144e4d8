/*
 * Exposes one shared zero-length byte array, created once when the class loads.
 */
package app.core;

import java.nio.ByteBuffer;

public abstract class EmptyBytes {
	
	public static final byte[] EMPTY;

	static {
        byte[] arr = new byte[0];
		EMPTY = arr;
		ByteBuffer buf = ByteBuffer.wrap(arr);
    }
}
