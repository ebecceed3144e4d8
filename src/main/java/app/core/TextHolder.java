package app.core;

/**
 * Immutable holder for a single string value.
 */
public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
