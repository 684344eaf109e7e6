// Stand-in for the camera device: CameraX's Preview, which streams a camera's frames to a surface.
package androidx.camera.core;

/**
 * Streams the frames of its bound camera to its surface provider, from binding until unbinding.
 */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    /**
     * Sets where frames go. While bound, the stream moves from the old provider to the new one.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        if (camera != null && this.surfaceProvider != null) this.surfaceProvider.onPreviewStopped();
        this.surfaceProvider = surfaceProvider;
        if (camera != null && surfaceProvider != null) surfaceProvider.onPreviewStarted(camera.frameColor);
    }

    @Override
    void onBind(Camera camera) {
        // CameraX instead hands its provider a SurfaceRequest through onSurfaceRequested and
        // renders real camera frames into the surface the provider supplies.
        if (surfaceProvider != null) surfaceProvider.onPreviewStarted(camera.frameColor);
    }

    @Override
    void onUnbind(Camera camera) {
        if (surfaceProvider != null) surfaceProvider.onPreviewStopped();
    }

    /**
     * Receives a preview stream, such as PreviewView.getSurfaceProvider().
     */
    public interface SurfaceProvider {
        /**
         * Frames start to arrive. Every frame of the camera is one plain colour (ARGB).
         */
        void onPreviewStarted(int frameColor);

        /** Frames stop arriving. */
        void onPreviewStopped();
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
