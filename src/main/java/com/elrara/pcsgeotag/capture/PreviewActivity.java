/*
 * Shows a saved photo and offers delete, share and retake. The file path arrives in the "image"
 * extra, and Glide loads it into the preview with a grey placeholder. The delete and share
 * handlers reuse that same path. Retake starts a new CameraActivity and finishes this screen. Back
 * only finishes, with no transition animation.
 */
package com.elrara.pcsgeotag.capture;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.elrara.pcsgeotag.R;
import com.elrara.pcsgeotag.analytics.Analytics;
import com.elrara.pcsgeotag.databinding.ActivityPreviewBinding;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Objects;

public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPreviewBinding binding = ActivityPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent() != null) {
            String imagePath = getIntent().getStringExtra("image");

            Glide.with(this)
                    .load(imagePath)
                    .placeholder(R.color.grey_40)
                    .into(binding.previewImage);

            binding.previewDelete.setOnClickListener(view -> deleteImage(imagePath));
            binding.previewShare.setOnClickListener(view -> shareImage(imagePath));
            binding.previewCapture.setOnClickListener(view -> capturePhoto());
        }

        binding.previewBack.setOnClickListener(view -> {
            finish();
            // Called after finish so the closing screen skips its exit animation.
            overridePendingTransition(0, 0);
        });
    }

    private void capturePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shares the file as a content URI from FileProvider under the app's authority. getUriForFile
     * throws IllegalArgumentException if the file lies outside the paths configured for that
     * provider. A share event with content type image is logged after the send intent starts.
     */
    private void shareImage(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.putExtra(Intent.EXTRA_TITLE, "PCS");
        File file = new File(path);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "com.elrara.pcsgeotag.fileprovider", file));
        startActivity(intent);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
    }

    /**
     * The dialog closes only through its buttons. YES deletes the file, then toasts, finishes and
     * logs delete_image with its source screen. A failed delete keeps the screen open with a retry
     * message. If the file no longer exists, YES only closes the dialog.
     */
    private void deleteImage(String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage("Delete selected photo?").setCancelable(false)
                .setPositiveButton("YES", (dialogInterface, i) -> {
                    final File file = new File(path);
                    if (file.exists()) {
                        if (file.delete()) {
                            Toast.makeText(this, "Image deleted successfully", Toast.LENGTH_SHORT).show();
                            finish();

                            Bundle bundle = new Bundle();
                            bundle.putString("delete_from", "PreviewActivity");
                            Analytics.log_event(PreviewActivity.this, "delete_image", bundle);
                        } else {
                            Toast.makeText(this, "Error while deleting image, please retry.", Toast.LENGTH_LONG).show();
                        }
                    }
                }).setNegativeButton("NO", (dialogInterface, i) -> {
                    dialogInterface.cancel();
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Delete?");
        alert.show();
    }
}
