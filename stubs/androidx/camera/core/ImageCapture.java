// Stand-in for the camera device: CameraX's ImageCapture, which takes pictures with the bound camera.
package androidx.camera.core;

import java.util.concurrent.Executor;

/**
 * Takes pictures with its bound camera.
 */
public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private int flashMode = FLASH_MODE_OFF;

    private ImageCapture() {
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Takes a picture and hands it to callback.onCaptureSuccess on executor. When this use case
     * is not bound to a camera, callback.onError runs on executor instead.
     */
    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (camera == null) {
            ImageCaptureException error = new ImageCaptureException("Not bound to a camera");
            executor.execute(() -> callback.onError(error));
            return;
        }
        ImageProxy image = new CapturedImage();
        executor.execute(() -> callback.onCaptureSuccess(image));
    }

    /**
     * Receives the result of takePicture. By default a captured image is closed and an error is
     * ignored.
     */
    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    /** The camera films a plain scene at once, so mode and rotation change nothing here. */
    public static final class Builder {
        /**
         * The argument is ignored in this stub. CameraX uses the capture mode to trade latency
         * against image quality.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        /**
         * The argument is ignored here. CameraX uses it to set the rotation of captured images.
         */
        public Builder setTargetRotation(int targetRotation) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    /** An image taken by takePicture; the app reads the frame from the PreviewView instead. */
    private static final class CapturedImage implements ImageProxy {
        /**
         * Releases nothing here. CameraX's close returns the image buffer to the camera.
         */
        @Override
        public void close() {
        }
    }
}
