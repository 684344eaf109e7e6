/*
 * Shows the JPEG files of the "camero_images" folder under the shared Pictures directory as a
 * three-column grid, newest first, and lets the user select several to share or delete. Loading
 * depends on the storage permission. When it is already granted, onCreate runs init, getAllImages
 * and setImageList. Otherwise the same three calls run from onRequestPermissionsResult after a
 * grant. imageList holds one ImageModel per file with its selected flag, and selectedImageList
 * holds the chosen paths; selectImage and unSelectImage keep the two in step and call setCount,
 * which uses the menu items assigned in onCreateOptionsMenu.
 */
package com.elrara.pcsgeotag.gallery;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.elrara.pcsgeotag.R;
import com.elrara.pcsgeotag.analytics.Analytics;
import com.elrara.pcsgeotag.databinding.ActivityGalleryBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

public class GalleryActivity extends AppCompatActivity {


    /**
     * Request code that onActivityResult compares against to recognise a capture result.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final String TAG = "GalleryActivity";
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult, so that
     * only this request's answer triggers loading.
     */
    public static final int STORAGE_PERMISSION = 100;
    /**
     * The same list object is handed to ImageAdapter, so changes made here appear in the grid
     * after notifyDataSetChanged.
     */
    ArrayList<ImageModel> imageList;
    ImageAdapter imageAdapter;
    /**
     * Absolute paths of selected images; selectImage inserts at index 0, so the newest selection
     * comes first.
     */
    ArrayList<String> selectedImageList;

    MenuItem shareMenu;
    MenuItem deleteMenu;

    /**
     * onActivityResult adds this path to the grid only when it is non-null.
     */
    String mCurrentPhotoPath;

