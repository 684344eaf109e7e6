/*
 * Checks MainActivity after a real login. It covers each menu tile's target, the permission
 * request, analytics and crash-log tagging, and creating a missing users document. It also covers
 * the update dialog driven by latest_version and force_update_version, and the admin tile driven
 * by the admins list. Server values are set before the main menu starts, because the menu reads
 * them when it starts. clearServer resets them after each test so they do not leak into the next.
 */
package com.elrara.pcsgeotag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrara.pcsgeotag.capture.CameraActivity;
import com.elrara.pcsgeotag.gallery.GalleryActivity;
import com.elrara.pcsgeotag.users.UserListActivity;
import com.elrara.pcsgeotag.utils.AppUpdateDialog;
import com.elrara.pcsgeotag.utils.SharedPref;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The main menu, its remote settings and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @After
    public void clearServer() {
        // Setting each key to null clears the server value for the next test.
        for (String key : new String[]{"latest_version", "force_update_version", "admins"}) {
            FirebaseRemoteConfig.setServerValue(key, null);
        }
    }

    /** Logs in with a new number and follows login to the main menu. */
    private static MainActivity mainMenu(String number) {
        // login leaves MainActivity's intent unstarted; follow starts it as the system would.
        Phone.login(number);
        return Phone.follow();
    }

    private static String startedBy(MainActivity main, int view) {
        main.findViewById(view).performClick();
        // nextStarted pops the intent, so successive clicks are checked against successive starts.
        return Phone.nextStarted().getComponent().getClassName();
    }

    @Test
    public void menuOpensEachScreen() {
        MainActivity main = mainMenu("9876500010");

        for (int view : new int[]{R.id.main_capture, R.id.main_camera_image, R.id.main_camera_text}) {
            assertEquals(CameraActivity.class.getName(), startedBy(main, view));
        }
        assertEquals(GalleryActivity.class.getName(), startedBy(main, R.id.main_gallery));
        assertEquals(AboutActivity.class.getName(), startedBy(main, R.id.main_about));
        // With no admins value, the admin tile stays hidden, and with no newer version, no dialog
        // appears.
        assertEquals(View.GONE, main.findViewById(R.id.main_admin).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingPermissionsAreRequestedAndUserIsTagged() {
        String uid = Phone.login("9876500011");
        MainActivity main = Phone.follow();

        assertArrayEquals(main.PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // 1 is the request code MainActivity passes with its PERMISSIONS array.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("setUserId: " + uid)));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(l -> l.msg.contains(uid)));

        // Once every permission is granted, a fresh MainActivity requests none.
        Phone.grantAll();
        assertNull(shadowOf(Phone.start(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void userDocumentIsCreatedOnceWhenAbsent() {
        // Signed in before this install wrote anything: no preferences, no users document.
        String[] verificationId = new String[1];
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber("+919876500012")
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                    }

                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        verificationId[0] = id;
                    }
                }).build());
        Phone.idle();
        // The verification id arrives through onCodeSent only after the looper idles. That is why
        // idle precedes building the credential from it and the SMS code.
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId[0], Phone.smsCode()));
        String uid = FirebaseAuth.getInstance().getUid();
        DocumentReference user = FirebaseFirestore.getInstance().collection("users").document(uid);
        assertFalse(user.get().getResult().exists());

        // The first start writes the Auth number, with its +91 prefix, and sets userExist. The
        // second start finds the document and logs instead of writing again.
        Phone.start(MainActivity.class);
        assertEquals("+919876500012", user.get().getResult().getString("phoneNumber"));
        assertTrue(SharedPref.read("userExist", false));
        Phone.start(MainActivity.class);
        assertTrue(ShadowLog.getLogsForTag("Main").stream().anyMatch(l -> l.msg.endsWith("user already exist")));
    }

    @Test
    public void newerVersionShowsUpdateDialogWithClose() {
        // A latest_version of 9, newer than the build, gives the optional dialog with its title,
        // message, store link and close icon.
        FirebaseRemoteConfig.setServerValue("latest_version", "9");
        mainMenu("9876500014");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Update available", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().startsWith("A new version"));

        dialog.findViewById(R.id.tvUpdateNow).performClick();
        Intent store = Phone.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elrara.pcsgeotag", store.getDataString());

        View close = dialog.findViewById(R.id.ivClose);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateOffersNoClose() {
        FirebaseRemoteConfig.setServerValue("latest_version", "10");
        // With force_update_version set as well, the dialog shows with its close icon gone.
        FirebaseRemoteConfig.setServerValue("force_update_version", "9");
        mainMenu("9876500015");

        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).getVisibility());
    }

    @Test
    public void adminSeesUserList() {
        String uid = Phone.login("9876500016");
        // admins is a JSON array of uids, and one matching entry is enough. It is set after login
        // but before MainActivity starts, because the menu reads it when it starts.
        FirebaseRemoteConfig.setServerValue("admins", "[\"someone\", \"" + uid + "\"]");
        MainActivity main = Phone.follow();

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_admin).getVisibility());
        assertEquals(UserListActivity.class.getName(), startedBy(main, R.id.main_admin));
    }
}
