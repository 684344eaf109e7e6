/*
 * Wraps the preview layout: an image view, a back ImageView and three floating action buttons.
 * bind finds the five children under the given root in a fixed order and builds the instance only
 * if all of them exist; otherwise it throws naming the first missing one. The inflate overloads
 * inflate the layout and hand its root to bind.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An ImageView rather than a button. bind only checks that it exists and has that type.
   */
  @NonNull
  public final ImageView previewBack;

  @NonNull
  public final FloatingActionButton previewCapture;

  @NonNull
  public final FloatingActionButton previewDelete;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final FloatingActionButton previewShare;

  /**
   * Private, so instances arise only from bind after all five lookups have succeeded.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView previewBack,
      @NonNull FloatingActionButton previewCapture, @NonNull FloatingActionButton previewDelete,
      @NonNull ImageView previewImage, @NonNull FloatingActionButton previewShare) {
    this.rootView = rootView;
    this.previewBack = previewBack;
    this.previewCapture = previewCapture;
    this.previewDelete = previewDelete;
    this.previewImage = previewImage;
    this.previewShare = previewShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so a break leaves id on the missing child. For example, if
    // preview_delete were absent, the image and share lookups would be skipped and preview_delete
    // would be reported.
    missingId: {
      id = R.id.preview_back;
      ImageView previewBack = ViewBindings.findChildViewById(rootView, id);
      if (previewBack == null) {
        break missingId;
      }

      id = R.id.preview_capture;
      FloatingActionButton previewCapture = ViewBindings.findChildViewById(rootView, id);
      if (previewCapture == null) {
        break missingId;
      }

      id = R.id.preview_delete;
      FloatingActionButton previewDelete = ViewBindings.findChildViewById(rootView, id);
      if (previewDelete == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_share;
      FloatingActionButton previewShare = ViewBindings.findChildViewById(rootView, id);
      if (previewShare == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child lookup has passed.
      return new ActivityPreviewBinding((RelativeLayout) rootView, previewBack, previewCapture,
          previewDelete, previewImage, previewShare);
    }
    // getResourceName turns the id into a readable name, and a missing view surfaces to callers as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
