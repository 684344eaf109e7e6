// Stand-in for Firebase Auth's FirebaseUser: a user signed in with a phone number.
package com.google.firebase.auth;

/** A user known by a uid and the phone number it signed in with. */
public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;

    /**
     * The real FirebaseUser is abstract, with email, display name, provider data and more.
     */
    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
