// Stand-in for the camera device: CameraX's ImageCapture, which takes pictures with the bound camera.
package androidx.camera.core;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * Takes pictures with its bound camera.
 */
public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private final int captureMode;
    private final int targetRotation;
    private int flashMode = FLASH_MODE_OFF;

    private ImageCapture(int captureMode, int targetRotation) {
        this.captureMode = captureMode;
        this.targetRotation = targetRotation;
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

    public static final class Builder {
        /** 0 is CameraX's default mode, which favours quality over latency. */
        private int captureMode = 0;
        private int targetRotation = Surface.ROTATION_0;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        /** Sets the rotation, one of the Surface.ROTATION_ values. */
        public Builder setTargetRotation(int targetRotation) {
            this.targetRotation = targetRotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(captureMode, targetRotation);
        }
    }

    /** An image taken by takePicture. */
    private static final class CapturedImage implements ImageProxy {
        private boolean closed;

        @Override
        public void close() {
            closed = true;
        }
    }
}
