/*
 * Binds the user-list activity layout. inflate builds the tree from R.layout.activity_user_list
 * and hands its root to bind, which looks up the progress bar, the recycler view and the included
 * toolbar and keeps them as final fields. The toolbar is wrapped in its own AppBarLayoutBinding,
 * so its inner views are reached through userListToolbar. Callers use getRoot() as the content
 * view and the public fields in place of further lookups.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;

public final class ActivityUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar userListProgressbar;

  @NonNull
  public final RecyclerView userListRecyclerview;

  @NonNull
  public final AppBarLayoutBinding userListToolbar;

  private ActivityUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar userListProgressbar, @NonNull RecyclerView userListRecyclerview,
      @NonNull AppBarLayoutBinding userListToolbar) {
    this.rootView = rootView;
    this.userListProgressbar = userListProgressbar;
    this.userListRecyclerview = userListRecyclerview;
    this.userListToolbar = userListToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching. Attaching is done by
    // hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.user_list_progressbar;
      ProgressBar userListProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (userListProgressbar == null) {
        break missingId;
      }

      id = R.id.user_list_recyclerview;
      RecyclerView userListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (userListRecyclerview == null) {
        break missingId;
      }

      id = R.id.user_list_toolbar;
      // Looked up as a plain View because AppBarLayoutBinding.bind checks its own child. A toolbar
      // that lacks R.id.app_toolbar throws from that nested call, and the message names
      // app_toolbar rather than user_list_toolbar.
      View userListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userListToolbar == null) {
        break missingId;
      }
      AppBarLayoutBinding binding_userListToolbar = AppBarLayoutBinding.bind(userListToolbar);

      // The cast needs the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityUserListBinding((RelativeLayout) rootView, userListProgressbar,
          userListRecyclerview, binding_userListToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
