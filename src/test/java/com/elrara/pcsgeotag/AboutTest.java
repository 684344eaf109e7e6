/*
 * Starts the about screen under Robolectric and checks its title, its version text, the intents
 * the rate and contact buttons start, and up navigation to MainActivity.
 */
package com.elrara.pcsgeotag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The about screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void showsVersionRateAndContact() {
        AboutActivity about = Phone.start(AboutActivity.class);

        assertEquals("About", about.getSupportActionBar().getTitle());
        // Only checks that the text contains 1.8, so any version name holding that string passes.
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().contains("1.8"));

        about.findViewById(R.id.about_rate).performClick();
        assertEquals("market://details?id=com.elrara.pcsgeotag", Phone.nextStarted().getDataString());

        about.findViewById(R.id.about_contact).performClick();
        // The contact button starts a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent mail = Phone.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        // Back in the toolbar goes up to the main menu.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // getSupportParentActivityIntent resolves the parent declared for AboutActivity, not one
        // set in its code.
        assertEquals(MainActivity.class.getName(), about.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
