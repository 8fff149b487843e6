/*
 * Lets the user choose a playback speed with a seek bar. Each change applies the speed to the
 * shared AppState.mediaPlayer on API 23 and above, updates the label, stores two forms of the
 * speed in AppState for the later edit, and shows the activity's play button. onAttach registers
 * the host as the retry listener and fails with a ClassCastException if it does not implement
 * RetryListener.
 */
package com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import common.app.shared.core.util.state.AppState;
import common.app.shared.core.util.listeners.RetryListener;

import com.free.videoeditor.videomaker.videocutter.ModalViewsTahir.MySeekBarModelView;
import com.free.videoeditor.videomaker.videocutter.R;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.VideoEditingActivity;

public class VideoSpeedFragment extends Fragment {

    /**
     * Label showing the chosen speed, such as "1.5x".
     */
    private TextView speedtext;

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
        View rootView = inflater.inflate(R.layout.videospeed_tahir, container, false);


        MySeekBarModelView indicatorSeekBar = rootView.findViewById(R.id.seekbar_indicated);
        speedtext = rootView.findViewById(R.id.speedofVideo);


        // With a maximum of 100, a value of 50 maps to 1.0x. The listener is attached afterwards,
        // so this starting value does not write to AppState.
        indicatorSeekBar.setMax(100);
        indicatorSeekBar.setValue(50);
        indicatorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // PlaybackParams only exists from API 23, so older devices get a toast instead,
                // while the label and AppState are still updated below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Keeps the player's other playback parameters and changes only the speed.
                    AppState.mediaPlayer.setPlaybackParams(AppState.mediaPlayer.getPlaybackParams()
                            .setSpeed(toSpeed(progress)));

                } else {
                    Toast.makeText(getContext(), "Playback speed not supported in this device", Toast.LENGTH_SHORT).show();
                }

                // Progress 75 is shown as "1.5x"; inside this callback seekBar.getProgress()
                // equals progress.
                speedtext.setText(String.format("%.1f", toSpeed(seekBar.getProgress())) + "x");
                // Slow speeds are stored as the negative slow-down factor startEditing reads:
                // 0.5x as -2.0.
                AppState.playbackSpeed = toSpeed(progress) < 1 ? -1 / toSpeed(progress) : toSpeed(progress);
                // Holds the plain multiplier, 1.5 for progress 75, whereas playbackSpeed holds the
                // negative form for slow speeds.
                AppState.outputSpeed=toSpeed(progress);

                VideoEditingActivity.getInstance().playButton.setVisibility(View.VISIBLE);
            }

            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting and stopping a drag only refresh the label and play button; the speed
                // itself is applied in onProgressChanged.
                speedtext.setText(String.format("%.1f", toSpeed(seekBar.getProgress())) + "x");
                VideoEditingActivity.getInstance().playButton.setVisibility(View.VISIBLE);
            }

            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                speedtext.setText(String.format("%.1f", toSpeed(seekBar.getProgress())) + "x");
                VideoEditingActivity.getInstance().playButton.setVisibility(View.VISIBLE);
            }
        });

        return rootView;
    }

    // maps seek bar progress 0..100 to a playback speed of 0x..2x
    private float toSpeed(int progress) {
        return ((float) progress) / 100.0f * 2;
    }
}
