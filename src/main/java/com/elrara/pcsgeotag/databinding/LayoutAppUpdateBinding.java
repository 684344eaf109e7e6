/*
 * Binds the app update layout. inflate creates R.layout.layout_app_update, and bind resolves five
 * children under a RelativeLayout root: an application image, a close image, title and message
 * text views, and the tvUpdateNow button. Each child is checked in turn, and the first missing one
 * is reported by its resource name.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;

public final class LayoutAppUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivApplication;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as Button, not TextView. bind assigns the view under R.id.tvUpdateNow to a Button
   * variable, so that view must be a Button or a subclass of it.
   */
  @NonNull
  public final Button tvUpdateNow;

  private LayoutAppUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivApplication, @NonNull ImageView ivClose, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle, @NonNull Button tvUpdateNow) {
    this.rootView = rootView;
    this.ivApplication = ivApplication;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvUpdateNow = tvUpdateNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. When attachToParent is true it must be non-null,
    // because addView is then called on it directly.
    View root = inflater.inflate(R.layout.layout_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The five lookups run in a fixed order, ivApplication through tvUpdateNow. For example, if
    // tvTitle and tvUpdateNow are both absent, the block exits at tvTitle and only its name is
    // reported.
    missingId: {
      id = R.id.ivApplication;
      ImageView ivApplication = ViewBindings.findChildViewById(rootView, id);
      if (ivApplication == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateNow;
      Button tvUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNow == null) {
        break missingId;
      }

      return new LayoutAppUpdateBinding((RelativeLayout) rootView, ivApplication, ivClose, tvMessage,
          tvTitle, tvUpdateNow);
    }
    // getResourceName gives the full package:type/name form of the ID. An ID unknown to these
    // resources would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
