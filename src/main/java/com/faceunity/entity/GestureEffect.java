/*
 * Same shape as FaceUnityEffect: name, path and type are fixed at construction, in that argument
 * order, and returned unchanged by the getters.
 */
package com.faceunity.entity;

public class GestureEffect extends BaseEffect {

    private String mPath;
    private String mEffectName;
    private String mEffectType;

    public GestureEffect(String effectName, String path, String effectType) {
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
