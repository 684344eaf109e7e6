/*
 * Binds the note fragment layout: a LinearLayout holding a text field and save and cancel buttons.
 * inflate creates R.layout.fragment_note and passes its root to bind. bind resolves the three
 * children in a fixed order and fails fast on the first one that is absent. The result gives
 * getRoot() and one public field per child, so callers need no further lookups.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fragmentNoteCancel;

  @NonNull
  public final Button fragmentNoteSave;

  @NonNull
  public final EditText fragmentNoteText;

  private FragmentNoteBinding(@NonNull LinearLayout rootView, @NonNull Button fragmentNoteCancel,
      @NonNull Button fragmentNoteSave, @NonNull EditText fragmentNoteText) {
    this.rootView = rootView;
    this.fragmentNoteCancel = fragmentNoteCancel;
    this.fragmentNoteSave = fragmentNoteSave;
    this.fragmentNoteText = fragmentNoteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML produce no layout params, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Checks run cancel, then save, then text. If several views are missing, the message names
    // only the first in that order. For example, if cancel and text are both absent, the message
    // reports the cancel ID.
    missingId: {
      id = R.id.fragment_note_cancel;
      Button fragmentNoteCancel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoteCancel == null) {
        break missingId;
      }

      id = R.id.fragment_note_save;
      Button fragmentNoteSave = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoteSave == null) {
        break missingId;
      }

      id = R.id.fragment_note_text;
      EditText fragmentNoteText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoteText == null) {
        break missingId;
      }

      return new FragmentNoteBinding((LinearLayout) rootView, fragmentNoteCancel, fragmentNoteSave,
          fragmentNoteText);
    }
    // getResourceName turns the int ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
