/*
 * Wraps the main menu layout, whose capture, gallery, settings, admin and about entries are
 * LinearLayout containers, together with a camera image and text and a plain View under
 * candidate_detail_top_line. bind resolves all of them on a given root and returns an instance
 * only when every one is present. The inflate overloads inflate the layout and delegate to bind.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any widget under this id satisfies bind.
   */
  @NonNull
  public final View candidateDetailTopLine;

  @NonNull
  public final LinearLayout mainAbout;

  @NonNull
  public final LinearLayout mainAdmin;

  @NonNull
  public final ImageView mainCameraImage;

  @NonNull
  public final TextView mainCameraText;

  @NonNull
  public final LinearLayout mainCapture;

  @NonNull
  public final LinearLayout mainGallery;

  @NonNull
  public final LinearLayout mainSettings;

  /**
   * Private, so every instance comes through bind with all eight children already found.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View candidateDetailTopLine,
      @NonNull LinearLayout mainAbout, @NonNull LinearLayout mainAdmin,
      @NonNull ImageView mainCameraImage, @NonNull TextView mainCameraText,
      @NonNull LinearLayout mainCapture, @NonNull LinearLayout mainGallery,
      @NonNull LinearLayout mainSettings) {
    this.rootView = rootView;
    this.candidateDetailTopLine = candidateDetailTopLine;
    this.mainAbout = mainAbout;
    this.mainAdmin = mainAdmin;
    this.mainCameraImage = mainCameraImage;
    this.mainCameraText = mainCameraText;
    this.mainCapture = mainCapture;
    this.mainGallery = mainGallery;
    this.mainSettings = mainSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false skips addView, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attachment happens only on request below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each assigns id first, so the reported id is the earliest
    // missing one. For example, if main_admin were absent, the camera, capture, gallery and
    // settings lookups would not run and the message would name main_admin.
    missingId: {
      id = R.id.candidate_detail_top_line;
      View candidateDetailTopLine = ViewBindings.findChildViewById(rootView, id);
      if (candidateDetailTopLine == null) {
        break missingId;
      }

      id = R.id.main_about;
      LinearLayout mainAbout = ViewBindings.findChildViewById(rootView, id);
      if (mainAbout == null) {
        break missingId;
      }

      id = R.id.main_admin;
      // Only presence and type are checked here. Whether this entry is shown is not decided by
      // this class.
      LinearLayout mainAdmin = ViewBindings.findChildViewById(rootView, id);
      if (mainAdmin == null) {
        break missingId;
      }

      id = R.id.main_camera_image;
      ImageView mainCameraImage = ViewBindings.findChildViewById(rootView, id);
      if (mainCameraImage == null) {
        break missingId;
      }

      id = R.id.main_camera_text;
      TextView mainCameraText = ViewBindings.findChildViewById(rootView, id);
      if (mainCameraText == null) {
        break missingId;
      }

      id = R.id.main_capture;
      LinearLayout mainCapture = ViewBindings.findChildViewById(rootView, id);
      if (mainCapture == null) {
        break missingId;
      }

      id = R.id.main_gallery;
      LinearLayout mainGallery = ViewBindings.findChildViewById(rootView, id);
      if (mainGallery == null) {
        break missingId;
      }

      id = R.id.main_settings;
      LinearLayout mainSettings = ViewBindings.findChildViewById(rootView, id);
      if (mainSettings == null) {
        break missingId;
      }

      // A root of any other type than RelativeLayout fails here with ClassCastException, even
      // after every child was found.
      return new ActivityMainBinding((RelativeLayout) rootView, candidateDetailTopLine, mainAbout,
          mainAdmin, mainCameraImage, mainCameraText, mainCapture, mainGallery, mainSettings);
    }
    // The message uses the resource name of the id that caused the break, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
