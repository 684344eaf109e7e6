// Stand-in for Firebase Auth's FirebaseAuth: phone sign-in with users kept for the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signs in with a phone credential. Each phone number has one uid for the life of the process;
 * the signed-in user is held until signOut.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Phone number -> uid. */
    private final Map<String, String> uids = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /**
     * Succeeds when the credential's code is the one sent for its verification id, making that
     * number's user the current user; otherwise fails with FirebaseAuthInvalidCredentialsException.
     */
    public synchronized Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String number = PhoneAuthProvider.verifiedNumber(credential);
        if (number == null) {
            return Tasks.forException(
                    new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        String uid = uids.computeIfAbsent(number, n -> randomId(28));
        currentUser = new FirebaseUser(uid, number);
        // The task is already complete when returned; the real sign-in completes later, after a
        // round trip to the server.
        return Tasks.forResult(new AuthResult());
    }

    public synchronized void signOut() {
        // Firebase also tells its AuthStateListeners of the sign-out; there are none here.
        currentUser = null;
    }

    /** A random id of up to 32 letters and digits. */
    static String randomId(int length) {
        return UUID.randomUUID().toString().replace("-", "").substring(0, length);
    }
}