    private ActivityGalleryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.galleryToolbar.appToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Gallery");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // When permission is missing, this call starts the system request and returns false, and
        // loading waits for onRequestPermissionsResult.
        if (isStoragePermissionGranted()) {
            init();
            getAllImages();
            setImageList();
        }
    }

    /**
     * Replaces both lists with new empty ones, so any earlier selection is dropped; callers follow
     * with getAllImages and setImageList, which build the contents and a fresh adapter.
     */
    public void init() {

        selectedImageList = new ArrayList<>();
        imageList = new ArrayList<>();
    }

    public void setImageList() {
        // An empty folder shows the empty view instead of the grid, and no adapter or click
        // listener is set up in that case.
        if (imageList.size() > 0) {

            binding.galleryRecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            imageAdapter = new ImageAdapter(getApplicationContext(), imageList);
            binding.galleryRecyclerview.setAdapter(imageAdapter);


            // The adapter calls this for long presses and for taps during selection; the item's
            // current flag decides whether it is selected or unselected.
            imageAdapter.setOnItemClickListener((position, v) -> {
                try {
                    if (!imageList.get(position).isSelected()) {
                        selectImage(position);
                    } else {
                        unSelectImage(position);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            });

            binding.galleryRecyclerview.setVisibility(View.VISIBLE);
            binding.galleryEmptyView.setVisibility(View.GONE);

        } else {
            binding.galleryRecyclerview.setVisibility(View.GONE);
            binding.galleryEmptyView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Rebuilds imageList from disk, creating the folder first when it is absent so that listFiles
     * reads an existing directory.
     */
    public void getAllImages() {

        imageList.clear();
        File imagesDir;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        imagesDir = new File(dir, "camero_images");
        if (!imagesDir.exists()) {
            imagesDir.mkdir();
        }
        for (File image : imagesDir.listFiles()) {
            // Names are lowercased first, so "IMG_01.JPG" matches; the test accepts names ending
            // in ".jpg" or in "jpeg".
            String fileName = image.getName().toLowerCase();
            if (fileName.endsWith(".jpg") || fileName.endsWith("jpeg")) {

                String imagePath = image.getAbsolutePath();
                // lastModified gives milliseconds since the epoch, and the sort below orders by
                // this timestamp in descending order.
                Date fileDate = new Date(image.lastModified());
                ImageModel item = new ImageModel();
                item.setTimestamp(fileDate);
                item.setImage(imagePath);
                imageList.add(item);
            }
        }


        // newest first
        Collections.sort(imageList, (o1, o2) -> o2.getTimestamp().compareTo(o1.getTimestamp()));


    }


    /**
     * A path that is already selected is ignored; otherwise the model is flagged, its path goes to
     * the front of the selection, the whole grid is redrawn to show the overlay, and the title and
     * menu are updated.
     */
    public void selectImage(int position) {

        if (!selectedImageList.contains(imageList.get(position).getImage())) {
            imageList.get(position).setSelected(true);
            selectedImageList.add(0, imageList.get(position).getImage());
            imageAdapter.notifyDataSetChanged();
            setCount();
        }

    }

    /**
     * Scans selectedImageList for the item's path, clears the flag and removes the matching entry,
     * then redraws and recounts.
     */
    public void unSelectImage(int position) {
        for (int i = 0; i < selectedImageList.size(); i++) {
            if (imageList.get(position).getImage() != null) {


                if (selectedImageList.get(i).equals(imageList.get(position).getImage())) {
                    imageList.get(position).setSelected(false);
                    selectedImageList.remove(i);
                    imageAdapter.notifyDataSetChanged();
                    setCount();
                }
            }
        }
    }

    /**
     * With two images selected the title reads "Gallery (2)" and share and delete are shown; with
     * none selected the plain title returns and both items are hidden.
     */
    private void setCount() {

        if (selectedImageList.size() > 0) {
            if (getSupportActionBar() != null) {
                //set back button
                getSupportActionBar().setTitle("Gallery (" + selectedImageList.size() + ")");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            shareMenu.setVisible(true);
            deleteMenu.setVisible(true);
        } else {
            if (getSupportActionBar() != null) {
                //set back button
                getSupportActionBar().setTitle("Gallery");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            shareMenu.setVisible(false);
            deleteMenu.setVisible(false);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (mCurrentPhotoPath != null) {
                    addImage(mCurrentPhotoPath);

                }

            }
        }

    }

    /**
     * Puts the new image first in the grid, already selected, and appends its path to the
     * selection so it joins any share or delete.
     */
    public void addImage(String imagePath) {

        ImageModel item = new ImageModel();
        item.setImage(imagePath);
        item.setSelected(true);
        imageList.add(0, item);
        selectedImageList.add(imagePath);
        imageAdapter.notifyDataSetChanged();
    }


    /**
     * Returns true only when write access is already granted; otherwise it starts the permission
     * request as a side effect and returns false.
     */
    public boolean isStoragePermissionGranted() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION);
            return false;
        } else {
            return true;

        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_PERMISSION) {
            // An empty grantResults array means the request did not complete; only a grant for the
            // first requested permission loads the gallery.
            if (grantResults.length > 0

                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                init();
                getAllImages();
                setImageList();
            }
        }
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        shareMenu = menu.findItem(R.id.menu_gallery_share);
        deleteMenu = menu.findItem(R.id.menu_gallery_delete);
        return true;
    }

    /**
     * Share sends every selected file in one ACTION_SEND_MULTIPLE intent, and an empty selection
     * shows a toast instead; delete first asks for confirmation.
     */
    @SuppressWarnings("java:S5130")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_gallery_share:
                if (selectedImageList.size() > 0) {
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                    shareIntent.putExtra(Intent.EXTRA_TITLE, "PCS");
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    for (String value : selectedImageList) {

                        File fileWithinMyDir = new File(value);
                        // FileProvider converts each absolute path to a content URI under the
                        // given authority, and these URIs travel in EXTRA_STREAM.
                        imageUris.add(FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "com.elrara.pcsgeotag.fileprovider", fileWithinMyDir));
                    }

                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    startActivity(shareIntent);
                } else {
                    Toast.makeText(this, "Select image to share", Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.menu_gallery_delete:
                // Because setCancelable(false) is set, back and outside touches do not close the
                // dialog; only YES runs deleteImages, and NO just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder.setMessage("Delete selected photo?")
                        .setCancelable(false)

                        .setPositiveButton("YES", (dialog, id) -> deleteImages())
                        .setNegativeButton("NO", (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("Delete?");
                alertDialog.show();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * More than one selected path goes through the loop; otherwise the single path at index 0 is
     * handled by deleteSingleImage.
     */
    private void deleteImages() {
        if (selectedImageList.size() > 1) {
            deleteMultipleImages();
        }else {
            deleteSingleImage();
        }

    }

    /**
     * Deletes the file at index 0. On success it logs an analytics event with delete_multiple
     * false and reloads. A missing file is only logged.
     */
    private void deleteSingleImage() {
        String deleteFilePath = selectedImageList.get(0);

        File file = new File(deleteFilePath);
        if (file.exists()) {
            if (file.delete()) {

                Bundle bundle = new Bundle();
                bundle.putString("delete_from", TAG);
                bundle.putBoolean("delete_multiple", false);
                Analytics.log_event(this, "delete_image", bundle);

                Toast.makeText(GalleryActivity.this, "Image deleted successfully", Toast.LENGTH_SHORT).show();
                // This reload order matters: init clears the selection, getAllImages rereads the
                // folder, setImageList binds a new adapter, and setCount resets the title and
                // hides the menu items.
                init();
                getAllImages();
                setImageList();
                setCount();
            }
        }else {
            Log.d(TAG, "deleteSingleImage: does not exist");
        }

    }

    /**
     * Tries each selected file. Each successful delete logs its own analytics event, each failed
     * one shows a retry toast, and missing files are skipped.
     */
    private void deleteMultipleImages() {
        for (int i = 0; i < selectedImageList.size(); i++) {
            String deleteFilePath = selectedImageList.get(i);
            File file = new File(deleteFilePath);
            if (file.exists()) {

                if (file.delete()) {
                    Log.d(TAG, "deleteImages: image deleted");

                    Bundle bundle = new Bundle();
                    bundle.putString("delete_from", TAG);
                    bundle.putBoolean("delete_multiple", true);
                    Analytics.log_event(this, "delete_image", bundle);

                } else {

                    Log.d(TAG, "deleteSingleImage: " + deleteFilePath);
                    System.out.println("file not Deleted :" + deleteFilePath);
                    Toast.makeText(this, "Error while deleting image, please retry.", Toast.LENGTH_LONG).show();
                }
            }
        }
        // The reload runs whatever the per-file outcomes were, so the grid ends up matching what
        // remains on disk.
        init();
        getAllImages();
        setImageList();
        setCount();
        Toast.makeText(GalleryActivity.this, "Image deleted", Toast.LENGTH_SHORT).show();
    }

}
