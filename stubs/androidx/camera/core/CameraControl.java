// Stand-in for the camera device: CameraX's CameraControl, which drives one camera's torch.
package androidx.camera.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Controls one camera.
 */
public class CameraControl {
    private final CameraInfo cameraInfo;

    CameraControl(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    /**
     * Switches the torch on or off. The returned future is already complete; it fails with an
     * IllegalStateException when the camera has no flash unit.
     */
    public ListenableFuture<Void> enableTorch(boolean torch) {
        if (!cameraInfo.hasFlashUnit()) {
            return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
        }
        // Here the future is complete at once. In CameraX it completes only after the camera
        // applies the torch change.
        return Futures.immediateFuture(null);
    }
}
