/*
 * Builds all its children in code: a row holding the play and fullscreen buttons, then a label and
 * a bar for the start and another pair for the end. VideoView_Tahir pairs with it through
 * setVideoView and then drives it, calling setDuration once a video is prepared and showPlaying
 * and showFullscreen as playback changes. Every bar change goes through writeRange, so AppState's
 * start, end, offset and text range always match the bars. Because the constructor registers the
 * controller in AppState, the controller created last is the one that hears about edits.
 */
package com.free.videoeditor.videomaker.videocutter.CustomVideoViewTahir;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import common.app.shared.core.util.listeners.ProcessCallback;
import common.app.shared.core.util.state.AppState;

/**
 * The editor's controls over the video: play/pause, fullscreen, and two bars choosing the start
 * and end of the part to edit (in ms), which it writes to AppState. As AppState.processCallback it
 * is disabled while an edit runs and tells the user of errors and of an unchanged source.
 * Its children carry the tags "play", "fullscreen", "start" and "end".
 */
public class MediaControllerTahir extends LinearLayout implements ProcessCallback, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by VideoView_Tahir.setMediaControllerTahir; both button listeners use it, so pairing
     * must happen before the buttons are pressed.
     */
    private VideoView_Tahir videoView;
    /**
     * Mirrors the last showPlaying call, not the player itself; the play button uses it to choose
     * between pause and start.
     */
    private boolean playing;
    private final Button playButton, fullscreenButton;
    private final SeekBar startBar, endBar;
    private final TextView startText, endText;

    public MediaControllerTahir(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0x99FFFFFF);
        LinearLayout buttons = new LinearLayout(context);
        playButton = addButton(buttons, "play", "Play");
        fullscreenButton = addButton(buttons, "fullscreen", "Fullscreen");
        addView(buttons);
        playButton.setOnClickListener(v -> {
            if (playing) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
        fullscreenButton.setOnClickListener(v -> videoView.setFullscreen(!videoView.isFullscreen()));
        startText = addText("Start 00:00");
        startBar = addBar("start");
        endText = addText("End 00:00");
        endBar = addBar("end");
        AppState.processCallback = this;
    }

    private Button addButton(LinearLayout row, String tag, String text) {
        Button button = new Button(getContext());
        button.setTag(tag);
        button.setText(text);
        row.addView(button);
        return button;
    }

    private TextView addText(String initial) {
        TextView text = new TextView(getContext());
        text.setText(initial);
        addView(text);
        return text;
    }

    private SeekBar addBar(String tag) {
        SeekBar bar = new SeekBar(getContext());
        bar.setTag(tag);
        // With a max of 0 both bars are pinned at 0 until setDuration gives them the video's
        // length.
        bar.setMax(0);
        bar.setOnSeekBarChangeListener(this);
        addView(bar);
        return bar;
    }

    void setVideoView(VideoView_Tahir videoView) {
        this.videoView = videoView;
    }

    /** Sets the bars' range to the video's duration and selects the whole video. */
    void setDuration(long durationMs) {
        startBar.setMax((int) durationMs);
        endBar.setMax((int) durationMs);
        // Each setProgress also fires onProgressChanged, but the closing writeRange fixes the
        // result: a 4000 ms video gives 0..4000 and "00:00 s-00:04 s".
        startBar.setProgress(0);
        endBar.setProgress((int) durationMs);
        writeRange(0, durationMs);
    }

    void showPlaying(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? "Pause" : "Play");
    }

    void showFullscreen(boolean fullscreen) {
        fullscreenButton.setText(fullscreen ? "Exit fullscreen" : "Fullscreen");
    }

    /**
     * Called both by the process callbacks below and by the video view's onEditingStarted and
     * onEditingStopped.
     */
    void setControlsEnabled(boolean enabled) {
        playButton.setEnabled(enabled);
        fullscreenButton.setEnabled(enabled);
        startBar.setEnabled(enabled);
        endBar.setEnabled(enabled);
    }

    // Keeps the start below the end: the bar that moved stops one step short of the other. The
    // corrected bar calls this again, so the range is written with the final values.
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // This runs for programmatic setProgress calls too, since fromUser is ignored. Example:
        // with the start at 2000 and the end dragged to 1500, the end is reset to 2001; the nested
        // call finds the order kept and writes 2000..2001, and this call then writes the same
        // values.
        if (startBar.getProgress() >= endBar.getProgress()) {
            if (bar == startBar) {
                startBar.setProgress(endBar.getProgress() - 1);
            } else {
                endBar.setProgress(startBar.getProgress() + 1);
            }
        }
        writeRange(startBar.getProgress(), endBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    // timeRange is "start s-end s", which the editor splits on "-" and cuts before each "s".
    private void writeRange(long startMs, long endMs) {
        AppState.startMs = startMs;
        AppState.endMs = endMs;
        // offsetMs is the part's length: 1000..5000 gives 4000.
        AppState.offsetMs = endMs - startMs;
        // formatElapsedTime takes whole seconds, so 1999 ms shows as 00:01, and a time of an hour
        // or more gains an hours field, as in 1:00:04.
        String start = DateUtils.formatElapsedTime(startMs / 1000);
        String end = DateUtils.formatElapsedTime(endMs / 1000);
        AppState.timeRange = start + " s-" + end + " s";
        startText.setText("Start " + start);
        endText.setText("End " + end);
    }

    @Override
    public void onStart() {
        // The editor calls onStart and onFinish around an edit, so the range cannot change while
        // ffmpeg is working.
        setControlsEnabled(false);
    }

    @Override
    public void onFinish() {
        setControlsEnabled(true);
    }

    @Override
    public void onError(String message) {
        // Shows the editor's error text as a short toast.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnchanged(Uri source) {
        Toast.makeText(getContext(), "The whole video is selected: nothing to cut, the video is unchanged",
                Toast.LENGTH_SHORT).show();
    }
}
