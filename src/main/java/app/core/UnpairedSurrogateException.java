package app.core;

/**
 * Thrown when trying to encode a string containing a surrogate character without a pair.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {
	public UnpairedSurrogateException(int index, int length) {
		super(Bits.format(index, length, "Unpaired surrogate at index ", ""));
	}
}
