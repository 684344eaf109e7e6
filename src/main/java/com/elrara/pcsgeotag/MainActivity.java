/*
 * Home screen that restores the signed-in identity for analytics and crash reports, asks for
 * storage, location and camera permissions, and wires buttons to the camera, gallery and about
 * screens. Once fetchAndActivate ends, Remote Config drives two things: an update dialog when
 * latest_version exceeds VERSION_CODE, and an admin entry shown only to ids listed in the admins
 * JSON. Separately, checkUserFirstTime makes sure a Firestore profile exists, waiting on
 * generateTokenId so that the shared tokenId field is settled before the document is built.
 */
package com.elrara.pcsgeotag;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.elrara.pcsgeotag.analytics.Analytics;
import com.elrara.pcsgeotag.capture.CameraActivity;
import com.elrara.pcsgeotag.databinding.ActivityMainBinding;
import com.elrara.pcsgeotag.gallery.GalleryActivity;
import com.elrara.pcsgeotag.users.UserListActivity;
import com.elrara.pcsgeotag.utils.AppUpdateDialog;
import com.elrara.pcsgeotag.utils.SharedPref;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code sent along with the permission request.
     */
    int PERMISSION_ALL = 1;
    /**
     * Requested together in one request if any of them is missing.
     */
    String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.CAMERA
    };
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private ActivityMainBinding binding;
    private String userId;
    /**
     * Written by generateTokenId's listener and read when a new profile document is built.
     */
    private String tokenId;
    /**
     * Built only when an update is available.
     */
    private AppUpdateDialog appUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SharedPref.init(getApplicationContext());

        // Values written by LoginActivity after sign-in; both must be present for the first
        // branch.
        userId = SharedPref.read("userId", null);
        String userPhone = SharedPref.read("phoneNumber", null);

        if (userId != null && userPhone != null) {
            Analytics.setUserId(this, userId);
            FirebaseCrashlytics.getInstance().setUserId(userId);
            FirebaseCrashlytics.getInstance().setCustomKey("phoneNumber", userPhone);
        } else {
            // Falls back to the Firebase session only when the stored phone exists but the stored
            // id does not, then overwrites both stored values from the Firebase user.
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser != null) {
                if (userPhone != null) {
                    String phoneNumber = firebaseUser.getPhoneNumber();
                    userId = firebaseUser.getUid();
                    SharedPref.write("userId", firebaseUser.getUid());
                    SharedPref.write("phoneNumber", firebaseUser.getPhoneNumber());
                    Analytics.setUserId(this, userId);
                    FirebaseCrashlytics.getInstance().setUserId(userId);
                    // getPhoneNumber can return null, so the crash key is set only when a number
                    // is present.
                    if (phoneNumber != null) {
                        FirebaseCrashlytics.getInstance().setCustomKey("phoneNumber", phoneNumber);
                    }
                }
            }
        }

        // Both calls only start asynchronous work or a system dialog and return at once, so the
        // click listeners below are set without waiting.
        fetchRC();
        checkAllPermissions();

        binding.mainCapture.setOnClickListener(view -> startCamera());

        binding.mainCameraImage.setOnClickListener(view -> startCamera());

        binding.mainCameraText.setOnClickListener(view -> startCamera());

        binding.mainGallery.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, GalleryActivity.class)));

        binding.mainAbout.setOnClickListener(view -> startActivity(new Intent(this, AboutActivity.class)));

        checkUserFirstTime();

    }


    private void startCamera() {
        Intent iCamera = new Intent(MainActivity.this, CameraActivity.class);
        startActivity(iCamera);
    }

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array gives true, so no request is made.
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

    private void fetchRC() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 6 hours is 21600 seconds; fetches within that interval after a successful one are served
        // from cache.
        long cacheExpiration = TimeUnit.HOURS.toSeconds(6);
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build();
        // Neither returned task is awaited; checkAppUpdate starts the fetch right after.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.rc_defaults);
        checkAppUpdate();
    }

    private void checkAppUpdate() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(MainActivity.this, task -> {
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        Log.d("MainActivity", "Config params updated: " + updated);
                    } else {
                        Toast.makeText(MainActivity.this, "Fetch failed",
                                Toast.LENGTH_SHORT).show();
                    }

                    String updateTitle = mFirebaseRemoteConfig.getString("update_title");
                    String updateDescription = mFirebaseRemoteConfig.getString("update_description");
                    long forceUpdateVersion = mFirebaseRemoteConfig.getLong("force_update_version");
                    long latestVersion = mFirebaseRemoteConfig.getLong("latest_version");


                    // With VERSION_CODE 8 the dialog shows only when latest_version is 9 or more.
                    if (latestVersion > BuildConfig.VERSION_CODE) {
                        // optionalUpdate is true when force_update_version is at or below
                        // VERSION_CODE. With VERSION_CODE 8 and latest_version 10, a
                        // force_update_version of 9 gives false and 8 gives true.
                        boolean optionalUpdate = !(forceUpdateVersion > BuildConfig.VERSION_CODE);
                        appUpdateDialog = new AppUpdateDialog(MainActivity.this, updateTitle, updateDescription, optionalUpdate);
                        // Back and outside taps do not close the dialog; closing is left to
                        // AppUpdateDialog, which receives optionalUpdate.
                        appUpdateDialog.setCancelable(false);
                        appUpdateDialog.show();
                        // Called after show so the layout applies to the created window,
                        // stretching the dialog to full width.
                        appUpdateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    String admins = mFirebaseRemoteConfig.getString("admins");

                    // The admins value is parsed as a JSON array, and Gson turns JSON strings into
                    // String elements, so contains compares them with userId by equals. For
                    // ["abc"], only userId abc sees the admin entry.
                    Object[] adminIds = new GsonBuilder().create().fromJson(admins, Object[].class);
                    if (Arrays.asList(adminIds).contains(userId)) {
                        binding.mainAdmin.setVisibility(View.VISIBLE);
                        binding.mainAdmin.setOnClickListener(view -> {
                            Intent intent = new Intent(MainActivity.this, UserListActivity.class);
                            startActivity(intent);
                        });
                    } else {
                        // Set explicitly for non-admins so the entry stays hidden whatever the
                        // layout default.
                        binding.mainAdmin.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * The userExist flag skips the Firestore read once a document has been created here. When the
     * document already exists, or the read or write fails, the flag stays unset and the read
     * repeats on the next launch.
     */
    private void checkUserFirstTime() {
        Log.d("Main", "checkUserFirstTime: started");
        FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        boolean userExist = SharedPref.read("userExist", false);

        // Nothing happens without a signed-in Firebase user.
        if (mUser != null) {
            if (!userExist) {
                Log.d("Main", "checkUserFirstTime: user doesn't exist");
                // The read waits for the token fetch to end, so the token field is left out only
                // when the fetch failed.
                generateTokenId().addOnCompleteListener(fetched -> mFirestore.collection("users").document(mUser.getUid()).get().addOnSuccessListener(documentSnapshot -> {
                    // Only a missing document is created here; an existing one is left untouched,
                    // with no token or login-time update.
                    if (!documentSnapshot.exists()) {
                        Log.d("Main", "checkUserFirstTime: user snapshot doesn't exist");
                        Map<String, Object> user = new HashMap<>();
                        user.put("timestamp", FieldValue.serverTimestamp());
                        user.put("phoneNumber", mUser.getPhoneNumber());
                        if (tokenId != null) {
                            user.put("token", tokenId);
                        }

                        // Writes users/{uid}; only a successful write sets the userExist flag.
                        mFirestore.collection("users").document(mUser.getUid()).set(user)
                                .addOnSuccessListener(unused -> {
                                    Log.d("Main", "checkUserFirstTime: user created");
                                    SharedPref.write("userExist", true);
                                })
                                .addOnFailureListener(e -> Log.d("Main", "checkUserFirstTime: write failed"));

                    }else {
                        Log.d("Main", "checkUserFirstTime: user snapshot already exist");
                    }
                }).addOnFailureListener(e -> Log.d("Main", "checkUserFirstTime: read failed")));
            } else {
                Log.d("Main", "checkUserFirstTime: user already exist");
            }
        }
    }


    /**
     * Stores the messaging token in tokenId on success and shows a toast on failure. The returned
     * task is the getToken task itself, so callers wait for the fetch to end.
     */
    private Task<String> generateTokenId() {
        return FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        tokenId = task.getResult();
                        Log.d("MainActivity", "generateTokenId: token received");
                    }
                })
                .addOnFailureListener(e -> {
                    Toast.makeText(this, "Error while generating token.",
                            Toast.LENGTH_SHORT).show();
                });
    }
}
