/*
 * Wraps the gallery screen's layout: a RecyclerView, a progress bar, an empty-state text and a
 * nested toolbar binding. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves each child and returns only when all are found; otherwise it throws with the missing
 * id's name.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView galleryEmptyView;

  @NonNull
  public final ProgressBar galleryProgress;

  @NonNull
  public final RecyclerView galleryRecyclerview;

  /**
   * Stored as a nested binding built from the toolbar view, so the toolbar's own children are
   * reached through that object.
   */
  @NonNull
  public final AppBarLayoutBinding galleryToolbar;

  private ActivityGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView galleryEmptyView, @NonNull ProgressBar galleryProgress,
      @NonNull RecyclerView galleryRecyclerview, @NonNull AppBarLayoutBinding galleryToolbar) {
    this.rootView = rootView;
    this.galleryEmptyView = galleryEmptyView;
    this.galleryProgress = galleryProgress;
    this.galleryRecyclerview = galleryRecyclerview;
    this.galleryToolbar = galleryToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root is left detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The root is added to parent only when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a single error path name whichever child was missing
    // first.
    missingId: {
      id = R.id.gallery_empty_view;
      TextView galleryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (galleryEmptyView == null) {
        break missingId;
      }

      // This id is camel case, unlike its neighbours, so the layout must declare exactly
      // galleryProgress for the lookup to succeed.
      id = R.id.galleryProgress;
      ProgressBar galleryProgress = ViewBindings.findChildViewById(rootView, id);
      if (galleryProgress == null) {
        break missingId;
      }

      id = R.id.gallery_recyclerview;
      RecyclerView galleryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecyclerview == null) {
        break missingId;
      }

      id = R.id.gallery_toolbar;
      View galleryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (galleryToolbar == null) {
        break missingId;
      }
      // Built only after the null check, so AppBarLayoutBinding.bind never receives a null view.
      AppBarLayoutBinding binding_galleryToolbar = AppBarLayoutBinding.bind(galleryToolbar);

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityGalleryBinding((RelativeLayout) rootView, galleryEmptyView, galleryProgress,
          galleryRecyclerview, binding_galleryToolbar);
    }
    // getResourceName converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
