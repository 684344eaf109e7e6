/*
 * Drives LoginActivity as a user does: type a number, press the single send button, then type the
 * SMS code and press it again. setUp signs out first, so every test starts with no user. The tests
 * cover four paths. A first sign-in stores preferences, a users document and a topic subscription.
 * A repeat sign-in stamps last_login and hands on to the splash. Local checks stop bad numbers. A
 * number or code rejected by verification returns the form to its send state.
 */
package com.elrara.pcsgeotag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrara.pcsgeotag.utils.SharedPref;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Phone login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signOut();
        login = Phone.start(LoginActivity.class);
    }

    /**
     * Types into the given field, presses send and idles the main looper, so callbacks posted by
     * the click have run before the caller asserts.
     */
    private void send(int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
        button().performClick();
        Phone.idle();
    }

    private Button button() {
        return login.findViewById(R.id.login_btn_send);
    }

    private static DocumentSnapshot user(String uid) {
        // getResult is read at once, which needs the Firestore task to be complete when get
        // returns.
        return FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult();
    }

    @Test
    public void newUserIsSavedAndGoesToMainMenu() {
        String uid = Phone.login("9876500001");

        assertNotNull(uid);
        assertEquals(uid, SharedPref.read("userId", null));
        assertEquals("9876500001", SharedPref.read("phoneNumber", null));
        // The ten typed digits are verified with the +91 prefix. The Auth user's number therefore
        // differs from the one saved in preferences and Firestore.
        assertEquals("+919876500001", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        assertEquals("9876500001", user(uid).getString("phoneNumber"));
        assertNotNull(user(uid).getDate("timestamp"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(l -> l.msg.endsWith("topic all")));
        Intent next = Phone.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK drops login and anything under it from the task the main menu starts in.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void returningUserIsUpdatedAndGoesThroughSplash() {
        String uid = Phone.login("9876500002");
        // Pops the first login's MainActivity intent, so the later nextStarted returns the second
        // login's intent.
        Phone.nextStarted();
        FirebaseAuth.getInstance().signOut();

        assertEquals(uid, Phone.login("9876500002"));
        assertNotNull(user(uid).getDate("last_login"));
        assertNotNull(user(uid).getDate("timestamp"));
        assertEquals(SplashActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
    }

    @Test
    public void numberChecksStopBeforeVerification() {
        send(R.id.login_phone_number, "");
        assertEquals("Type phone number", ShadowToast.getTextOfLatestToast());
        // Nine digits fail with a different toast than an empty field. Neither reaches
        // verification, as the empty PhoneAuthProvider log shows.
        send(R.id.login_phone_number, "987654321");
        assertEquals("Type valid phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(login.getString(R.string.text_send_otp), button().getText().toString());
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
    }

    @Test
    public void rejectedNumberComesBackThroughVerificationFailed() {
        // Ten characters with a dash pass the local checks but are rejected by verification. The
        // error text quotes the number with its +91 prefix.
        send(R.id.login_phone_number, "98765-43210");

        TextView error = login.findViewById(R.id.login_error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().contains("+9198765-43210"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn_exit).getVisibility());
        assertEquals(login.getString(R.string.text_send_otp), button().getText().toString());
        assertTrue(button().isEnabled());
        assertTrue(login.findViewById(R.id.login_phone_number).isEnabled());
    }

    @Test
    public void wrongCodeShowsErrorAndExitFinishes() {
        send(R.id.login_phone_number, "9876500003");
        assertEquals(login.getString(R.string.text_verify_otp), button().getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_otp).getVisibility());
        String code = Phone.smsCode();
        // Changes only the last digit, to 1 if it was 0 and to 0 otherwise, so the code is wrong
        // but still six digits: 123450 becomes 123451.
        send(R.id.login_otp, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_error_text).getVisibility());
        assertEquals("Invalid OTP / Verification Code. Please retry", ShadowToast.getTextOfLatestToast());
        assertEquals(login.getString(R.string.text_send_otp), button().getText().toString());
        assertTrue(button().isEnabled());
        assertTrue(login.findViewById(R.id.login_phone_number).isEnabled());
        View exit = login.findViewById(R.id.login_btn_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertFalse(login.isFinishing());
        exit.performClick();
        assertTrue(login.isFinishing());
    }
}
