/*
 * Abstract Provider base holding one shared DefaultConfig built with 29.
 */
package app.core;

public abstract class DefaultsBase implements Provider {
    public static final DefaultConfig defaultConfig = new DefaultConfig(29);
}
