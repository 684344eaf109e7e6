/*
 * Camera screen that stamps photos with a live overlay and saves them. onCreate binds a CameraX
 * preview and capture and starts a clock that ticks once a second. The lifecycle callbacks feed
 * GPS or network fixes into the overlay text and into mLat, mLng and mAddress. A capture takes the
 * current preview frame and draws the bottom layout onto its lower right corner. It then writes a
 * JPEG to the public Pictures folder, stores a Firestore record with location and user, hands the
 * file path to PreviewActivity and finishes. With the note switch on, a NoteFragment dialog sits
 * between the capture and the save.
 */
package com.elrara.pcsgeotag.capture;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static androidx.camera.core.ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrara.pcsgeotag.R;
import com.elrara.pcsgeotag.analytics.Analytics;
import com.elrara.pcsgeotag.app.App;
import com.elrara.pcsgeotag.databinding.ActivityCameraBinding;
import com.elrara.pcsgeotag.utils.SharedPref;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class CameraActivity extends AppCompatActivity implements NoteFragment.NoteListener {
    private ActivityCameraBinding binding;
    /**
     * Replaced on every bind, so the capture methods and the flash listener always use the
     * instance the latest bindPreview created.
     */
    private ImageCapture imageCapture;
    /**
     * Set by bindPreview and read by checkFlashSupported for flash information and torch control.
     */
    private Camera camera;
    private final FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();

    /**
     * Preview frame held between capturePhotoWithNote and processImage. If the preview had no
     * frame it is null, and saveImage then ends in its error toast.
     */
    private Bitmap capturedPhotoBmp;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Starts on the back camera. flipCamera swaps it by comparing against the two default
     * selectors.
     */
    private CameraSelector lensFacing = CameraSelector.DEFAULT_BACK_CAMERA;
    private LocationManager locationManager;

    /**
     * Request code passed with the permission request in checkAllPermissions.
     */
    int PERMISSION_ALL = 1;
    /**
     * hasPermissions must find every entry granted before checkAllPermissions skips the request. A
     * single missing one requests the whole list again.
     */
    String[] PERMISSIONS = {
            WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE,
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION,
            CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        checkAllPermissions();
        // SharedPref is initialised before getSettings reads the stored note flag. The
        // missing-connection toast below only warns, and setup continues either way.
        SharedPref.init(getApplicationContext());
        if (!App.connectionAvailable(this)) {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

        getSettings();

        getCurrentDateTime();
        startCamera();

        // Assigned in onCreate, so onStart, onResume, onPause and onStop, which all run later,
        // find it set.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The note switch is read at tap time, so toggling it between shots changes which capture
        // path runs.
        binding.cameraCapture.setOnClickListener(view -> {
            if (binding.cameraAddNote.isChecked()) {
                capturePhotoWithNote();
            } else {
                capturePhoto();
            }
        });

        binding.cameraFlip.setOnClickListener(view -> flipCamera());
    }

    /**
     * Runs after each bind, so the button follows the camera just bound. For example, flipping to
     * a camera without a flash unit disables the button and shows the toast again.
     */
    private void checkFlashSupported() {
        // A new ImageCapture starts with the flash off, so the button starts off too.
        binding.cameraFlash.setImageResource(R.drawable.ic_flash_off);
        binding.cameraFlash.setEnabled(camera.getCameraInfo().hasFlashUnit());
        if (camera.getCameraInfo().hasFlashUnit()) {
            // Flash mode and torch are toggled together, so the preview stays lit while flash is
            // on. A mode other than OFF or ON matches neither branch, and the tap does nothing.
            binding.cameraFlash.setOnClickListener(view -> {
                if (imageCapture.getFlashMode() == ImageCapture.FLASH_MODE_OFF) {
                    imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                    camera.getCameraControl().enableTorch(true);
                    binding.cameraFlash.setImageResource(R.drawable.ic_flash_on);
                } else if (imageCapture.getFlashMode() == ImageCapture.FLASH_MODE_ON) {
                    imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                    camera.getCameraControl().enableTorch(false);
                    binding.cameraFlash.setImageResource(R.drawable.ic_flash_off);
                }
            });
        } else {
            Toast.makeText(this, "This device has no flash light", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Selectors are compared by reference against the two defaults. Any other selector would be
     * left as it is, but the camera restarts in every case.
     */
    private void flipCamera() {
        if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA)
            lensFacing = CameraSelector.DEFAULT_BACK_CAMERA;
        else if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA)
            lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA;

        startCamera();
    }

    /**
     * Fetches the provider and unbinds every use case before rebinding, so a flip replaces the
     * current preview and capture instead of adding to them. If the future fails, nothing is
     * unbound or bound, and the error is shown.
     */
    private void startCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                cameraProvider.unbindAll();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Builds a new Preview and ImageCapture on each call, so flash resets to off and the target
     * rotation comes from the display at that moment.
     */
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();
        // The returned Camera is kept so that checkFlashSupported, called next, can read flash
        // information and drive the torch.
        camera = cameraProvider.bindToLifecycle(this, lensFacing, preview, imageCapture);
        checkFlashSupported();
        cameraProvider.bindToLifecycle(this, lensFacing, preview, imageCapture);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same listener was removed in onPause. Removing an unregistered listener changes
        // nothing, so both calls can run.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Registers one listener with both the GPS and network providers, at most every 10 s (10 *
     * 1000 ms) or 10 m of movement. Whichever provider reports last sets the overlay. onPause and
     * onStop remove these updates. Without a location permission nothing is registered; answering
     * the permission request resumes this screen, which registers then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasPermissions(this, ACCESS_FINE_LOCATION) || hasPermissions(this, ACCESS_COARSE_LOCATION)) {
            // Both providers share locationListener, so a single removeUpdates call in onPause or
            // onStop clears both registrations.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10 * 1000, 10f, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10 * 1000, 10f, locationListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Shows the last known fix so the overlay has data before the first update. GPS is preferred,
     * then network. With neither enabled, the location rows are hidden and a blocking dialog asks
     * the user to enable location. Before a location permission is granted, no fix can be read.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The GPS fix is read on the main thread. A null last fix makes showLocation
                // return early, leaving the overlay as it was.
                @SuppressLint("MissingPermission")
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                showLocation(location);
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Makes the rows visible again, undoing the GONE set when an earlier start found
                // no provider enabled.
                binding.cameraLatlng.setVisibility(View.VISIBLE);
                binding.cameraAddress.setVisibility(View.VISIBLE);
                // The network fix and the geocoder lookup run on a named worker thread.
                // showLocation posts its view changes back through runOnUiThread.
                new Thread(() -> {
                    try {
                        @SuppressLint("MissingPermission") Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        showLocation(location);
                    } catch (IOException | SecurityException e) {
                        e.printStackTrace();
                    }
                }, "showLocation").start();
            } else {
                binding.cameraLatlng.setVisibility(View.GONE);
                binding.cameraAddress.setVisibility(View.GONE);
                showGPSSettings();
            }
        } catch (IOException | SecurityException e) {
            Toast.makeText(this, "Error while getting location.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, and both buttons finish this
     * activity. The positive button also opens the system location settings.
     */
    private void showGPSSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("GPS is disabled. Please enable it to use this application")
                .setCancelable(false)
                .setPositiveButton("Enable GPS in Settings", (dialogInterface, i) -> {
                    finish();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                });
        builder.setNegativeButton("Exit", (dialogInterface, i) -> finish());
        builder.create().show();
    }

    /**
     * May run on the main thread or on the worker from onStart. View text goes through
     * runOnUiThread, mLat and mLng are set on the calling thread, and mAddress is set only inside
     * the UI runnable. The geocoder asks for one result and uses its first address line. An
     * IOException from that lookup is printed; the new coordinates are kept and the previous
     * address stays.
     */
    private void showLocation(Location location) throws IOException {
        if (location == null) return;

        String longitude = Location.convert(location.getLongitude(), Location.FORMAT_DEGREES);
        String latitude = Location.convert(location.getLatitude(), Location.FORMAT_DEGREES);
        runOnUiThread(() -> binding.cameraLatlng.setText("Lat.: " + latitude + " - Long.:" + longitude));
        mLat = latitude;
        mLng = longitude;

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                String addressLine = address.getAddressLine(0);
                runOnUiThread(() -> {
                    binding.cameraAddress.setText(addressLine);
                    mAddress = addressLine;
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved picture is the preview view's bitmap, not the captured ImageProxy. A null preview
     * bitmap leaves mergedBmp null; saveImage then deletes the file it opened and shows the error
     * toast. The event is logged with print_notes false after saveImage returns, whatever the
     * save's outcome.
     */
    private void capturePhoto() {
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(@NonNull ImageProxy image) {
                super.onCaptureSuccess(image);
                Bitmap bitmapPic = binding.previewView.getBitmap();
                Bitmap overlayBmp = convertViewToBitmap(binding.cameraBottomLayout);
                Bitmap mergedBmp = null;
                if (bitmapPic != null)
                    mergedBmp = addWatermark(bitmapPic, overlayBmp);
                saveImage(mergedBmp);
                Bundle bundle = new Bundle();
                bundle.putBoolean("print_notes", false);
                Analytics.log_event(CameraActivity.this, "capture_image", bundle);
            }

            @Override
            public void onError(@NonNull ImageCaptureException error) {
                super.onError(error);
                Toast.makeText(CameraActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Freezes the preview frame in capturedPhotoBmp while the note dialog is open. Saving resumes
     * in onTextSubmit through processImage.
     */
    private void capturePhotoWithNote() {
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(@NonNull ImageProxy image) {
                super.onCaptureSuccess(image);
                capturedPhotoBmp = binding.previewView.getBitmap();
                // The camera stays bound, so it still works if the note is cancelled.
                showNoteDialog();
            }

            @Override
            public void onError(@NonNull ImageCaptureException error) {
                super.onError(error);
                Toast.makeText(CameraActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Does the same merge and save as capturePhoto, but from the frame frozen in capturedPhotoBmp,
     * and logs print_notes true. It relies on onTextSubmit having set the note text first.
     */
    private void processImage() {
        Bitmap overlayBmp = convertViewToBitmap(binding.cameraBottomLayout);
        Bitmap mergedBmp = null;
        if (capturedPhotoBmp != null)
            mergedBmp = addWatermark(capturedPhotoBmp, overlayBmp);
        saveImage(mergedBmp);
        Bundle bundle = new Bundle();
        bundle.putBoolean("print_notes", true);
        Analytics.log_event(CameraActivity.this, "capture_image", bundle);
    }

    /**
     * Copies the photo into a new ARGB_8888 bitmap of the same size and draws the overlay so the
     * two bottom right corners meet. The 1x scale leaves the mapped rect at the overlay's size. A
     * 1080x1920 photo with a 1080x300 overlay gives the offset (0, 1620). A larger overlay gets a
     * negative offset and is clipped. The overlay is recycled, so callers must not use it
     * afterwards.
     */
    public Bitmap addWatermark(Bitmap original, Bitmap overlay) {
        int width = original.getWidth();
        int height = original.getHeight();
        Bitmap resultBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        Canvas canvas = new Canvas(resultBmp);
        canvas.drawBitmap(original, 0f, 0f, paint);

        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);
        RectF rectF = new RectF(0f, 0f, overlay.getWidth(), overlay.getHeight());
        matrix.mapRect(rectF);
        matrix.postTranslate(width - rectF.width(), height - rectF.height());
        canvas.drawBitmap(overlay, matrix, paint2);
        overlay.recycle();

        return resultBmp;
    }

    /**
     * The runnable reschedules itself every 1000 ms after a first run at 10 ms, until the
     * activity finishes or is destroyed. With Locale.US, the time shows in 12-hour form with an
     * AM/PM marker.
     */
    public void getCurrentDateTime() {
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
                String date = df.format(new Date());
                binding.cameraTimestamp.setText("Captured on: " + date);
                handler.postDelayed(this, 1000);
            }
        }, 10);
    }

    /**
     * Writes a quality-100 JPEG into a camero_images folder under the public Pictures directory,
     * named from the current time to the second. Two saves in the same second share a name, and
     * the later one replaces the file. mkdir creates only the last folder. If it is missing and
     * cannot be made, opening the stream throws, the finally deletes nothing, and the catch shows
     * the error.
     */
    private void saveImage(Bitmap bitmap) {
        String timestamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = timestamp + ".jpg";
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/camero_images");
        if (!myDir.exists()) myDir.mkdir();
        File imageFile = new File(myDir, fileName);
        FileOutputStream outputStream = null;
        boolean saved = false;
        try {
            try {
                outputStream = new FileOutputStream(imageFile);
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } finally {
                // A file that got no JPEG is deleted. Otherwise the Firestore record is written
                // after the stream is closed, and PreviewActivity then gets the file path.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (!saved) {
                    imageFile.delete();
                } else {
                    addToDatabase();

                    Intent intent = new Intent(this, PreviewActivity.class);
                    intent.putExtra("image", imageFile.getPath());
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            // An exception from close, from the database call or from starting PreviewActivity
            // also ends in this toast.
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * User id and phone number come from SharedPref first. If either is missing, the signed-in
     * Firebase user supplies and caches both; with nobody signed in, the values read, possibly
     * null, are written. Latitude, longitude and address are the last values showLocation
     * produced, and they are null before any fix or address.
     */
    private void addToDatabase() {
        String userId, phoneNumber;
        userId = SharedPref.read("userId", null);
        phoneNumber = SharedPref.read("phoneNumber", null);

        if (userId == null || phoneNumber == null) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                SharedPref.write("userId", user.getUid());
                SharedPref.write("phoneNumber", user.getPhoneNumber());
                userId = user.getUid();
                phoneNumber = user.getPhoneNumber();
            }
        }

        HashMap<String, Object> photoMap = new HashMap<>();
        // The server fills in this timestamp when it applies the write, not the device clock.
        photoMap.put("timestamp", FieldValue.serverTimestamp());
        photoMap.put("userId", userId);
        photoMap.put("phoneNumber", phoneNumber);
        photoMap.put("latitude", mLat);
        photoMap.put("longitude", mLng);
        photoMap.put("address", mAddress);
        photoMap.put("version", "2");

        // The counters change only in the success callback, so a photo record that fails to store
        // adds nothing. Each stored photo raises total and newTotal by 1. update needs the
        // totalPhotos document to exist already.
        mFirestore.collection("Photos").document().set(photoMap).addOnSuccessListener(aVoid -> {
            HashMap<String, Object> statsMap = new HashMap<>();
            statsMap.put("total", FieldValue.increment(1));
            statsMap.put("newTotal", FieldValue.increment(1));
            mFirestore.collection("Stats").document("totalPhotos").update(statsMap).addOnSuccessListener(unused -> {

            }).addOnFailureListener(e -> {

            });
        }).addOnFailureListener(e -> {

        });
    }

    /**
     * Renders a view at its current size. It measures with EXACTLY specs of that size, lays the
     * view out at the origin and draws it into a new ARGB_8888 bitmap. A view not yet laid out, or
     * one that is GONE, has a width or height of 0, and createBitmap then throws
     * IllegalArgumentException.
     */
    public static Bitmap convertViewToBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void checkAllPermissions() {
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
    }

    /**
     * Registers the switch listener, applies the stored flag and shows or hides the note view to
     * match. The listener stores the new state and calls getSettings again. That call's setChecked
     * passes the value just stored, and CompoundButton notifies only on a change of state, so the
     * recursion stops after one level.
     */
    private void getSettings() {
        binding.cameraAddNote.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SharedPref.write("note_enabled", isChecked);
            getSettings();
        });

        boolean note_enabled = SharedPref.read("note_enabled", false);
        binding.cameraAddNote.setChecked(note_enabled);

        if (binding.cameraAddNote.isChecked()) {
            binding.cameraNote.setVisibility(View.VISIBLE);
        } else {
            binding.cameraNote.setVisibility(View.GONE);
        }
    }

    /**
     * NoteFragment picks up this activity as its NoteListener in onAttach, so its Save button
     * calls onTextSubmit here.
     */
    public void showNoteDialog() {
        NoteFragment noteFragment = new NoteFragment();
        noteFragment.show(getSupportFragmentManager(), NoteFragment.TAG);
    }

    @Override
    public void onTextSubmit(String text) {
        // The note view is updated before processImage runs, so the overlay bitmap is drawn after
        // the change.
        binding.cameraNote.setText(text);
        processImage();
    }

    /**
     * Filled by showLocation and written to Firestore as they stand by addToDatabase. They stay
     * null until a fix or a geocoded address arrives.
     */
    private String mAddress, mLat, mLng;
    /**
     * Shared by the GPS and network registrations. Every update, and every newly enabled provider,
     * goes through showLocation, whose IOException is printed and dropped.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            try {
                showLocation(location);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onProviderEnabled(@NonNull String provider) {
            try {
                // A provider that was just enabled may have no last fix yet; showLocation ignores
                // null.
                Location location = locationManager.getLastKnownLocation(provider);
                showLocation(location);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
}
