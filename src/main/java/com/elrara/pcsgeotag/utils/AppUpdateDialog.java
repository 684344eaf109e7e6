/*
 * Builds a title-less dialog from a view binding that shows a title, a message, an Update now link
 * and a close icon. The close icon is visible only when the update is optional. The static
 * openStoreListing is also used by the about screen. Update now opens the store but does not
 * dismiss the dialog itself.
 */
package com.elrara.pcsgeotag.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.elrara.pcsgeotag.BuildConfig;
import com.elrara.pcsgeotag.databinding.LayoutAppUpdateBinding;

/**
 * Tells of a new version. "Update now" opens the store listing; the close icon shows only when the
 * update is optional.
 */
public class AppUpdateDialog extends Dialog {

    public AppUpdateDialog(@NonNull Activity activity, String title, String message, boolean optional) {
        super(activity);
        // requestWindowFeature must come before setContentView; once content is set, the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutAppUpdateBinding binding = LayoutAppUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText(title);
        binding.tvMessage.setText(message);
        binding.tvUpdateNow.setOnClickListener(view -> openStoreListing(activity));
        binding.ivClose.setVisibility(optional ? View.VISIBLE : View.GONE);
        binding.ivClose.setOnClickListener(view -> dismiss());
    }

    /**
     * Opens the app's page in the store app, or the web listing where no store app takes it.
     */
    public static void openStoreListing(Context context) {
        // The market scheme needs a store app to resolve it. Without one, startActivity throws
        // ActivityNotFoundException and the https listing opens instead, e.g. in a browser.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)));
        }
    }
}
