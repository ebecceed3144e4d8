/*
 * Callbacks through which a controller adds or removes the effects that a renderer applies.
 */
package com.faceunity;

import com.faceunity.entity.BaseEffect;

/**
 * Controls which effects the renderer applies.
 */
public interface OnFUControlListener {

    void onEffectSelected(BaseEffect baseEffect, boolean isReselected);

    void onEffectRemoved(BaseEffect baseEffect);

    void onEffectsRemoved(String typeName);
}
