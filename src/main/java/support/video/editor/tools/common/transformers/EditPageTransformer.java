/*
 * ViewPager passes 0 for the centred page and ±1 for a page one width away, so alpha is 1 at the
 * centre, 0.5 at ±0.5, and clamped to 0 from ±1 outward.
 */
package support.video.editor.tools.common.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades a page out as it moves away from the centre.
 */
public class EditPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
