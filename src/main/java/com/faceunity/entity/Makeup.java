/*
 * Makeup effect carrying a path, a name, a type and a float intensity level, all fixed at
 * construction. Its constructor takes the path first, unlike FaceUnityEffect and GestureEffect,
 * which take the name first.
 */
package com.faceunity.entity;

public class Makeup extends BaseEffect {

    private String mPath;
    private String mEffectName;
    private String mEffectType;
    private float mLevel;

    public Makeup(String effectPath, String effectName, float makeupLevel, String effectType) {
        mPath = effectPath;
        mEffectName = effectName;
        mEffectType = effectType;
        mLevel = makeupLevel;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public String getName() {
        return mEffectName;
    }


    @Override
    public String getType() {
        return mEffectType;
    }

    public float getLevel() {
        return mLevel;
    }
}
