// Stand-in for the Snap Kit Creative Kit SDK (com.snapchat.kit.sdk), not the real library.
package com.snapchat.kit.sdk.creative.media;

import com.snapchat.kit.sdk.creative.exceptions.SnapStickerSizeException;

import java.io.File;

public class SnapMediaFactory {

    /**
     * @throws SnapStickerSizeException when the file is missing or empty
     */
    public SnapSticker getSnapStickerFromFile(File file) throws SnapStickerSizeException {
        // Unlike the real factory, no upper size limit is checked.
        if (file == null || file.length() == 0) {
            throw new SnapStickerSizeException("Sticker file is missing or empty: " + file);
        }
        return new SnapSticker(file);
    }
}
