// Stand-in for the camera device: CameraX's Camera, one lens of the device with its info and control.
package androidx.camera.core;

import android.graphics.Color;

/**
 * One camera of the device. It films a plain scene, so each frame is a single colour, different
 * for the back and the front lens.
 */
public class Camera {
    private static final int BACK_FRAME_COLOR = Color.rgb(30, 136, 229);
    private static final int FRONT_FRAME_COLOR = Color.rgb(244, 81, 30);

    private final CameraInfo cameraInfo;
    private final CameraControl cameraControl;

    /** Colour of every frame this camera delivers. */
    final int frameColor;

    /**
     * Opens the camera behind the given lens. The back camera has a flash unit, the front one has
     * none. Called by ProcessCameraProvider, not by apps.
     */
    public Camera(CameraSelector lens) {
        cameraInfo = new CameraInfo(lens.back);
        cameraControl = new CameraControl(cameraInfo);
        // In this stub every frame is one fixed colour per lens, unlike CameraX, where frames come
        // from the real sensor.
        frameColor = lens.back ? BACK_FRAME_COLOR : FRONT_FRAME_COLOR;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }
}
