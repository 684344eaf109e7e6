/*
 * Wraps the about screen's layout so callers reach its buttons, version text and toolbar through
 * typed fields. Both inflate overloads end in bind, which can also be called on an existing root.
 * bind resolves every required child before it calls the private constructor, so a built instance
 * never holds a null field.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aboutContact;

  @NonNull
  public final Button aboutRate;

  /**
   * Kept as the toolbar's own nested binding rather than the raw view, so the toolbar's children
   * are reached through it.
   */
  @NonNull
  public final AppBarLayoutBinding aboutToolbar;

  @NonNull
  public final TextView aboutVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull Button aboutContact,
      @NonNull Button aboutRate, @NonNull AppBarLayoutBinding aboutToolbar,
      @NonNull TextView aboutVersion) {
    this.rootView = rootView;
    this.aboutContact = aboutContact;
    this.aboutRate = aboutRate;
    this.aboutToolbar = aboutToolbar;
    this.aboutVersion = aboutVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout parameters. Attaching is done by
    // hand below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view. For example, a layout lacking about_rate skips the toolbar and version lookups and
    // reports about_rate.
    missingId: {
      id = R.id.about_contact;
      Button aboutContact = ViewBindings.findChildViewById(rootView, id);
      if (aboutContact == null) {
        break missingId;
      }

      id = R.id.about_rate;
      Button aboutRate = ViewBindings.findChildViewById(rootView, id);
      if (aboutRate == null) {
        break missingId;
      }

      id = R.id.about_toolbar;
      View aboutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolbar == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested bind never receives a null view.
      AppBarLayoutBinding binding_aboutToolbar = AppBarLayoutBinding.bind(aboutToolbar);

      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, aboutContact, aboutRate,
          binding_aboutToolbar, aboutVersion);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
