/*
 * Inflates a layout whose only wired control is its OK button, which calls back to the host
 * through AppState.retryListener.
 */
package com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import common.app.shared.core.util.listeners.RetryListener;
import common.app.shared.core.util.state.AppState;

import com.free.videoeditor.videomaker.videocutter.R;

/**
 * OK screen for audio extraction, page 2 of the editor. OK asks the host to run the edit.
 */
public class EditorToolFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RetryListener or this cast throws ClassCastException;
        // each attach replaces the shared field.
        AppState.retryListener = (RetryListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.editortool_fragment_tahir, container, false);
        // The field is read when the button is clicked, so the call reaches whichever host set it
        // last.
        rootView.findViewById(R.id.btnOk).setOnClickListener(v -> AppState.retryListener.retry());
        return rootView;
    }
}
