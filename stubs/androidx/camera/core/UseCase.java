// Stand-in for the camera device: base class of the CameraX use cases (Preview, ImageCapture).
package androidx.camera.core;

/**
 * A task the camera does for the app. A use case is bound to at most one camera at a time.
 */
public abstract class UseCase {
    /** The camera this use case is bound to, or null while unbound. */
    Camera camera;

    UseCase() {
    }

    /**
     * Binds this use case to camera. Called by ProcessCameraProvider, not by apps.
     */
    public void bind(Camera camera) {
        this.camera = camera;
        onBind(camera);
    }

    /**
     * Unbinds this use case from its camera. Does nothing while unbound. Called by
     * ProcessCameraProvider, not by apps.
     */
    public void unbind() {
        if (camera == null) return;
        Camera old = camera;
        camera = null;
        onUnbind(old);
    }

    void onBind(Camera camera) {
    }

    void onUnbind(Camera camera) {
    }
}
