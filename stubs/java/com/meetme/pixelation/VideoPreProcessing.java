// Stand-in for the MeetMe video pixelation engine (com.meetme.pixelation), not the real library.
package com.meetme.pixelation;

/**
 * Video pre-processing (blur) engine. This stand-in has no native engine: pre-processing never
 * starts, and setting a blur radius reports failure.
 */
public class VideoPreProcessing {

    public void enablePreProcessing(boolean enable) {
        // No engine to switch on or off.
    }

    /**
     * @return false, as the engine is not available
     */
    public boolean setBlurRadius(int radius) {
        return false;
    }
}
