/*
 * Binds the shared app bar layout. inflate creates R.layout.app_bar_layout, and bind finds its
 * single Toolbar and stores it with the LinearLayout root. ActivityUserListBinding calls bind
 * directly on an included view instead of inflating.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;

public final class AppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  private AppBarLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar appToolbar) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so only the parent's layout params apply. When
    // attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.app_toolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      // Only one child is required, so a missing R.id.app_toolbar is the only lookup failure. A
      // root that is not a LinearLayout fails this cast.
      return new AppBarLayoutBinding((LinearLayout) rootView, appToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
