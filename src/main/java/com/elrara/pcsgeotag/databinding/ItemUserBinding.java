/*
 * Binds a user list item. inflate creates R.layout.item_user, and bind finds an image and two text
 * views, number and timestamp, under a RelativeLayout root. The binding holds only final
 * references to existing views. Changing what those views display goes through the fields, and the
 * binding itself is never replaced.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemUserImage;

  @NonNull
  public final TextView itemUserNumber;

  @NonNull
  public final TextView itemUserTimestamp;

  private ItemUserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemUserImage,
      @NonNull TextView itemUserNumber, @NonNull TextView itemUserTimestamp) {
    this.rootView = rootView;
    this.itemUserImage = itemUserImage;
    this.itemUserNumber = itemUserNumber;
    this.itemUserTimestamp = itemUserTimestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_* attributes such as width and
    // height. Use the three-argument form when a container is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups go image, number, timestamp. The first null skips the rest, so id then holds the
    // missing view's ID for the message below.
    missingId: {
      id = R.id.item_user_image;
      ImageView itemUserImage = ViewBindings.findChildViewById(rootView, id);
      if (itemUserImage == null) {
        break missingId;
      }

      id = R.id.item_user_number;
      TextView itemUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemUserNumber == null) {
        break missingId;
      }

      id = R.id.item_user_timestamp;
      TextView itemUserTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (itemUserTimestamp == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; otherwise ClassCastException
      // is thrown.
      return new ItemUserBinding((RelativeLayout) rootView, itemUserImage, itemUserNumber,
          itemUserTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
