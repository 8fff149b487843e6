/*
 * A plain SeekBar whose setValue only forwards to setProgress, so a value set in code fires the
 * bar's change listener as a drag would.
 */
package com.free.videoeditor.videomaker.videocutter.ModalViewsTahir;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The speed page's seek bar.
 */
public class MySeekBarModelView extends SeekBar {

    public MySeekBarModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        setProgress(value);
    }
}
