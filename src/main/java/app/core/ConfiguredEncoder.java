/*
 * Immutable pairing of an EncoderSettings value with a Utf8Encoder; both are public final fields
 * set once in the constructor.
 */
package app.core;

public final class ConfiguredEncoder {
    public final EncoderSettings settings;
    public final Utf8Encoder encoder;

    public ConfiguredEncoder(EncoderSettings settings, Utf8Encoder encoder) {
        this.settings = settings;
        this.encoder = encoder;
    }

}
