/*
 * Signs a user in by phone number with Firebase one-time codes, then creates or refreshes their
 * Firestore profile and moves on to the next screen. The send button's label decides what a tap
 * does: with the send-code label it starts verification through mCallbacks, and with the verify
 * label it builds a credential from mVerificationId and the typed code. Each credential, typed or
 * auto-retrieved, goes through signInWithPhoneAuthCredential, which stores the uid and number in
 * SharedPref and calls initBasicUserProfile. That method waits for generateTokenId to end, reads
 * users/{uid}, and hands off to update_user or createNewUser, which both read the shared tokenId
 * field and subscribe to the all-users topic before leaving.
 */
package com.elrara.pcsgeotag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elrara.pcsgeotag.app.App;
import com.elrara.pcsgeotag.databinding.ActivityLoginBinding;
import com.elrara.pcsgeotag.utils.SharedPref;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity {

    public static final String TAG = "LoginActivity";
    /**
     * Firestore handle taken when the activity is constructed and used for the profile read and by
     * createNewUser; update_user gets its own instance.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private ActivityLoginBinding binding;

    private FirebaseAuth mAuth;
    /**
     * Set only by onCodeSent. The verify branch can be reached only after onCodeSent has
     * relabelled the button, so this id is set by then.
     */
    private String mVerificationId;

    /**
     * Assigned at the end of onCreate, after the click listener is registered; the listener reads
     * it only when tapped, by which time it is set.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    /**
     * Holds the digits as typed, without the +91 prefix; this form is what goes into SharedPref
     * and into a new profile document.
     */
    private String userPhoneNumber;
    /**
     * Filled asynchronously by generateTokenId and left null if the fetch fails, in which case
     * both profile writers omit the token field.
     */
    private String tokenId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before signInWithPhoneAuthCredential writes the uid and phone number.
        SharedPref.init(getApplicationContext());

        App.connectionAvailable(getApplicationContext());

        mAuth = FirebaseAuth.getInstance();

        binding.loginBtnExit.setOnClickListener(view -> {
            finish();
        });

        // The button's current label acts as the login state. While it reads "Wait..." neither
        // branch matches and the button is also disabled, so repeated taps do nothing.
        binding.loginBtnSend.setOnClickListener(view -> {
            if (binding.loginBtnSend.getText().equals(getResources().getString(R.string.text_send_otp))) {
                userPhoneNumber = binding.loginPhoneNumber.getText().toString();
                // Only emptiness and a minimum of 10 characters are checked, on the untrimmed
                // text: "98765" (5 characters) is rejected, while any 10 or more characters pass.
                if (TextUtils.isEmpty(userPhoneNumber)) {
                    Toast.makeText(LoginActivity.this, "Type phone number", Toast.LENGTH_SHORT).show();
                } else if (userPhoneNumber.length() < 10) {
                    Toast.makeText(LoginActivity.this, "Type valid phone number", Toast.LENGTH_SHORT).show();
                } else {
                    // Locks the number field and the button until one of the callbacks in
                    // mCallbacks restores them.
                    binding.loginBtnSend.setText("Wait...");
                    binding.loginBtnSend.setEnabled(false);
                    binding.loginProgressbar.setVisibility(View.VISIBLE);
                    binding.loginPhoneNumber.setEnabled(false);
                    // The trimmed input gets the +91 prefix; typing 9876543210 sends +919876543210
                    // for verification.
                    String countryCodeWithPhoneNumber = "+91" + binding.loginPhoneNumber.getText().toString().trim();
                    // Results arrive through mCallbacks, with a 60-second timeout, and the
                    // activity is passed so verification is tied to it.
                    PhoneAuthOptions options = PhoneAuthOptions.newBuilder(mAuth)
                            .setPhoneNumber(countryCodeWithPhoneNumber)
                            .setTimeout(60L, TimeUnit.SECONDS)
                            .setActivity(LoginActivity.this)
                            .setCallbacks(mCallbacks)
                            .build();
                    PhoneAuthProvider.verifyPhoneNumber(options);
                }
            } else if (binding.loginBtnSend.getText().equals(getResources().getString(R.string.text_verify_otp))) {
                binding.loginBtnSend.setText("Wait...");
                binding.loginBtnSend.setEnabled(false);
                binding.loginProgressbar.setVisibility(View.VISIBLE);
                binding.loginOtp.setEnabled(false);
                // The credential pairs the stored verification id with the typed code; a wrong
                // code shows up later as a failed sign-in task, not here.
                String verificationCode = binding.loginOtp.getText().toString();
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, verificationCode);
                signInWithPhoneAuthCredential(credential);
            }
        });

        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Called when the code is confirmed without the user typing it, so sign-in
                // proceeds straight from the send step.
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // Shows the error message and the exit button so the user can either leave or try
                // another number.
                binding.loginErrorText.setText(e.getMessage());
                binding.loginErrorText.setVisibility(View.VISIBLE);
                binding.loginBtnExit.setVisibility(View.VISIBLE);

                binding.loginProgressbar.setVisibility(View.INVISIBLE);
                // Restoring the send label and enabling the button routes the next tap back into
                // the first branch, restarting with a freshly typed number.
                binding.loginBtnSend.setText(getResources().getString(R.string.text_send_otp));
                binding.loginBtnSend.setEnabled(true);
                binding.loginPhoneNumber.setEnabled(true);
                binding.loginOtp.setEnabled(true);
                binding.loginPhoneNumber.setText("");
                binding.loginPhoneNumber.requestFocus();
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verificationId, token);
                // Kept for the verify branch; showing the OTP field and relabelling the button
                // switch the next tap to verification.
                mVerificationId = verificationId;

                binding.loginProgressbar.setVisibility(View.INVISIBLE);
                binding.loginOtp.setVisibility(View.VISIBLE);
                binding.loginOtp.requestFocus();
                binding.loginBtnSend.setText(getResources().getString(R.string.text_verify_otp));
                binding.loginBtnSend.setEnabled(true);
            }
        };
    }


    /**
     * Signs in with a credential from either the typed code or auto-retrieval. On success it logs
     * a sign-up event, stores the uid and typed number in SharedPref and builds the profile; when
     * getUid returns null nothing further runs. On failure it resets the screen to the send step
     * and adds a specific toast for invalid-credential errors.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.METHOD, "phone");
                        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                        String userId = FirebaseAuth.getInstance().getUid();
                        if (userId != null) {
                            SharedPref.write("userId", userId);
                            SharedPref.write("phoneNumber", userPhoneNumber);
                            initBasicUserProfile(userId);
                        }
                    } else {
                        Toast.makeText(this, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();
                        binding.loginErrorText.setText(task.getException().getMessage());
                        binding.loginErrorText.setVisibility(View.VISIBLE);
                        binding.loginProgressbar.setVisibility(View.INVISIBLE);
                        binding.loginBtnExit.setVisibility(View.VISIBLE);
                        // As after a failed verification, the next tap sends a code to a freshly
                        // typed number.
                        binding.loginBtnSend.setText(getResources().getString(R.string.text_send_otp));
                        binding.loginBtnSend.setEnabled(true);
                        binding.loginPhoneNumber.setEnabled(true);
                        binding.loginOtp.setEnabled(true);
                        binding.loginPhoneNumber.setText("");
                        binding.loginPhoneNumber.requestFocus();
                        // Checked after the generic message, so an invalid code also gets a
                        // plainer retry hint.
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            Toast.makeText(LoginActivity.this, "Invalid OTP / Verification Code. Please retry", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * The profile is read, then created or updated, once the token fetch has ended, so tokenId is
     * null there only when the fetch failed.
     */
    public void initBasicUserProfile(String userId) {
        // The token fetch starts before the null check, so it runs even when userId is null.
        Task<String> tokenFetch = generateTokenId();
        if (userId != null) {
            // The Firestore read starts from the complete listener, whether the token fetch
            // succeeded or failed.
            tokenFetch.addOnCompleteListener(fetched -> db.collection("users").document(userId).get().addOnSuccessListener(documentSnapshot -> {

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.METHOD, "phone");
                // A login event is logged on each successful read, in addition to the sign-up
                // event logged in signInWithPhoneAuthCredential.
                FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

                // An existing document means a returning user, refreshed by update_user; otherwise
                // createNewUser writes a full document.
                if (documentSnapshot.exists()) {
                    update_user();
                } else {
                    createNewUser();
                }

            }).addOnFailureListener(e -> Toast.makeText(this, "Error occurred while initBasicProfile", Toast.LENGTH_LONG).show()));
        }
    }


    /**
     * Writes a new users/{uid} document holding a server timestamp, the typed number and the token
     * if one was fetched. After the write it subscribes to the all-users topic: on success it
     * opens MainActivity in a cleared task, and on failure it retries the subscription once and
     * navigates only if that retry succeeds.
     */
    public void createNewUser() {
        Map<String, Object> user = new HashMap<>();
        user.put("timestamp", FieldValue.serverTimestamp());
        user.put("phoneNumber", userPhoneNumber);
        if (tokenId != null) {
            user.put("token", tokenId);
        }

        if (FirebaseAuth.getInstance().getUid() != null) {
            // set replaces whatever is at that path; it is reached only after the read found no
            // document there.
            db.collection("users").document(FirebaseAuth.getInstance().getUid()).set(user).addOnSuccessListener(unused ->
                    FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topic_all))
                            .addOnSuccessListener(unused1 -> {
                                Intent intent = new Intent(this, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK removes this activity and any others in
                                // the task, so Back does not return to login.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }).addOnFailureListener(e -> FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topic_all))
                                    .addOnSuccessListener(unused2 -> {
                                        Intent intent = new Intent(this, MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }))
            ).addOnFailureListener(e -> Toast.makeText(this, "Error occurred while createUserProfile", Toast.LENGTH_LONG).show());
        }
    }


    /**
     * Updates last_login and, when available, the token on the existing document, keeping its
     * other fields. Navigation follows the same subscribe-then-retry-once pattern as createNewUser
     * but goes to SplashActivity without clearing the task, so finish removes only this activity.
     */
    private void update_user() {
        String userId = FirebaseAuth.getInstance().getUid();
        if (userId != null) {
            Map<String, Object> userMap = new HashMap<>();
            userMap.put("last_login", FieldValue.serverTimestamp());
            // A failed token fetch leaves tokenId null, and the stored token is then kept.
            if (tokenId != null) {
                userMap.put("token", tokenId);
            }
            // update fails on a missing document, a case the preceding read has already ruled out.
            FirebaseFirestore.getInstance().collection("users").document(userId).update(userMap).addOnSuccessListener(unused ->
                    FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topic_all))
                            .addOnSuccessListener(unused1 -> {
                                startActivity(new Intent(this, SplashActivity.class));
                                finish();
                            }).addOnFailureListener(e -> FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topic_all))
                                    .addOnSuccessListener(unused2 -> {
                                        startActivity(new Intent(this, SplashActivity.class));
                                        finish();
                                    }))
            ).addOnFailureListener(e -> Toast.makeText(LoginActivity.this, "Error while updating user details. Please restart the app.", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Stores the messaging token in tokenId on success; a failure shows a toast. Returns the
     * fetch, so that a caller can wait for it to end.
     */
    private Task<String> generateTokenId() {
        // addOnCompleteListener and addOnFailureListener return the same getToken task, so a
        // caller listening on the result waits for the fetch itself.
        return FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        tokenId = task.getResult();
                        Log.d(TAG, "generateTokenId: token received");
                    }
                })
                .addOnFailureListener(e -> {
                    Toast.makeText(LoginActivity.this, "Error while generating token.", Toast.LENGTH_SHORT).show();
                });
    }
}
