/*
 * Holds one shared map-entry description: STRING keys, MESSAGE values, and ValueMessage's default
 * instance as the value default.
 */
package app.core;

public abstract class MapEntryTypes {
    public static final MapEntrySpec ENTRY = new MapEntrySpec(FieldKind.STRING, FieldKind.MESSAGE, ValueMessage.defaultInstance());
}
