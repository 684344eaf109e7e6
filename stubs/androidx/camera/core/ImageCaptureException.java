// Stand-in for the camera device: CameraX's ImageCaptureException, a failed ImageCapture.takePicture.
package androidx.camera.core;

/**
 * Reports why a picture could not be taken.
 */
public class ImageCaptureException extends Exception {
    /**
     * Unlike CameraX, this stub carries no error code.
     */
    ImageCaptureException(String message) {
        super(message);
    }
}
