// Stand-in for the camera device: CameraX's ImageProxy, an image taken by ImageCapture.
package androidx.camera.core;

/**
 * A captured image. Its receiver must close it once done.
 */
public interface ImageProxy extends AutoCloseable {
    /** Releases the image. */
    @Override
    void close();
}
