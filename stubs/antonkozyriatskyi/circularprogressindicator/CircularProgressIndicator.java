/*
 * Stand-in for the CircularProgressIndicator library's view: a TextView that shows the current
 * progress as the text its ProgressTextAdapter makes (no arc is drawn).
 */
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircularProgressIndicator extends TextView {

    private ProgressTextAdapter adapter = progress -> String.valueOf((long) progress);

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ignored: no arc is drawn. */
    public void setMaxProgress(double maxProgress) {
    }

    /** Ignored: no arc is drawn. */
    public void setDirection(int direction) {
    }

    public void setProgressTextAdapter(ProgressTextAdapter adapter) {
        this.adapter = adapter;
    }

    /** Shows the progress as the adapter's text. */
    public void setCurrentProgress(double progress) {
        setText(adapter.formatText(progress));
    }

    /** Makes the text shown for a progress value. */
    public interface ProgressTextAdapter {

        String formatText(double currentProgress);
    }
}
