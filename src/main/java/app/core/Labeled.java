/*
 * An ElementHolder that can also report a text label.
 */
package app.core;

public interface Labeled extends ElementHolder {
    String getLabel();


}
