/*
 * Decides the first screen by Firebase Auth's current user, then closes itself.
 */
package com.elrara.pcsgeotag;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Launcher: a signed-in user goes on to MainActivity, anyone else to LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // finish removes the splash from the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }
}
