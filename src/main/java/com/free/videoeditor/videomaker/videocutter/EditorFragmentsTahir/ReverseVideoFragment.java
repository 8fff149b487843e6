/*
 * Shows the reverse-video panel, whose OK button, on a confirmed single tap, calls retry on the
 * listener held in AppState. Unlike its sibling fragments, this class does not set that listener,
 * so it relies on whatever host another fragment stored there.
 */
package com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import common.app.shared.core.util.state.AppState;

import com.free.videoeditor.videomaker.videocutter.R;

public class ReverseVideoFragment extends Fragment {

    /**
     * Fires only for a single tap confirmed after the double-tap timeout.
     */
    private final GestureDetector gestureDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    // Uses the listener another fragment stored in AppState; if none was ever set,
                    // the field holds whatever value AppState gives it.
                    AppState.retryListener.retry();
                    return true;
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reverce_video, container, false);

        Button btnOk = rootView.findViewById(R.id.btnOk);
        btnOk.setOnTouchListener((View v, MotionEvent e) -> onButtonTouch(v, e));
        return rootView;
    }

    private boolean onButtonTouch(View v, MotionEvent e) {
        // The touch is consumed, so only the detector reacts to it.
        gestureDetector.onTouchEvent(e);
        return true;
    }
}
