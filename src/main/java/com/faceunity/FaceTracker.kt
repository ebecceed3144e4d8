package com.faceunity

import com.faceunity.wrapper.faceunity

/**
 * Initial state before any frame has been classified. Both a success and a failure transition can
 * leave it.
 */
const val FACE_TRACK_DEFAULT = 0

/**
 * Entered on a large-enough face. It is left only after enough failure frames in a row.
 */
const val FACE_TRACK_SUCCESS = 1

/**
 * Entered once the missing-frame count reaches the allowed limit. The next success frame leaves
 * it.
 */
const val FACE_TRACK_FAILURE = 2

/**
 * Class that performs a face tracking.
 * Keeps track of the calls count.
 * Note that constructor parameters are trusted, meaning they are not checked for validity.
 */
open class FaceTracker(
        /**
         * Minimum count of frames exceeding which we can perform a face tracking.
         * Allows time for initialization of the necessary resources, as well as skipping black camera frame.
         */
        private val initialFramesCountThreshold : Int,

        /**
         * If after this number of face tracking calls the face is still not tracked,
         * we consider it to be failure.
         */
        private val allowedFaceMissingFrames : Int,

        /**
         * When we perform detection, we not only want to know whether it succeeded, but if
         * the face takes up enough space on screen. This property reflects what percentage is enough.
         */
        private val frameOccupiedPercentage : Float,
        private val faceDetectionListener: FaceDetectionListener
) {
    /**
     * Keeps track of the current status of face tracking.
     */
    private var faceTrackedState = FACE_TRACK_DEFAULT

    /**
     * Keeps track of the number of frames on which face could not be found.
     * Whenever a face is found set to 0.
     */
    private var framesWithNoFaceDetected = 0

    /**
     * Performs a face tracking and updates the [faceTrackedState] if necessary.
     * If [frameId] is not greater than [initialFramesCountThreshold], face will not be tracked (run only greater than threshold).
     *
     * @param frameId The frame id.
     * @param img Input image.
     * @param flags Flags.
     * @param frameWidth Width of the frame.
     * @param frameHeight Height of the frame.
     * @return A flag which is true if a face tracking was performed and false otherwise.
     */
    fun trackFace(frameId: Int, img : ByteArray, flags: Int, frameWidth : Int, frameHeight : Int) : Boolean {
        // Frames numbered at or below the threshold are skipped entirely: no detection, no counter
        // change and no listener call. With a threshold of 5, frame 6 is the first one tracked.
        if (frameId > initialFramesCountThreshold) {
            /*
             * This is called every frame after passing the threshold.
             */
            if (performFaceDetection(img, flags, frameWidth, frameHeight)) {
                /*
                 * If we DID find a face, we will try to obtain face info and check if the face rect
                 * takes up a reasonable part of the screen.
                 */
                val faceInfoArray = FloatArray(4)
                // A fresh four-element array is passed in for each frame, so values left over from
                // an earlier frame never reach the percentage calculation.
                if (isFaceInfoSuccessfullyObtained(faceInfoArray)) {
                    // This is reached only after a positive detection and a successful face info
                    // read. Both earlier branches count as a failure frame.
                    val percentageTaken = calculatePercentage(faceInfoArray, frameWidth, frameHeight)
                    // The comparison is strict, so a face covering exactly the configured
                    // percentage still counts as a failure frame.
                    if (percentageTaken > frameOccupiedPercentage) {
                        // It does occupy the mininum desired percentage, we summon a success for face tracking
                        onFaceTrackedSuccess()
                    } else {
                        // Face was a bit TOO small, let's have another go with it.
                        onFaceTrackedFailure()
                    }
                } else {
                    // For some reason, we couldn't obtain face info even with positive detection above.
                    // Try again
                    onFaceTrackedFailure()
                }

            } else {
                // Detection failed, we will try once more.
                onFaceTrackedFailure()
            }

            // True means detection ran for this frame, whatever its outcome. It does not mean a
            // face was found.
            return true
        }
        return false
    }

    /**
     * Performs the face tracking; subclasses may override it with their own logic.
     *
     * @param img Input image.
     * @param flags Flags.
     * @param frameWidth Width of the frame.
     * @param frameHeight Height of the frame.
     * @return flag which is true if face is successfully tracked.
     */
    protected open fun performFaceDetection(img : ByteArray, flags: Int, frameWidth : Int, frameHeight : Int) : Boolean {
        // The tracking result is read back afterwards through fuIsTracking, so the two calls must
        // stay in this order.
        faceunity.fuTrackFace(img, flags, frameWidth, frameHeight)
        return faceunity.fuIsTracking() > 0
    }

    /**
     * Retrieves the face info; subclasses may override it with their own logic.
     *
     * @param faceInfoArray Array in which the face rect will be saved.
     * @return flag which is true if face info is successfully obtained.
     */
    protected open fun isFaceInfoSuccessfullyObtained(faceInfoArray : FloatArray) : Boolean {
        // Slot 0 is the first tracked face. Only a return value of 1 counts as success, so the
        // array contents are used only then.
        return faceunity.fuGetFaceInfo(0, "face_rect", faceInfoArray) == 1
    }

    /**
     * Calculates the percentage of the screen the tracked face takes up.
     *
     * @param faceInfoArray Array retrieved from analyzing the frame face detection.
     * @param frameWidth of the input image.
     * @param frameHeight of the input image.
     * @return Percentage of the screen the tracked face takes up.
     */
    protected open fun calculatePercentage(faceInfoArray: FloatArray, frameWidth: Int, frameHeight: Int) : Float {
        // The rect is read as left, top, right, bottom in the same units as the frame. For
        // example, (100, 50, 300, 250) on a 640x480 frame gives 200*200/307200*100, about 13.0.
        // Because the division is in Float after an Int product, a zero-sized frame yields
        // Infinity or NaN rather than an exception.
        return (faceInfoArray[2] - faceInfoArray[0]) * (faceInfoArray[3] - faceInfoArray[1]) / (frameWidth * frameHeight) * 100
    }

    /**
     * If the face was successfully tracked, we update the state of the tracking and invoke the listener.
     */
    private fun onFaceTrackedSuccess() {
        // Only a state change fires the listener. Repeated successes while already in SUCCESS
        // reset the counter, so only consecutive misses add up.
        when (faceTrackedState) {
            FACE_TRACK_SUCCESS -> framesWithNoFaceDetected = 0
            FACE_TRACK_DEFAULT, FACE_TRACK_FAILURE -> {
                faceTrackedState = FACE_TRACK_SUCCESS
                // We found the face, so reset the counter.
                framesWithNoFaceDetected = 0
                // The listener is called synchronously on the thread that called trackFace.
                faceDetectionListener.onFaceDetectionPerformed(true)
            }
        }
    }

    /**
     * If the face was NOT successfully tracked, we update the state and invoke the listener.
     */
    private fun onFaceTrackedFailure() {
            // Any success clears the counter, so it counts consecutive misses.
            framesWithNoFaceDetected++
            // If no face has been detected for X frames, we can claim absence of a face on the frame.
            if (framesWithNoFaceDetected >= allowedFaceMissingFrames) {
                // Once the limit is reached, later misses keep incrementing the counter. The
                // listener fires only on the first move into FAILURE. If the allowed count is 0 or
                // less, the first miss already reaches the limit.
                when (faceTrackedState) {
                    FACE_TRACK_DEFAULT, FACE_TRACK_SUCCESS -> {
                        // From DEFAULT, failure can be reported before any success has occurred,
                        // so the listener may see false as its first event.
                        faceTrackedState = FACE_TRACK_FAILURE
                        faceDetectionListener.onFaceDetectionPerformed(false)
                    }
                }
            }
    }

    /**
     * Returns the current state of the face tracking.
     *
     * @return [faceTrackedState]
     */
    fun getFaceTrackedState() = faceTrackedState

    /**
     * Returns the number of frames with no face detected.
     *
     * @return [framesWithNoFaceDetected]
     */
    fun getFramesWithNoFaceDetected() = framesWithNoFaceDetected
}
