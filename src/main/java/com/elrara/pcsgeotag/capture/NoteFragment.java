/*
 * Dialog that collects a note and hands it to the host activity. onAttach keeps the host as
 * listener when it implements NoteListener. Save trims the text and rejects empty input with a
 * toast and refocus; otherwise it calls onTextSubmit and dismisses. Cancel dismisses without any
 * callback.
 */
package com.elrara.pcsgeotag.capture;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elrara.pcsgeotag.databinding.FragmentNoteBinding;
import com.elrara.pcsgeotag.utils.SharedPref;

import java.util.Objects;

public class NoteFragment extends DialogFragment {
    public static final String TAG = "NoteFragment";
    private FragmentNoteBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNoteBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        SharedPref.init(requireActivity().getApplicationContext());

        binding.fragmentNoteSave.setOnClickListener(view1 -> {
            String text = binding.fragmentNoteText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getContext(), "Type note texts", Toast.LENGTH_SHORT).show();
                binding.fragmentNoteText.requestFocus();
            } else {
                // When the host does not implement NoteListener, Save only dismisses and the note
                // is dropped.
                if (mNoteListener != null) {
                    mNoteListener.onTextSubmit(text);
                }
                dismiss();
            }
        });

        binding.fragmentNoteCancel.setOnClickListener(view1 -> dismiss());

        return view;
    }

    /**
     * Package-private, so only hosts in this package can implement it; CameraActivity does.
     */
    interface NoteListener {
        void onTextSubmit(String text);
    }

    private NoteListener mNoteListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof NoteListener) {
            mNoteListener = (NoteListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, widens the dialog to full screen width with height fitted to content.
        // requireNonNull throws if the fragment is used without a dialog.
        Objects.requireNonNull(this.getDialog()).getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
