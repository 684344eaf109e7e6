// Stand-in for Firebase Auth's PhoneAuthCredential: a verification id with the code typed for it.
package com.google.firebase.auth;

/** Made by PhoneAuthProvider.getCredential and checked by FirebaseAuth.signInWithCredential. */
public class PhoneAuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String verificationId() {
        return verificationId;
    }

    String smsCode() {
        return smsCode;
    }
}
