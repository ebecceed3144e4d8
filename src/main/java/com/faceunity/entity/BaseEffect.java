/*
 * Describes one effect by path, name and type; the type is what removal by type matches on.
 */
package com.faceunity.entity;

/**
 * An effect applied by the renderer: a bundle at a path, with a name and an {@link EffectType}.
 */
public abstract class BaseEffect {

    public abstract String getPath();

    public abstract String getName();

    @EffectType
    public abstract String getType();
}
