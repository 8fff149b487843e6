/*
 * Stand-in for the SwitchButton library's SwitchMultiButton: a LinearLayout whose child views
 * (TextViews from the layout) are its tabs; a tap on a tab, or h(i), selects it.
 */
package lib.kingja.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs here are the child views inflated from the layout, while the library's
 * SwitchMultiButton is a plain View that draws its tabs from its own attributes.
 */
public class SwitchMultiButton extends LinearLayout {

    private OnSwitchListener listener;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> h(position));
        }
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    /** Selects tab {@code position} and tells the listener. */
    public void h(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        View tab = getChildAt(position);
        String text = tab instanceof TextView ? ((TextView) tab).getText().toString() : "";
        if (listener != null) {
            listener.onSwitch(position, text);
        }
    }

    /** Hears the selected tab. */
    public interface OnSwitchListener {

        void onSwitch(int position, String tabText);
    }
}
