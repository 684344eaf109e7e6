// Stand-in for the camera device: CameraX's CameraInfo, the fixed facts about one camera.
package androidx.camera.core;

/**
 * Describes one camera of the device.
 */
public class CameraInfo {
    private final boolean flashUnit;

    CameraInfo(boolean flashUnit) {
        this.flashUnit = flashUnit;
    }

    /** True when this camera has a flash, which is the case for the back camera only. */
    public boolean hasFlashUnit() {
        // Fixed by lens here, while CameraX reports the device's actual hardware.
        return flashUnit;
    }
}
