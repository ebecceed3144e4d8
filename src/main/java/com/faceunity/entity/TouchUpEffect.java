/*
 * Holds the face-beautification settings for face_beautification.bundle, with one mutable field
 * per parameter and a preset default. DEFAULT() lazily creates one shared instance, so setters
 * called on it change what every later reader sees. getParams copies the current values into one
 * reused map under fixed string keys. It widens the integer settings to float and scales only the
 * blur level by 6.
 */
package com.faceunity.entity;

import java.util.HashMap;

public class TouchUpEffect extends BaseEffect {


    private static final String EFFECT_NAME = "TouchUp";
    private static final String BUNDLE = "face_beautification.bundle";

    private static TouchUpEffect instance;
    /**
     * Reused by every getParams call, each of which overwrites all 15 entries, so a map a caller
     * already holds changes on the next call.
     */
    private HashMap<String, Float> params = new HashMap<>();

    /**
     * Integer settings; getParams sends them as floats, so the default 1 becomes 1.0.
     */
    private int mSkinDetect = 1;
    private int mHeavyBlur = 0;
    /**
     * Stored unscaled; getParams multiplies it by 6, so the default 0.7 is sent as 4.2.
     */
    private float mBlurLevel = 0.7f;
    private float mFaceWhiteningLevel = 0.3f;
    private float mRedLevel = 0.3f;
    private float mEyeBrightLevel = 0.7f;
    private float mBeautyToothLevel = 0.7f;
    /**
     * Stored as an int, but getFaceShape widens it to float.
     */
    private int mFaceShape = 0;
    private float mEyeEnlargingLevel = 0.4f;
    private float mThinningLevel = 0.4f;
    private float mChinSize = 0.3f;
    private float mForeheadLevel = 0.3f;
    private float mNoseLevel = 0.5f;
    private float mMouthLevel = 0.4f;
    private float mFaceShapeLevel = 0;


    /**
     * Created without locking on the first call; every later call returns the same object.
     */
    public static TouchUpEffect DEFAULT() {
        if (instance == null) {
            instance = new TouchUpEffect();
        }
        return instance;
    }

    /**
     * This and the other setters store the value as given, with no range check.
     */
    public void setSkinBlurLevel(float blurLevel) {
        mBlurLevel = blurLevel;
    }

    public void setSkinDetect(int skinDetect) {
        mSkinDetect = skinDetect;
    }

    public void setFaceShapeLevel(float faceShapeLevel) {
        mFaceShapeLevel = faceShapeLevel;
    }

    public void setHeavyBlur(int heavyBlur) {
        mHeavyBlur = heavyBlur;
    }

    public void setFaceWhiteningLevel(float faceWhiteningLevel) {
        mFaceWhiteningLevel = faceWhiteningLevel;
    }

    public void setRedLevel(float redLevel) {
        mRedLevel = redLevel;
    }

    public void setEyeBrightLevel(float eyeBrightLevel) {
        mEyeBrightLevel = eyeBrightLevel;
    }

    public void setBeautyToothLevel(float beautyToothLevel) {
        mBeautyToothLevel = beautyToothLevel;
    }

    public void setFaceShape(int faceShape) {
        mFaceShape = faceShape;
    }

    public void setEyeEnlargingLevel(float eyeEnlargingLevel) {
        mEyeEnlargingLevel = eyeEnlargingLevel;
    }

    public void setThinningLevel(float thinningLevel) {
        mThinningLevel = thinningLevel;
    }

    /**
     * Feeds getChinSize and the intensity_chin key.
     */
    public void setIntensityChin(float chinSize) {
        mChinSize = chinSize;
    }

    public void setForeheadLevel(float foreheadLevel) {
        mForeheadLevel = foreheadLevel;
    }

    public void setNoseLevel(float noseLevel) {
        mNoseLevel = noseLevel;
    }

    public void setMouthLevel(float mouthLevel) {
        mMouthLevel = mouthLevel;
    }

    public float getBlurLevel() {
        return mBlurLevel;
    }

    /**
     * 肤色保护
     */
    public int getSkinDetect() {
        return mSkinDetect;
    }

    /**
     * 重度磨皮
     */
    public int getHeavyBlur() {
        return mHeavyBlur;
    }

    /**
     * 美白
     */
    public float getFaceWhiteningLevel() {
        return mFaceWhiteningLevel;
    }

    /**
     * 红润
     */
    public float getRedLevel() {
        return mRedLevel;
    }

    /**
     * 亮眼
     */
    public float getEyeBright() {
        return mEyeBrightLevel;
    }

    /**
     * 美牙
     */
    public float getToothWhiten() {
        return mBeautyToothLevel;
    }

    public float getFaceShapeLevel() {
        return mFaceShapeLevel;
    }

    /**
     * 脸型
     */
    public float getFaceShape() {
        return mFaceShape;
    }

    /**
     * 大眼
     */
    public float getEyeEnlarging() {
        return mEyeEnlargingLevel;
    }

    /**
     * 瘦脸
     */
    public float getCheekThinning() {
        return mThinningLevel;
    }

    /**
     * 下巴
     */
    public float getChinSize() {
        return mChinSize;
    }

    /**
     * 额头
     */
    public float getIntensityForehead() {
        return mForeheadLevel;
    }

    /**
     * 鼻子
     */
    public float getIntensityNose() {
        return mNoseLevel;
    }

    /**
     * 嘴型
     */
    public float getIntensityMouth() {
        return mMouthLevel;
    }

    public HashMap<String, Float> getParams() {
        // Only blur is scaled: after setSkinBlurLevel(0.5f), blur_level holds 3.0.
        params.put("blur_level", getBlurLevel() * 6f);
        // The int getters are cast because the map holds Float values.
        params.put("skin_detect", (float) getSkinDetect());
        params.put("heavy_blur", (float) getHeavyBlur());
        params.put("color_level", getFaceWhiteningLevel());
        params.put("red_level", getRedLevel());
        params.put("eye_bright", getEyeBright());
        params.put("tooth_whiten", getToothWhiten());
        params.put("face_shape_level", getFaceShapeLevel());
        params.put("face_shape", getFaceShape());
        params.put("eye_enlarging", getEyeEnlarging());
        params.put("cheek_thinning", getCheekThinning());
        params.put("intensity_chin", getChinSize());
        params.put("intensity_forehead", getIntensityForehead());
        params.put("intensity_nose", getIntensityNose());
        params.put("intensity_mouth", getIntensityMouth());

        // Returns the shared field itself, not a copy.
        return params;
    }


    /**
     * The name, bundle and TOUCH_UP type are constants, so every instance reports the same
     * identity.
     */
    @Override
    public String getName() {
        return EFFECT_NAME;
    }

    @Override
    public String getPath() {
        return BUNDLE;
    }

    @Override
    public String getType() {
        return EffectType.TOUCH_UP;
    }
}
