/*
 * Binds one gallery item. inflate creates R.layout.item_gallery, and bind resolves the image and
 * the selection overlay beneath a RelativeLayout root. The overlay is itself a RelativeLayout and
 * has its own field, separate from the image.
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

public final class ItemGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemGalleryImage;

  /**
   * Typed as RelativeLayout, so the view under this ID must be one. findChildViewById returns it
   * without checking its type, so any other type fails with ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final RelativeLayout itemGallerySelectOverlay;

  private ItemGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemGalleryImage,
      @NonNull RelativeLayout itemGallerySelectOverlay) {
    this.rootView = rootView;
    this.itemGalleryImage = itemGalleryImage;
    this.itemGallerySelectOverlay = itemGallerySelectOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For a list item, pass the container as parent with attachToParent false. The item then gets
    // its layout params but stays detached.
    View root = inflater.inflate(R.layout.item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.item_gallery_image;
      ImageView itemGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryImage == null) {
        break missingId;
      }

      id = R.id.item_gallery_select_overlay;
      RelativeLayout itemGallerySelectOverlay = ViewBindings.findChildViewById(rootView, id);
      if (itemGallerySelectOverlay == null) {
        break missingId;
      }

      return new ItemGalleryBinding((RelativeLayout) rootView, itemGalleryImage,
          itemGallerySelectOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
