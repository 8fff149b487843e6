/*
 * Shows the extract-images panel, whose OK button, on a confirmed single tap, asks the host
 * activity to retry through the listener stored in AppState. onAttach stores the host as that
 * listener before the view is built, and a host that does not implement RetryListener fails with a
 * ClassCastException. The button passes raw touches to a GestureDetector, and its touch listener
 * consumes each event.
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

import androidx.fragment.app.Fragment;

import common.app.shared.core.util.state.AppState;
import common.app.shared.core.util.listeners.RetryListener;

import com.free.videoeditor.videomaker.videocutter.R;

public class ExtractImagesFragment extends Fragment {


    /**
     * Calls retry only for a single tap confirmed after the double-tap timeout; a double tap does
     * nothing.
     */
    private final GestureDetector gestureDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    AppState.retryListener.retry();
                    return true;
                }
            });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Replaces the static listener in AppState, so the most recently attached fragment's
            // host receives retries.
            AppState.retryListener = (RetryListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RetryListener");
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.extractimagesfragment_tahir, container, false);

        Button btnOk = rootView.findViewById(R.id.btnOk);
        btnOk.setOnTouchListener((View v, MotionEvent e) -> onButtonTouch(v, e));
        return rootView;
    }

    private boolean onButtonTouch(View v, MotionEvent e) {
        // Every event goes to the detector, and returning true stops the button's own click
        // handling.
        gestureDetector.onTouchEvent(e);
        return true;
    }
}
