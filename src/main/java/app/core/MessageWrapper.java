/*
 * Declares a final subclass of zc7 that only forwards its bd7 value to the superclass constructor.
 */
package app.core;

public final class MessageWrapper extends zc7 {

	public MessageWrapper(bd7 value) {
		super(value);
	}
}
