// Stand-in for the camera device: CameraX's PreviewView, the view that shows a Preview's frames.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

/**
 * Shows the frames of the Preview whose surface provider it is.
 */
public class PreviewView extends FrameLayout {
    /** Colour of the current frame, or null while no preview streams here. */
    private Integer frameColor;

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
        @Override
        public void onPreviewStarted(int color) {
            frameColor = color;
            // The frame shows as this view's background colour, where PreviewView draws real
            // frames into a SurfaceView or TextureView child.
            setBackgroundColor(color);
        }

        @Override
        public void onPreviewStopped() {
            frameColor = null;
            setBackground(null);
        }
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns the provider to pass to Preview.setSurfaceProvider; always the same one. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /**
     * Returns the current frame at this view's size (ARGB_8888), or null while no preview
     * streams here or the view has no size.
     */
    public Bitmap getBitmap() {
        if (frameColor == null || getWidth() == 0 || getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(frameColor);
        return bitmap;
    }
}
