/*
 * Inflates the trimmer layout and adds no behaviour of its own. Attaching registers the host
 * activity as the shared retry listener in AppState, and a host that does not implement
 * RetryListener fails with a ClassCastException.
 */
package com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import common.app.shared.core.util.state.AppState;
import common.app.shared.core.util.listeners.RetryListener;

import com.free.videoeditor.videomaker.videocutter.R;

public class VideoTrimmerFragment extends Fragment {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.videotrimmer_fragment_tahir, container, false);

        return rootView;
    }
}
