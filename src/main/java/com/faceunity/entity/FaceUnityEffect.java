/*
 * Effect whose name, bundle path and type are fixed at construction and returned unchanged by the
 * BaseEffect getters; the constructor takes the name first, then the path, then the type.
 */
package com.faceunity.entity;

public class FaceUnityEffect extends BaseEffect {

    private String mPath;

    private String mEffectName;

    private String mEffectType;

    public FaceUnityEffect(String effectName, String path, String effectType) {
        mPath = path;
        mEffectName = effectName;
        mEffectType = effectType;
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
}
