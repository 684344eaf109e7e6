/*
 * Builds the about screen from its view binding: a toolbar with an up arrow, the build's version
 * name, a rate button that opens the store listing through AppUpdateDialog, and a contact button
 * that opens a mail-app chooser with the app name as the subject.
 */
package com.elrara.pcsgeotag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elrara.pcsgeotag.databinding.ActivityAboutBinding;
import com.elrara.pcsgeotag.utils.AppUpdateDialog;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.aboutToolbar.appToolbar);
        // The null check keeps the title and up-arrow calls from throwing if no action bar is
        // attached.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("About");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.aboutVersion.setText("Version " + BuildConfig.VERSION_NAME);
        binding.aboutRate.setOnClickListener(view -> AppUpdateDialog.openStoreListing(this));
        // mailto: with no address lets the user pick the mail app and the recipient.
        binding.aboutContact.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The chooser wraps the mail intent, so the intent actually started carries it in
            // EXTRA_INTENT, which is where AboutTest reads it.
            startActivity(Intent.createChooser(intent, "Contact us"));
        });
    }
}
