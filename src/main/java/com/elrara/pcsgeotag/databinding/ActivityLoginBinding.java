/*
 * Wraps the login screen's layout: the phone number and loginOtp inputs, the send and exit
 * buttons, the header, error and terms texts, and a progress bar. Callers inflate through either
 * inflate overload or pass an existing root to bind. bind looks up each child in turn and either
 * returns a fully populated instance or throws an exception naming the first missing id.
 */
package com.elrara.pcsgeotag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrara.pcsgeotag.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires this root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loginBtnExit;

  @NonNull
  public final Button loginBtnSend;

  @NonNull
  public final TextView loginErrorText;

  @NonNull
  public final ImageView loginHeaderImage;

  @NonNull
  public final TextView loginHeaderText;

  @NonNull
  public final EditText loginOtp;

  @NonNull
  public final RelativeLayout loginOtpLayout;

  @NonNull
  public final EditText loginPhoneNumber;

  @NonNull
  public final ProgressBar loginProgressbar;

  @NonNull
  public final TextView loginTos;

  /**
   * Private, so instances come only from bind, which has already confirmed that no argument is
   * null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginBtnExit,
      @NonNull Button loginBtnSend, @NonNull TextView loginErrorText,
      @NonNull ImageView loginHeaderImage, @NonNull TextView loginHeaderText,
      @NonNull EditText loginOtp, @NonNull RelativeLayout loginOtpLayout,
      @NonNull EditText loginPhoneNumber, @NonNull ProgressBar loginProgressbar,
      @NonNull TextView loginTos) {
    this.rootView = rootView;
    this.loginBtnExit = loginBtnExit;
    this.loginBtnSend = loginBtnSend;
    this.loginErrorText = loginErrorText;
    this.loginHeaderImage = loginHeaderImage;
    this.loginHeaderText = loginHeaderText;
    this.loginOtp = loginOtp;
    this.loginOtpLayout = loginOtpLayout;
    this.loginPhoneNumber = loginPhoneNumber;
    this.loginProgressbar = loginProgressbar;
    this.loginTos = loginTos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only shapes layout parameters. An explicit addView
    // follows, which fails with NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path with id still holding the failed lookup's
    // id. For example, a layout lacking login_otp stops there, skips the remaining four lookups
    // and reports login_otp.
    missingId: {
      id = R.id.login_btn_exit;
      Button loginBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnExit == null) {
        break missingId;
      }

      id = R.id.login_btn_send;
      Button loginBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnSend == null) {
        break missingId;
      }

      id = R.id.login_error_text;
      TextView loginErrorText = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorText == null) {
        break missingId;
      }

      id = R.id.login_header_image;
      ImageView loginHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (loginHeaderImage == null) {
        break missingId;
      }

      id = R.id.login_header_text;
      TextView loginHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (loginHeaderText == null) {
        break missingId;
      }

      id = R.id.login_otp;
      // The lookup only tests presence. The EditText type is enforced by the assignment, so
      // another widget under this id throws ClassCastException rather than taking the break.
      EditText loginOtp = ViewBindings.findChildViewById(rootView, id);
      if (loginOtp == null) {
        break missingId;
      }

      id = R.id.login_otp_layout;
      // A RelativeLayout distinct from the loginOtp field above. Both are required, so a layout
      // missing either one fails.
      RelativeLayout loginOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginOtpLayout == null) {
        break missingId;
      }

      id = R.id.login_phone_number;
      EditText loginPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneNumber == null) {
        break missingId;
      }

      id = R.id.login_progressbar;
      ProgressBar loginProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressbar == null) {
        break missingId;
      }

      id = R.id.login_tos;
      TextView loginTos = ViewBindings.findChildViewById(rootView, id);
      if (loginTos == null) {
        break missingId;
      }

      // The root cast happens last, after all ten child lookups have passed.
      return new ActivityLoginBinding((RelativeLayout) rootView, loginBtnExit, loginBtnSend,
          loginErrorText, loginHeaderImage, loginHeaderText, loginOtp, loginOtpLayout,
          loginPhoneNumber, loginProgressbar, loginTos);
    }
    // getResourceName would itself throw Resources.NotFoundException if id were not a resource of
    // this app, before the message below is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
