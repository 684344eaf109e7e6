// Stand-in for Firebase Auth's PhoneAuthProvider: sends a verification code and makes credentials.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Phone number verification. The code that a phone would get by SMS is written to the log
 * instead, as one line: {@code SMS to +919876543210: verification code 123456} (tag
 * "PhoneAuthProvider"). Callbacks are posted to the main thread.
 */
public class PhoneAuthProvider {

    private static final String TAG = "PhoneAuthProvider";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Verification id -> the phone number and the code sent for it. */
    private static final Map<String, String[]> SENT = new HashMap<>();

    private PhoneAuthProvider() {
    }

    /**
     * Checks the number ("+" and 8 to 15 digits), sends a fresh 6-digit code for it and reports
     * onCodeSent, or reports onVerificationFailed for a malformed number.
     */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        String number = options.phoneNumber;
        // The format is checked locally with this pattern; Firebase checks the number on its
        // servers and can also fail for quota or app verification.
        if (number == null || !number.matches("\\+[0-9]{8,15}")) {
            FirebaseException e = new FirebaseAuthInvalidCredentialsException(
                    "The phone number " + number + " is invalid: it must be + followed by 8 to 15 digits.");
            main.post(() -> callbacks.onVerificationFailed(e));
            return;
        }
        String verificationId = FirebaseAuth.randomId(32);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        synchronized (SENT) {
            SENT.put(verificationId, new String[]{number, code});
        }
        Log.i(TAG, "SMS to " + number + ": verification code " + code);
        ForceResendingToken token = new ForceResendingToken();
        // Only onCodeSent or onVerificationFailed ever arrives here; Firebase may also call
        // onVerificationCompleted after instant verification or SMS auto-retrieval.
        main.post(() -> callbacks.onCodeSent(verificationId, token));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The phone number the credential's code was sent to, or null if the id or code is wrong. */
    static String verifiedNumber(PhoneAuthCredential credential) {
        String[] sent;
        synchronized (SENT) {
            sent = SENT.get(credential.verificationId());
        }
        if (sent == null || !sent[1].equals(credential.smsCode())) {
            return null;
        }
        return sent[0];
    }

    /** Told how a verification went; all calls come on the main thread. */
    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        /** The code was sent; does nothing unless overridden. */
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Handed to onCodeSent. */
    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
