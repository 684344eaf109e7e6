/*
 * Launches the app with the package's launcher intent. It checks that the splash finishes and
 * hands on to login when signed out and to the main menu when signed in, printing the landed
 * screen's words.
 */
package com.elrara.pcsgeotag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher intent that the manifest declares, as the launcher sends it.
 * Prints the screen that the app lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Activity launch() {
        Intent launcher = Phone.app().getPackageManager().getLaunchIntentForPackage(Phone.app().getPackageName());
        Activity splash = Phone.start(launcher);
        assertTrue(splash.isFinishing());
        Activity landed = Phone.follow();
        System.out.println(Phone.screen(landed));
        return landed;
    }

    @Test
    public void newUserLandsOnLogin() {
        FirebaseAuth.getInstance().signOut();
        assertEquals(LoginActivity.class, launch().getClass());
    }

    @Test
    public void signedInUserLandsOnMainMenu() {
        Phone.login("9876500000");
        // Pops login's main-menu intent, so follow inside launch gets the splash's own start.
        Phone.nextStarted();
        assertEquals(MainActivity.class, launch().getClass());
    }
}
