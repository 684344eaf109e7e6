/*
 * Robolectric tests of PreviewActivity, reached by capturing in a freshly opened CameraActivity.
 * The saved image is shown in the ImageView. Capture again finishes the preview and starts a
 * CameraActivity, and back finishes it with nothing started. Share sends a FileProvider content
 * URI. Delete removes the file only after the confirmation dialog's positive button, then toasts
 * and finishes.
 */
package com.elrara.pcsgeotag.capture;

import static com.elrara.pcsgeotag.capture.CameraTest.click;
import static com.elrara.pcsgeotag.capture.CameraTest.openCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elrara.pcsgeotag.Phone;
import com.elrara.pcsgeotag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The saved photo after capture, with delete, share, capture again and back. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Each call opens a new camera and captures, then returns the activity that the capture
     * started, which is the preview.
     */
    private static PreviewActivity captured() {
        click(openCamera(31, 32), R.id.camera_capture);
        return Phone.follow();
    }

    /**
     * The saved photo's path comes in the "image" string extra of the preview's intent.
     */
    private static File photo(PreviewActivity preview) {
        return new File(preview.getIntent().getStringExtra("image"));
    }

    @Test
    public void showsThePhotoCapturesAgainAndGoesBack() throws InterruptedException {
        PreviewActivity preview = captured();
        Drawable shown = null;
        // Polls up to 250 times at 20 ms each, about 5 s. If no BitmapDrawable ever appears, the
        // test fails at the cast or at getBitmap below.
        for (int i = 0; i < 250 && !(shown instanceof BitmapDrawable); i++) { // Glide loads off the main thread
            Thread.sleep(20);
            Phone.idle();
            shown = ((ImageView) preview.findViewById(R.id.preview_image)).getDrawable();
        }
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // 0xFF1E88E5 is Color.rgb(30, 136, 229), the back-lens frame colour of the Camera stub.
        // Three int arguments select JUnit's float overload, so the 0x030303 tolerance applies to
        // the packed colour as one number, not to each channel.
        assertEquals(0xFF1E88E5, bitmap.getPixel(bitmap.getWidth() / 2, 2), 0x030303);

        click(preview, R.id.preview_capture);
        assertTrue(preview.isFinishing());
        // Capture again finishes the preview, and the next started activity is a new
        // CameraActivity.
        assertEquals(CameraActivity.class, Phone.follow().getClass());

        preview = captured();
        click(preview, R.id.preview_back);
        assertTrue(preview.isFinishing());
        // Back finishes the preview without starting anything, so nextStarted gives null.
        assertNull(Phone.nextStarted());
    }

    @Test
    public void deleteAsksFirstAndShareSendsThePhotoThroughTheFileProvider() {
        PreviewActivity preview = captured();
        click(preview, R.id.preview_share);
        Intent send = Phone.nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected URI is built from the FileProvider authority, the camero_images path name
        // and the photo's file name.
        assertEquals("content://com.elrara.pcsgeotag.fileprovider/camero_images/" + photo(preview).getName(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Answers NEGATIVE first, then POSITIVE. The top of the second pass checks that "no" kept
        // the file and the preview, and only "yes" deletes and finishes.
        for (int button : new int[] {android.app.AlertDialog.BUTTON_NEGATIVE, android.app.AlertDialog.BUTTON_POSITIVE}) {
            assertTrue(photo(preview).isFile());
            assertFalse(preview.isFinishing());
            click(preview, R.id.preview_delete);
            assertEquals("Delete selected photo?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            Phone.idle();
        }
        assertFalse(photo(preview).exists());
        assertEquals("Image deleted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }
}
