/*
 * Wraps the camera screen's layout, exposing the preview surface, the floating action buttons, the
 * progress bar, the logo and the bottom texts and checkbox as typed fields. Either inflate
 * overload inflates the layout and passes its root to bind, or bind is called on an existing root.
 * bind looks up the fourteen children in a fixed order and stops at the first one missing, so a
 * returned instance has every field set.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast requires the layout root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cameraAddNote;

  @NonNull
  public final TextView cameraAddress;

  @NonNull
  public final RelativeLayout cameraBottomLayout;

  @NonNull
  public final LinearLayout cameraBottomTexts;

  @NonNull
  public final FloatingActionButton cameraCapture;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final FloatingActionButton cameraFlash;

  @NonNull
  public final FloatingActionButton cameraFlip;

  @NonNull
  public final TextView cameraLatlng;

  @NonNull
  public final ImageView cameraLogo;

  @NonNull
  public final TextView cameraNote;

  @NonNull
  public final ProgressBar cameraProgress;

  @NonNull
  public final TextView cameraTimestamp;

  /**
   * bind looks this up under the id previewView exactly, which unlike the other ids here is not
   * written in snake case.
   */
  @NonNull
  public final PreviewView previewView;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cameraAddNote,
      @NonNull TextView cameraAddress, @NonNull RelativeLayout cameraBottomLayout,
      @NonNull LinearLayout cameraBottomTexts, @NonNull FloatingActionButton cameraCapture,
      @NonNull FrameLayout cameraContainer, @NonNull FloatingActionButton cameraFlash,
      @NonNull FloatingActionButton cameraFlip, @NonNull TextView cameraLatlng,
      @NonNull ImageView cameraLogo, @NonNull TextView cameraNote, @NonNull ProgressBar cameraProgress,
      @NonNull TextView cameraTimestamp, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.cameraAddNote = cameraAddNote;
    this.cameraAddress = cameraAddress;
    this.cameraBottomLayout = cameraBottomLayout;
    this.cameraBottomTexts = cameraBottomTexts;
    this.cameraCapture = cameraCapture;
    this.cameraContainer = cameraContainer;
    this.cameraFlash = cameraFlash;
    this.cameraFlip = cameraFlip;
    this.cameraLatlng = cameraLatlng;
    this.cameraLogo = cameraLogo;
    this.cameraNote = cameraNote;
    this.cameraProgress = cameraProgress;
    this.cameraTimestamp = cameraTimestamp;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so parent serves only for layout parameters.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. Because each step sets id first, after
    // a break id holds the first missing child in lookup order. For example, if camera_flash were
    // absent, the flip, text, logo, progress and preview lookups would be skipped and the error
    // would name camera_flash.
    missingId: {
      id = R.id.camera_add_note;
      // findChildViewById returns null when no descendant of the root has this id. The result's
      // type is checked only by the assignment, so a different widget under this id throws
      // ClassCastException instead of breaking out.
      CheckBox cameraAddNote = ViewBindings.findChildViewById(rootView, id);
      if (cameraAddNote == null) {
        break missingId;
      }

      id = R.id.camera_address;
      TextView cameraAddress = ViewBindings.findChildViewById(rootView, id);
      if (cameraAddress == null) {
        break missingId;
      }

      id = R.id.camera_bottom_layout;
      RelativeLayout cameraBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottomLayout == null) {
        break missingId;
      }

      id = R.id.camera_bottom_texts;
      LinearLayout cameraBottomTexts = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottomTexts == null) {
        break missingId;
      }

      id = R.id.camera_capture;
      FloatingActionButton cameraCapture = ViewBindings.findChildViewById(rootView, id);
      if (cameraCapture == null) {
        break missingId;
      }

      id = R.id.camera_container;
      // Only its presence is checked here. The container's own children are not looked up by this
      // method.
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.camera_flash;
      FloatingActionButton cameraFlash = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlash == null) {
        break missingId;
      }

      id = R.id.camera_flip;
      FloatingActionButton cameraFlip = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlip == null) {
        break missingId;
      }

      id = R.id.camera_latlng;
      TextView cameraLatlng = ViewBindings.findChildViewById(rootView, id);
      if (cameraLatlng == null) {
        break missingId;
      }

      id = R.id.camera_logo;
      ImageView cameraLogo = ViewBindings.findChildViewById(rootView, id);
      if (cameraLogo == null) {
        break missingId;
      }

      id = R.id.camera_note;
      TextView cameraNote = ViewBindings.findChildViewById(rootView, id);
      if (cameraNote == null) {
        break missingId;
      }

      id = R.id.camera_progress;
      ProgressBar cameraProgress = ViewBindings.findChildViewById(rootView, id);
      if (cameraProgress == null) {
        break missingId;
      }

      id = R.id.camera_timestamp;
      TextView cameraTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimestamp == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast of rootView is the one place the
      // root's type is checked, after every child lookup has already run.
      return new ActivityCameraBinding((RelativeLayout) rootView, cameraAddNote, cameraAddress,
          cameraBottomLayout, cameraBottomTexts, cameraCapture, cameraContainer, cameraFlash,
          cameraFlip, cameraLatlng, cameraLogo, cameraNote, cameraProgress, cameraTimestamp,
          previewView);
    }
    // Callers that want to catch a missing view must catch NullPointerException. The message
    // carries the resource name from getResourceName, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
