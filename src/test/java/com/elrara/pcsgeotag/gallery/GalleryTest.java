/*
 * Robolectric tests of GalleryActivity over a folder prepared by Phone.setUpStorage. JPEGs written
 * with set modification times must list newest first. Long presses select items, put the count in
 * the title and show share and delete in the toolbar menu. Share sends content URIs through the
 * FileProvider, and delete removes files only after the dialog's positive answer. Other tests
 * cover a folder with no JPEG, taps that open PreviewActivity or toggle the selection, and the
 * storage permission request. Grid items are reached through the RecyclerView after the main
 * looper has had time to lay it out. Long presses are sent as touch events.
 */
package com.elrara.pcsgeotag.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.elrara.pcsgeotag.Phone;
import com.elrara.pcsgeotag.R;
import com.elrara.pcsgeotag.capture.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The gallery of the photos in Pictures/camero_images. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The folder the gallery reads, set anew before every test by storage().
     */
    private File dir;

    @Before
    public void storage() {
        dir = Phone.setUpStorage();
        // Created so that jpeg() can write into it. The false that mkdirs returns when the folder
        // already exists is ignored.
        dir.mkdirs();
    }

    /**
     * Writes a real 8x8 JPEG, then sets its modification time, which decides the gallery order.
     * For example, 3_000_000 lists before 2_000_000, which lists before 1_000_000.
     */
    private File jpeg(String name, long time) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    private static View item(GalleryActivity gallery, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the grid out
        RecyclerView grid = gallery.findViewById(R.id.gallery_recyclerview);
        // The holder is null for a position that has no laid-out view, and the test then ends in a
        // NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger held on the item past the long-press time, then lifted, as the screen delivers it. */
    private static void longPress(GalleryActivity gallery, int position) {
        int[] at = new int[2];
        View view = item(gallery, position);
        view.getLocationInWindow(at);
        // The item's centre in window coordinates, the frame used by touch events dispatched to
        // the activity.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the looper clock by the long-press timeout plus a 200 ms margin, so the pending
        // long-press fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The UP event reuses the DOWN event's downTime, so the two form one gesture. Its
        // eventTime is the advanced clock.
        gallery.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Phone.idle();
    }

    private static String title(GalleryActivity gallery) {
        // String.valueOf turns a null title into "null" rather than throwing.
        return String.valueOf(gallery.getSupportActionBar().getTitle());
    }

    private static boolean shown(GalleryActivity gallery, int id) {
        // Reads the item from the toolbar's menu. findItem returns null for an id the menu lacks.
        return ((Toolbar) gallery.findViewById(R.id.app_toolbar)).getMenu().findItem(id).isVisible();
    }

    /**
     * Opens the delete confirmation from the menu and answers it with the given dialog button.
     */
    private static void answerDelete(GalleryActivity gallery, int button) {
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Phone.idle();
    }

    @Test
    public void listsNewestFirstThenSelectsSharesAndDeletes() throws IOException {
        // The names mix .jpg, .JPG and .jpeg, and the writing order differs from the time order.
        // This checks both extension matching and sorting by modification time.
        File old = jpeg("a.jpg", 1_000_000L);
        File newest = jpeg("b.JPG", 3_000_000L);
        File middle = jpeg("c.jpeg", 2_000_000L);
        Phone.grantAll();
        GalleryActivity gallery = Phone.start(GalleryActivity.class);

        assertEquals(3, gallery.imageAdapter.getItemCount());
        assertEquals(newest.getAbsolutePath(), gallery.imageList.get(0).getImage());
        assertEquals(middle.getAbsolutePath(), gallery.imageList.get(1).getImage());
        assertEquals(old.getAbsolutePath(), gallery.imageList.get(2).getImage());
        // Share stays hidden while nothing is selected.
        assertFalse(shown(gallery, R.id.menu_gallery_share));

        // Positions 0 and 2 are the newest and the oldest file. Selecting both shows the count of
        // 2 in the title.
        longPress(gallery, 0);
        longPress(gallery, 2);
        assertEquals("Gallery (2)", title(gallery));
        assertTrue(shown(gallery, R.id.menu_gallery_share));
        assertTrue(shown(gallery, R.id.menu_gallery_delete));

        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_share);
        Intent share = Phone.nextStarted();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        Set<String> names = new HashSet<>();
        for (Uri uri : streams) {
            assertEquals("content", uri.getScheme());
            assertEquals("com.elrara.pcsgeotag.fileprovider", uri.getAuthority());
            names.add(uri.getLastPathSegment());
        }
        // Positions 0 and 2 map to b.JPG and a.jpg. The names are compared as a set because the
        // order of the streams is left open.
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.JPG")), names);

        // After "yes", both selected files are gone and the unselected middle one stays. The
        // selection also clears, leaving a plain title and delete hidden.
        answerDelete(gallery, DialogInterface.BUTTON_POSITIVE);
        assertFalse(old.exists());
        assertFalse(newest.exists());
        assertTrue(middle.exists());
        assertEquals(1, gallery.imageAdapter.getItemCount());
        assertEquals("Gallery", title(gallery));
        assertFalse(shown(gallery, R.id.menu_gallery_delete));
    }

    @Test
    public void folderWithoutJpegsShowsTheEmptyView() throws IOException {
        // A PNG alone counts as no photo, so the empty view replaces the grid.
        new File(dir, "note.png").createNewFile();
        Phone.grantAll();
        GalleryActivity gallery = Phone.start(GalleryActivity.class);

        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_empty_view).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.gallery_recyclerview).getVisibility());
    }

    @Test
    public void tapOpensPreviewUnlessSelecting() throws IOException {
        File first = jpeg("a.jpg", 1_000_000L);
        jpeg("b.jpg", 2_000_000L);
        Phone.grantAll();
        GalleryActivity gallery = Phone.start(GalleryActivity.class);

        // Position 1 is the older file, a.jpg. With nothing selected, a tap starts PreviewActivity
        // with that file's path.
        item(gallery, 1).performClick();
        Intent preview = Phone.nextStarted();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), preview.getStringExtra("image"));

        // Once an item is selected, taps toggle selection instead. Tapping 1 adds it (count 2) and
        // starts nothing, and tapping 0 then removes it (count 1).
        longPress(gallery, 0);
        item(gallery, 1).performClick();
        assertNull(Phone.nextStarted());
        assertEquals("Gallery (2)", title(gallery));
        item(gallery, 0).performClick();
        assertEquals("Gallery (1)", title(gallery));
    }

    @Test
    public void deleteOfOneWaitsForYes() throws IOException {
        File photo = jpeg("a.jpg", 1_000_000L);
        Phone.grantAll();
        GalleryActivity gallery = Phone.start(GalleryActivity.class);
        longPress(gallery, 0);

        // "No" keeps both the file and the selection, so the second delete below acts on the same
        // item.
        answerDelete(gallery, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(photo.exists());
        answerDelete(gallery, DialogInterface.BUTTON_POSITIVE);
        assertFalse(photo.exists());
        // Deleting the only photo switches to the empty view and drops the count from the title.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_empty_view).getVisibility());
        assertEquals("Gallery", title(gallery));
    }

    @Test
    public void asksForStorageAndLoadsOnceGranted() throws IOException {
        jpeg("a.jpg", 1_000_000L);
        // grantAll is not called here, so the start asks for WRITE_EXTERNAL_STORAGE with
        // STORAGE_PERMISSION as the request code.
        GalleryActivity gallery = Phone.start(GalleryActivity.class);

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(GalleryActivity.STORAGE_PERMISSION, shadowOf(gallery).getLastRequestedPermission().requestCode);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial loads nothing, and imageAdapter stays null.
        gallery.onRequestPermissionsResult(GalleryActivity.STORAGE_PERMISSION, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(gallery.imageAdapter);

        // grantAll comes before the granted result, so the permission is actually held when the
        // activity loads.
        Phone.grantAll();
        gallery.onRequestPermissionsResult(GalleryActivity.STORAGE_PERMISSION, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Phone.idle();
        assertEquals(1, gallery.imageAdapter.getItemCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_recyclerview).getVisibility());
    }
}
