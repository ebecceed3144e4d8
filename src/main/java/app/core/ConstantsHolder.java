/*
 * Holds one shared default Options built from Constants.EMPTY and a null second argument.
 */
package app.core;

public abstract class ConstantsHolder {
    public static final Options DEFAULT_OPTIONS = new Options(Constants.EMPTY, null);
}
