/*
 * The listener is installed at construction, so the ClickEffect object need not be kept; it
 * replaces any touch listener the view already had.
 */
package support.ui.effects;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the view while it is pressed. The touch is not consumed, so the view's own click listener
 * still runs.
 */
public class ClickEffect {

    @SuppressLint("ClickableViewAccessibility")
    public ClickEffect(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            // The masked action ignores the pointer index; other actions, such as moves, leave the
            // alpha as it is.
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }
}
