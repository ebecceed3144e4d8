// Stand-in for the Snap Kit Creative Kit SDK (com.snapchat.kit.sdk), not the real library.
package com.snapchat.kit.sdk.creative.exceptions;

/**
 * Thrown when a sticker file cannot be used as a sticker.
 */
public class SnapStickerSizeException extends Exception {

    public SnapStickerSizeException(String message) {
        super(message);
    }
}
