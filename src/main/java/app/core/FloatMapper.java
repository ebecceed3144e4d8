/*
 * Declares an interface with two float-to-float methods, one for each named direction.
 */
package app.core;

public interface FloatMapper {
    float scaleBackward(float value);

    float scaleForward(float value);
}
