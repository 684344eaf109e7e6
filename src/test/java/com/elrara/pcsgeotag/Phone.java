/*
 * Test helper used by every Robolectric test here. It starts activities from intents, idles the
 * main looper, pops the intents the app started and reads the last SMS code from the log. It also
 * signs in through the login screen and dumps a screen's visible words. Most callers pair a click
 * with idle, so posted callbacks run before asserts. login leaves the activity it hands on to
 * unstarted, and callers either follow it or pop it with nextStarted.
 */
package com.elrara.pcsgeotag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The device as a phone has it, and the steps a user takes on it: start activities as the app
 * hands them on, let the main thread run, read the screen.
 */
public final class Phone {

    private Phone() {
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Public storage is the external storage, with its Pictures folder; returns camero_images.
     * Each test has a storage folder of its own, so FileProvider's roots, which it keeps for the
     * process as a phone's storage never moves, are dropped.
     */
    public static File setUpStorage() {
        try {
            // FileProvider keeps its path roots per authority in the static sCache map. Clearing
            // it by reflection makes the provider recompute them against this test's folder. A
            // missing field fails the test with an AssertionError.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Points public storage at the external storage root, so Pictures is created inside this
        // test's folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        return new File(pictures, "camero_images");
    }

    public static void grantAll() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the intent names, as the system would, and shows it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate and resume; visible attaches the window so
            // views can be measured and clicked. idle then runs whatever those callbacks posted.
            T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app(), type));
    }

    /** The intent that the app last handed to startActivity, from any of its contexts. */
    public static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // and null once none are left.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Follows the app to the activity that it started last. */
    public static <T extends Activity> T follow() {
        return start(nextStarted());
    }

    /** The code of the last SMS that sign-in sent, as the user reads it. */
    public static String smsCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuthProvider");
        // Takes the last PhoneAuthProvider log line and keeps its last six characters, so a
        // message ending in a six-digit code gives that code. An empty log throws.
        String text = sms.get(sms.size() - 1).msg;
        return text.substring(text.length() - 6);
    }

    /** Signs in on the login screen as a user does, leaving where login hands on; returns the uid. */
    public static String login(String number) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_number)).setText(number);
        // The same button first sends the code and, once the code field shows, verifies it. Idling
        // after each press lets the verification callbacks run.
        login.findViewById(R.id.login_btn_send).performClick();
        idle();
        ((EditText) login.findViewById(R.id.login_otp)).setText(smsCode());
        login.findViewById(R.id.login_btn_send).performClick();
        idle();
        // Null if sign-in failed.
        return FirebaseAuth.getInstance().getUid();
    }

    /** The visible words of a screen, one line each: texts, and hints of empty fields. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        words(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void words(View view, StringBuilder out) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint in brackets, so a hint of Name gives [Name]. Other
            // empty texts are left out.
            CharSequence word = text.getText().length() == 0 && view instanceof EditText ? "[" + text.getHint() + "]" : text.getText();
            if (word != null && word.length() > 0) out.append("  ").append(word).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
