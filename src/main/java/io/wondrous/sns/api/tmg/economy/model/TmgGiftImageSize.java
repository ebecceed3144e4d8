/*
 * Fixed image sizes used as folder names in gift image URLs; fromDeviceDensity picks the smallest
 * size that is at least a given density value.
 */
package io.wondrous.sns.api.tmg.economy.model;

public enum TmgGiftImageSize {
    S160(160),
    S240(240),
    S320(320),
    S400(400),
    S640(640);

    private static final TmgGiftImageSize[] IMAGE_SIZES = new TmgGiftImageSize[]{
        S160, S240, S320, S400, S640
    };

    private final int mSizeValue;
    TmgGiftImageSize(int sizeValue) {
        mSizeValue = sizeValue;
    }
    public int sizeValue() {
        return mSizeValue;
    }

    /**
     * Scans the sizes in ascending order and returns the first one not below the input. For
     * example, 300 gives S320, 160 gives S160, and anything above 640 falls back to S640.
     */
    public static TmgGiftImageSize fromDeviceDensity(int deviceDensity) {
        for (TmgGiftImageSize imageSize : IMAGE_SIZES) {
            if (deviceDensity <= imageSize.sizeValue()) {
                return imageSize;
            }
        }
        return S640;
    }
}
