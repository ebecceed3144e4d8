/*
 * Single method that maps one float value to another.
 */
package app.core;

public interface FloatEasing {

    public float ease(float f);
}
