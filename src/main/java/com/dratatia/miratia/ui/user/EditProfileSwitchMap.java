/*
 * Builds a table indexed by EditProfileActivity.PicType ordinal: PIC_PUBLIC maps to 1, PIC_PRIVATE
 * to 2, VIDEO_PRIVATE1 to 3 and any other constant to 0. A constant missing at runtime raises
 * NoSuchFieldError, which is caught so its slot stays 0.
 */
package com.dratatia.miratia.ui.user;

public abstract class EditProfileSwitchMap {
    public static final int[] $SwitchMap$com$dratatia$miratia$ui$user$EditProfileActivity$MediaSlot;

    static {
        int[] ordinals = new int[EditProfileActivity.PicType.values().length];
        try {
            ordinals[EditProfileActivity.PicType.PIC_PUBLIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[EditProfileActivity.PicType.PIC_PRIVATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[EditProfileActivity.PicType.VIDEO_PRIVATE1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratatia$miratia$ui$user$EditProfileActivity$MediaSlot = ordinals;
    }
}
