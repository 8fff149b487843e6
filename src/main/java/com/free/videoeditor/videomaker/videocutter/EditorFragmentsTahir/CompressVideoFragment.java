/*
 * Shows the compress-video panel, whose OK button, on a confirmed single tap, shows a short toast
 * and asks the host activity to retry through the listener stored in AppState. onAttach stores the
 * host as that listener before the view exists, so the tap handler can call it later. A host that
 * does not implement RetryListener fails attachment with a ClassCastException. The button passes
 * raw touch events to a GestureDetector instead of using a click listener.
 */
package com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import common.app.shared.core.util.state.AppState;
import common.app.shared.core.util.listeners.RetryListener;

import com.free.videoeditor.videomaker.videocutter.R;

public class CompressVideoFragment extends Fragment {

    /**
     * onSingleTapConfirmed fires only after the double-tap timeout passes with no second tap, so a
     * quick double tap does not trigger a retry.
     */
    private final GestureDetector gestureDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    Toast.makeText(getActivity(), "yes", Toast.LENGTH_SHORT).show();
                    AppState.retryListener.retry();
                    return true;
                }
            });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // AppState holds a single static listener, so whichever fragment attached last decides
            // which host gets the retry call.
            AppState.retryListener = (RetryListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the host's name so the failing activity is easy to identify.
            throw new ClassCastException(context.toString() + " must implement RetryListener");
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.compressvideo_fragent_tahir, container, false);


        Button btnOk = rootView.findViewById(R.id.btnOk);
        btnOk.setOnTouchListener((View v, MotionEvent e) -> onButtonTouch(v, e));

        return rootView;
    }

    private boolean onButtonTouch(View v, MotionEvent e) {
        // Every touch event goes to the detector; the toast waits for a confirmed tap.
        gestureDetector.onTouchEvent(e);
        // Returning true consumes each event, so the detector sees the whole gesture and the
        // button's own click handling never runs.
        return true;
    }
}
