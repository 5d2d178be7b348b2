/*
 * Stand-in for the WebRTC library (org.webrtc), whose builds run only on a device:
 * the camera capturer's event interface. No camera runs here.
 */
package org.webrtc;

public class VideoCapturerAndroid {

    public interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(int cameraId);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }
}
