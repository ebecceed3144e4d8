// Stand-in for WebRTC (org.webrtc, io.github.webrtc-sdk:android), not the real library: its engine is native code that this host lacks.
// Lists the host's cameras through CameraManager; a capturer keeps its state and captures no frames.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class Camera2Enumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    public boolean isFrontFacing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (CameraAccessException | IllegalArgumentException e) {
            return false;
        }
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraVideoCapturer() {
            String camera = deviceName;
            CapturerObserver observer;

            @Override
            public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver capturerObserver) {
                observer = capturerObserver;
            }

            @Override
            public void startCapture(int width, int height, int framerate) {
                observer.onCapturerStarted(true);
            }

            @Override
            public void stopCapture() {
                observer.onCapturerStopped();
            }

            @Override
            public void dispose() {
            }

            @Override
            public void switchCamera(CameraSwitchHandler handler) {
                String[] names = getDeviceNames();
                if (names.length < 2) {
                    handler.onCameraSwitchError("No camera to switch to");
                    return;
                }
                // Takes the first listed camera other than the current one. With three or more
                // cameras it therefore alternates between the first two, whereas the library steps
                // on to the next camera in the list. It also reports at once on the calling
                // thread.
                for (String name : names) {
                    if (!name.equals(camera)) {
                        camera = name;
                        break;
                    }
                }
                handler.onCameraSwitchDone(isFrontFacing(camera));
            }
        };
    }
}
