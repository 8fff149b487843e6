/*
 * Shows the fade-effect panel, whose OK button, on a confirmed single tap, asks the host activity
 * to retry through the listener stored in AppState. onAttach stores the host as that listener, and
 * a host that does not implement RetryListener fails attachment with a ClassCastException. Touches
 * on the button go to a GestureDetector and are consumed, so the detector alone decides when the
 * retry runs.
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

public class FadeEffectFragment extends Fragment {

    /**
     * Fires only for a single tap confirmed once the double-tap timeout has passed.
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
            // Replaces the static listener in AppState, so the host of the latest attached
            // fragment receives retries.
            AppState.retryListener = (RetryListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RetryListener");
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fade_effect_fragmant_tahir, container, false);

        Button btnOk = rootView.findViewById(R.id.btnOk);
        btnOk.setOnTouchListener((View v, MotionEvent e) -> onButtonTouch(v, e));


        return rootView;
    }

    private boolean onButtonTouch(View v, MotionEvent e) {
        // Returning true consumes the event, so the button's own click handling does not run.
        gestureDetector.onTouchEvent(e);
        return true;
    }
}
