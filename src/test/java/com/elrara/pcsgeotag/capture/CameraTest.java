/*
 * Runs CameraActivity under Robolectric with three shadows. One is a geocoder that always returns
 * one address. One is a canvas that draws matrix-placed bitmaps at their translation. One is a
 * location manager that throws without a location permission. openCamera sets up storage, grants
 * all permissions and enables at most one provider, with a last known fix, before starting the
 * screen. The tests cover the overlay, saving and recording a capture, flash and flip, the saved
 * image's layout, the Stats counter, the timestamp ticker, late permission and the GPS dialog.
 */
package com.elrara.pcsgeotag.capture;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.elrara.pcsgeotag.Phone;
import com.elrara.pcsgeotag.R;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The camera screen, its overlay, capture, flash and flip, and the GPS dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraTest.Places.class, CameraTest.Paper.class, CameraTest.Guarded.class})
public class CameraTest {
    // The single address Places returns; tests compare both the overlay and the Photos document
    // with it.
    static final String ADDRESS = "12 Quay Street, Harbourtown";

    /** The geocoder: one address for any fix. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, ADDRESS);
            return List.of(address);
        }
    }

    /** Legacy graphics (native has no Linux Arm build) also place matrix-drawn bitmaps. */
    @Implements(Canvas.class)
    public static class Paper extends ShadowLegacyCanvas {
        @Implementation
        protected void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            // Only the matrix's translation entries are used; scale and rotation are dropped, so a
            // bitmap drawn with a scaled matrix lands unscaled at its offset.
            float[] m = new float[9];
            matrix.getValues(m);
            drawBitmap(bitmap, m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y], paint);
        }
    }

    /** The location service, which refuses an app that holds neither location permission. */
    @Implements(LocationManager.class)
    public static class Guarded extends ShadowLocationManager {
        /**
         * Either permission is enough; the exception is thrown only when both are denied.
         */
        private static void check() {
            if (Phone.app().checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && Phone.app().checkSelfPermission(ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("needs a location permission");
            }
        }

        @Implementation
        protected Location getLastKnownLocation(String provider) {
            check();
            return super.getLastKnownLocation(provider);
        }

        @Implementation
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
            check();
            super.requestLocationUpdates(provider, minTime, minDistance, listener);
        }
    }

    /** The camera, on a phone whose only location provider (if any) last knew this fix. */
    static CameraActivity openCamera(String provider, double lat, double lng) {
        Phone.setUpStorage();
        Phone.grantAll();
        ShadowLocationManager lm = shadowOf(Phone.app().getSystemService(LocationManager.class));
        // A null provider disables both GPS and network, which is the case that brings up the GPS
        // dialog.
        lm.setProviderEnabled(GPS_PROVIDER, GPS_PROVIDER.equals(provider));
        lm.setProviderEnabled(NETWORK_PROVIDER, NETWORK_PROVIDER.equals(provider));
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // With a null provider no fix is stored, and the Location built above goes unused.
        if (provider != null) lm.setLastKnownLocation(provider, fix);
        return Phone.start(CameraActivity.class);
    }

    static CameraActivity openCamera(double lat, double lng) {
        return openCamera(GPS_PROVIDER, lat, lng);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Phone.idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void captureSavesStampedPhotoRecordsItAndOpensPreview() {
        // Before any click, the overlay already shows the last known fix and the geocoded address.
        CameraActivity camera = openCamera(51.5, -0.25);
        assertEquals("Lat.: 51.5 - Long.:-0.25", text(camera, R.id.camera_latlng));
        assertEquals(ADDRESS, text(camera, R.id.camera_address));
        assertTrue(text(camera, R.id.camera_timestamp).startsWith("Captured on: "));

        click(camera, R.id.camera_capture);

        assertTrue(camera.isFinishing());
        // Capture finishes the camera and starts PreviewActivity with the saved file's path in its
        // image extra.
        String saved = Phone.<PreviewActivity>follow().getIntent().getStringExtra("image");
        // setUpStorage is called again here only for the folder path; the saved file must be a
        // .jpg inside that folder.
        assertTrue(saved, saved.startsWith(Phone.setUpStorage() + "/") && saved.endsWith(".jpg"));
        // The latitude and longitude are joined as strings, so 51.5 and -0.25 give 51.5-0.25. The
        // same document must also hold ADDRESS.
        assertTrue(FirebaseFirestore.getInstance().collection("Photos").get().getResult().getDocuments().stream()
                .anyMatch(d -> "51.5-0.25".equals(d.get("latitude") + "" + d.get("longitude")) && ADDRESS.equals(d.get("address"))));
    }

    private static int icon(Activity activity) {
        // Reads which drawable resource the flash icon was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.camera_flash)).getDrawable()).getCreatedFromResId();
    }

    private static int frame(Activity activity) {
        // The preview's top-left pixel, used to tell the two lenses apart.
        return ((PreviewView) activity.findViewById(R.id.previewView)).getBitmap().getPixel(0, 0);
    }

    @Test
    public void flashTogglesOnTheBackCameraOnlyAndFlipSwitchesLens() {
        CameraActivity camera = openCamera(10, 20);
        click(camera, R.id.camera_flash);
        assertEquals(R.drawable.ic_flash_on, icon(camera));

        click(camera, R.id.camera_flip);
        // After a flip, the frame colour changes, a toast says there is no flash and the flash
        // button is disabled.
        assertEquals(0xFFF4511E, frame(camera));
        assertEquals("This device has no flash light", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.findViewById(R.id.camera_flash).isEnabled());

        // Flipping back restores the first frame colour and re-enables flash, which starts off
        // again.
        click(camera, R.id.camera_flip);
        assertEquals(0xFF1E88E5, frame(camera));
        assertEquals(R.drawable.ic_flash_off, icon(camera)); // a new capture starts without flash
        click(camera, R.id.camera_flash);
        assertEquals(R.drawable.ic_flash_on, icon(camera));
        click(camera, R.id.camera_flash);
        assertEquals(R.drawable.ic_flash_off, icon(camera));
    }

    private static Bitmap capture(CameraActivity camera) {
        click(camera, R.id.camera_capture);
        return BitmapFactory.decodeFile(Phone.<PreviewActivity>follow().getIntent().getStringExtra("image"));
    }

    private static int sum(int color) {
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    @Test
    public void savedJpegIsTheLensFrameWithTheOverlayAtTheBottom() {
        CameraActivity camera = openCamera(1, 2);
        click(camera, R.id.camera_flip);
        // edge is 470 minus the overlay's height; the checks read rows 5 above and 5 below it.
        int edge = 470 - camera.findViewById(R.id.camera_bottom_layout).getHeight();
        Bitmap photo = capture(camera);
        int top = photo.getPixel(160, 2);
        // The summed channels may differ by up to 9 from the lens colour, allowing for JPEG loss.
        assertEquals(sum(0xFFF4511E), sum(top), 9);
        // Above edge the frame is untouched, so the pixel equals the top one exactly.
        assertEquals(top, photo.getPixel(2, edge - 5));
        // The overlay's translucent black darkens the frame from its edge down.
        assertTrue(sum(photo.getPixel(2, edge + 5)) < sum(top) / 2);
        assertTrue(sum(photo.getPixel(317, 467)) < sum(top) / 2);
    }

    @Test
    public void statsTotalIsBumpedOnlyWhenItExists() {
        DocumentReference stats = FirebaseFirestore.getInstance().collection("Stats").document("totalPhotos");
        // With no Stats document, a capture leaves it absent rather than creating it.
        capture(openCamera(3, 4));
        assertFalse(stats.get().getResult().exists());

        // Once the document exists, a capture adds 1 to both fields, so 7 becomes 8 and 2 becomes
        // 3.
        stats.set(new HashMap<>(Map.of("total", 7L, "newTotal", 2L)));
        capture(openCamera(3, 4));
        assertEquals(8L, stats.get().getResult().get("total"));
        assertEquals(3L, stats.get().getResult().get("newTotal"));
    }

    @Test
    public void timestampIsRefreshedEverySecondUntilTheScreenFinishes() {
        CameraActivity camera = openCamera(5, 6);
        // The quoted prefix is literal text; the rest is the same day/month/year 12-hour pattern
        // the overlay must show.
        SimpleDateFormat format = new SimpleDateFormat("'Captured on: 'dd/MM/yyyy hh:mm a", Locale.US);
        // Each pass blanks the text, so only a tick within the next second can fill it again.
        for (int second = 0; second < 2; second++) {
            ((TextView) camera.findViewById(R.id.camera_timestamp)).setText("");
            String before = format.format(new Date());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String shown = text(camera, R.id.camera_timestamp);
            // Either minute is accepted, because the clock may cross a minute boundary between the
            // two reads.
            assertTrue(shown, shown.equals(before) || shown.equals(format.format(new Date())));
        }

        camera.finish(); // as a save or the GPS dialog does
        ((TextView) camera.findViewById(R.id.camera_timestamp)).setText("");
        // The text was blanked after finish and must stay blank for two seconds, so the ticker
        // stops once the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(camera, R.id.camera_timestamp));
    }

    @Test
    public void locationFollowsOnceItsPermissionIsGranted() {
        Phone.setUpStorage();
        ShadowLocationManager lm = shadowOf(Phone.app().getSystemService(LocationManager.class));
        lm.setProviderEnabled(GPS_PROVIDER, true);
        // Starts with no permissions granted, so Guarded refuses the screen's first location
        // request.
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class).setup().visible();
        Phone.idle();

        Phone.grantAll();
        screen.pause().resume(); // the permission dialog is answered
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(7);
        fix.setLongitude(8);
        // simulateLocation reaches only registered listeners, so the text updates only if the
        // screen registered after the resume.
        lm.simulateLocation(fix);
        Phone.idle();
        assertEquals("Lat.: 7 - Long.:8", text(screen.get(), R.id.camera_latlng));
    }

    @Test
    public void gpsDialogOnlyWhenNoLocationProviderIsEnabled() throws InterruptedException {
        // Network alone: its fix is read on a worker thread.
        CameraActivity camera = openCamera(NETWORK_PROVIDER, 9, 9.5);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The network fix is read on a thread named showLocation; joining it ensures its
            // posted update is queued before idle runs it.
            if (thread.getName().equals("showLocation")) thread.join();
        }
        Phone.idle();
        assertEquals("Lat.: 9 - Long.:9.5", text(camera, R.id.camera_latlng));
        // With a provider enabled, no alert dialog was shown.
        assertNull(ShadowAlertDialog.getLatestDialog());

        camera = openCamera(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS is disabled. Please enable it to use this application", shadowOf(dialog).getMessage());
        // The positive button finishes the camera and opens the location source settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertTrue(camera.isFinishing());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Phone.nextStarted().getAction());
    }
}
