/*
 * Robolectric tests of the note step of capture. With the add-note box ticked, the capture button
 * opens a NoteFragment dialog. Saving trimmed text puts it into the camera's note view, finishes
 * the camera and leads to a PreviewActivity whose image file exists. Blank text is refused with a
 * toast and the dialog stays open. Cancel removes the fragment and leaves the camera able to
 * capture again. The box's state carries over to freshly started CameraActivity instances.
 */
package com.elrara.pcsgeotag.capture;

import static com.elrara.pcsgeotag.capture.CameraTest.click;
import static com.elrara.pcsgeotag.capture.CameraTest.openCamera;
import static com.elrara.pcsgeotag.capture.CameraTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrara.pcsgeotag.Phone;
import com.elrara.pcsgeotag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** With "Add note" checked, a note typed at capture goes into the saved photo's overlay. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    /**
     * Ticks the box before clicking capture, so the capture goes through the note dialog. Returns
     * null when no fragment with NoteFragment.TAG was added.
     */
    private static NoteFragment captureWithNote(CameraActivity camera) {
        ((CheckBox) camera.findViewById(R.id.camera_add_note)).setChecked(true);
        click(camera, R.id.camera_capture);
        return (NoteFragment) camera.getSupportFragmentManager().findFragmentByTag(NoteFragment.TAG);
    }

    /**
     * Sets the note text, then clicks the given dialog button. Phone.idle follows the click so the
     * caller's assertions see its effects.
     */
    private static void type(NoteFragment note, String text, int button) {
        ((EditText) note.requireView().findViewById(R.id.fragment_note_text)).setText(text);
        note.requireView().findViewById(button).performClick();
        Phone.idle();
    }

    @Test
    public void savedNoteIsStampedIntoThePhoto() {
        CameraActivity camera = openCamera(21, 22);
        NoteFragment note = captureWithNote(camera);
        assertTrue(note.requireDialog().isShowing());

        // The spaces around the text are expected to be trimmed off, leaving "Gate 4 cracked" in
        // the note view.
        type(note, "  Gate 4 cracked ", R.id.fragment_note_save);

        assertEquals("Gate 4 cracked", text(camera, R.id.camera_note));
        assertTrue(camera.isFinishing());
        assertTrue(new File(Phone.<PreviewActivity>follow().getIntent().getStringExtra("image")).isFile());
    }

    @Test
    public void emptyNoteIsRefusedAndCancelReturnsToAWorkingCamera() {
        CameraActivity camera = openCamera(23, 24);
        NoteFragment note = captureWithNote(camera);
        // Whitespace alone counts as empty, so the save is refused and the dialog stays up.
        type(note, "   ", R.id.fragment_note_save);
        assertEquals("Type note texts", ShadowToast.getTextOfLatestToast());
        assertTrue(note.requireDialog().isShowing());

        type(note, "", R.id.fragment_note_cancel);
        assertNull(camera.getSupportFragmentManager().findFragmentByTag(NoteFragment.TAG));
        assertFalse(camera.isFinishing());
        // A second capture with a note opens the dialog again, which shows the cancel left the
        // camera working.
        assertNotNull(captureWithNote(camera));
    }

    @Test
    public void addNoteChoiceIsRememberedAcrossLaunches() {
        ((CheckBox) openCamera(25, 26).findViewById(R.id.camera_add_note)).setChecked(true);
        // A new start after ticking the box comes up ticked, with the note view visible. Unticking
        // is kept in the same way for the start below.
        CameraActivity next = Phone.start(CameraActivity.class);
        assertTrue(((CheckBox) next.findViewById(R.id.camera_add_note)).isChecked());
        assertEquals(View.VISIBLE, next.findViewById(R.id.camera_note).getVisibility());
        ((CheckBox) next.findViewById(R.id.camera_add_note)).setChecked(false);
        assertFalse(((CheckBox) Phone.start(CameraActivity.class).findViewById(R.id.camera_add_note)).isChecked());
    }
}
