// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** Reported for a malformed phone number or a wrong verification code. */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    /**
     * Takes a message only; the real exception also carries an error code, read with getErrorCode.
     */
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
