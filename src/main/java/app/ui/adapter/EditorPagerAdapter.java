/*
 * Supplies the seven editor pages to a pager. FragmentPagerAdapter asks getCount how many pages
 * there are and calls getItem only when a page's fragment is not yet held by the FragmentManager.
 * Each position maps to a fixed editor fragment class.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.FadeEffectFragment;
import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.ExtractImagesFragment;
import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.ReverseVideoFragment;
import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.CompressVideoFragment;
import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.VideoTrimmerFragment;
import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.VideoSpeedFragment;
import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.EditorToolFragment;

public class EditorPagerAdapter extends FragmentPagerAdapter {


    public EditorPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public int getCount() {
        // Must match the cases in getItem. Positions 0 through 6 each map to one fragment.
        return 7;
    }

    @Override
    public Fragment getItem(int pos) {
        // Returns a new instance on every call and keeps no reference to it, so any page state
        // lives in the fragment itself.
        switch (pos) {
            case 0:
                return new VideoTrimmerFragment();

            case 1:
                return new VideoSpeedFragment();
            case 2:
                return new EditorToolFragment();
            case 3:
                return new ExtractImagesFragment();
            case 4:
                return new FadeEffectFragment();
            case 5:
                return new CompressVideoFragment();
            case 6:
                return new ReverseVideoFragment();


            // Positions outside 0 to 6 fall back to the trimmer fragment, the same as position 0.
            // getCount never produces such a position.
            default:
                return new VideoTrimmerFragment();
        }

    }
}
