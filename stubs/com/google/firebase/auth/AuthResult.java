// Stand-in for Firebase Auth's AuthResult, the result of a sign-in.
package com.google.firebase.auth;

/** Result of a successful signInWithCredential; the signed-in user is FirebaseAuth's current user. */
public class AuthResult {

    /**
     * In Firebase, AuthResult is an interface with getUser; this class has no members.
     */
    AuthResult() {
    }
}
