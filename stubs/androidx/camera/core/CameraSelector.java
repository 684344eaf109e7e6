// Stand-in for the camera device: CameraX's CameraSelector, which picks the back or front lens.
package androidx.camera.core;

/**
 * Selects one lens of the device. Only the two default selectors exist, so they can be compared
 * by identity.
 */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(true);
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(false);

    /** True for the back lens, false for the front one. */
    final boolean back;

    /**
     * Only the two defaults exist. CameraX also builds selectors through CameraSelector.Builder.
     */
    private CameraSelector(boolean back) {
        this.back = back;
    }
}
