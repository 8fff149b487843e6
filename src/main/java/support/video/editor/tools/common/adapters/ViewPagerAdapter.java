/*
 * FragmentPagerAdapter asks getItem only for a position whose fragment it has not yet added, so
 * each page is built once and then kept by the fragment manager.
 */
package support.video.editor.tools.common.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.free.videoeditor.videomaker.videocutter.ViewsTahir.FragmentsTahir.EditedVideosFragment;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.FragmentsTahir.ExtractedAudioFragment;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.FragmentsTahir.ScreenshotsFragment;

/**
 * My Work's three pages, in the order of the switch's tabs: edited videos, audio, images.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must match the three cases below and the switch's three tabs.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new ExtractedAudioFragment();
            case 2:
                return new ScreenshotsFragment();
            // Covers position 0 and any position outside 1 and 2.
            default:
                return new EditedVideosFragment();
        }
    }
}
