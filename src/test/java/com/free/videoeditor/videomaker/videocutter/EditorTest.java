/*
 * Robolectric tests of what the editor does around an edit, not of the tools' output: the default
 * range of a 4 s video, play and fullscreen, tool paging, refusals, the speed mapping, the minimum
 * length and progress. open builds a 4 s test video, with or without audio, and opens
 * VideoEditingActivity on it, while control finds the controller's children by the tags the
 * controller sets. range moves the controller's bars as a user would, so every value passes
 * through its writeRange into AppState.
 */
package com.free.videoeditor.videomaker.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.EditorToolFragment;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.VideoEditingActivity;

import common.app.shared.core.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private VideoEditingActivity activity;

    @Before
    public void resetState() {
        // Two tests here change playbackSpeed, and the static value would otherwise carry into the
        // next test.
        AppState.playbackSpeed = 1f;
    }

    private VideoEditingActivity open(boolean audio) {
        activity = TestMedia.openEditor(TestMedia.video(audio ? "clip.mp4" : "mute.mp4", 4, audio));
        return activity;
    }

    private View control(String tag) {
        return activity.mediaController.findViewWithTag(tag);
    }

    /**
     * The end is set first: after range(2000, 2400), setting a start of 3400 first would meet the
     * old end and be held at 2399.
     */
    private void range(int startMs, int endMs) {
        ((SeekBar) control("end")).setProgress(endMs);
        ((SeekBar) control("start")).setProgress(startMs);
    }

    @Test
    public void editorPlaysTheVideoWithFullscreenAndSevenTools() {
        open(true);
        // Once prepared, the whole video is selected; formatElapsedTime of 0 s and 4 s gives the
        // text range.
        assertEquals(4000, AppState.durationMs);
        assertEquals(0, AppState.startMs);
        assertEquals(4000, AppState.endMs);
        assertEquals("00:00 s-00:04 s", AppState.timeRange);

        // The controller's playing flag flips on each press, so the second press pauses.
        control("play").performClick();
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());
        control("play").performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(activity.videoView).getCurrentVideoState());

        View bottom = activity.findViewById(R.id.layout10_tahir);
        // Fullscreen hides the bottom layout, and back leaves fullscreen instead of closing the
        // activity.
        control("fullscreen").performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertFalse(activity.isFinishing());

        ViewPager pager = activity.findViewById(R.id.editing_viewPager);
        assertEquals(7, activity.toolsRecycler.getAdapter().getItemCount());
        TestMedia.page(activity, 5);
        assertEquals(5, pager.getCurrentItem());
        // Page 5, compress, hides the activity's play button; page 1, speed, shows it again.
        assertEquals(View.GONE, activity.playButton.getVisibility());
        TestMedia.page(activity, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
    }

    @Test
    public void wholeRangeTrimIsReportedUnchangedOtherEditsRun() {
        open(true);
        // The whole range at speed 1 leaves nothing to cut: no progress screen appears, no Videos
        // folder is made, and the controller's onUnchanged toast appears.
        activity.playButton.performClick();
        TestMedia.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EditProgressView"));
        File videos = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/Videos");
        assertFalse(videos.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unchanged"));

        // A speed change or another tool changes the whole video too.
        AppState.playbackSpeed = 2f;
        // At 2x the 4 s video becomes 2 s.
        activity.playButton.performClick();
        TestMedia.awaitEdit();
        assertEquals(2, TestMedia.seconds(new File(videos, "TrimVideo.mp4")), 0.3);
        // Compress still runs on the whole range; only the unchanged trim is skipped.
        TestMedia.tap(TestMedia.page(activity, 5).findViewById(R.id.btnOk));
        TestMedia.awaitEdit();
        assertEquals("160,120", TestMedia.probe(new File(videos, "CompressVideo.mp4"), "stream=width,height"));
    }

    @Test
    public void videoWithoutAudioIsRefusedForTrimAndAudio() {
        open(false);
        // The range 1000..4000 keeps this from being the whole-video skip, so the refusal comes
        // from the missing audio.
        range(1000, 4000);
        activity.playButton.performClick();
        TestMedia.idle();
        assertEquals("Video file is defected", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EditProgressView"));
        // After the refusal the controller is enabled again and the activity's play button is
        // hidden.
        assertTrue(control("play").isEnabled() && control("start").isEnabled());
        assertEquals(View.GONE, activity.playButton.getVisibility());

        TestMedia.page(activity, 2);
        // Clicks OK on every EditorToolFragment the manager holds; with page 2 selected, that is
        // the audio page.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof EditorToolFragment) {
                page.getView().findViewById(R.id.btnOk).performClick();
            }
        }
        TestMedia.idle();
        assertEquals("Video has no idea", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EditProgressView"));
        assertTrue(control("play").isEnabled() && control("start").isEnabled());
    }

    @Test
    @Config(shadows = TestMedia.PlayerWithParams.class)
    public void speedBarMapsToPlayerSpeedAndStoredFactor() {
        open(true);
        TestMedia.page(activity, 1);
        SeekBar bar = activity.findViewById(R.id.seekbar_indicated);
        TextView text = activity.findViewById(R.id.speedofVideo);
        // Progress 25 is stored as -2.0 while the player runs at 0.5; progress 100 gives 2.0 for
        // both.
        bar.setProgress(25);
        assertEquals(-2.0f, AppState.playbackSpeed, 0);
        assertEquals(0.5f, AppState.mediaPlayer.getPlaybackParams().getSpeed(), 0);
        assertEquals("0.5x", text.getText().toString());
        bar.setProgress(100);
        assertEquals(2.0f, AppState.playbackSpeed, 0);
        assertEquals(2.0f, AppState.mediaPlayer.getPlaybackParams().getSpeed(), 0);
        assertEquals("2.0x", text.getText().toString());
    }

    @Test
    public void partUnderASecondIsWidenedToOneSecond() {
        open(true);
        // A 400 ms part is under a second, so its end moves to 2000 + 1000 = 3000.
        range(2000, 2400);
        activity.playButton.performClick();
        assertEquals(2000, AppState.startMs);
        assertEquals(3000, AppState.endMs);
        TestMedia.awaitEdit();
        assertEquals(1.0, TestMedia.seconds(new File(AppState.videoPath)), 0.1);

        // Too little video after the part: its start moves back instead.
        range(3400, 3800);
        // 3400 + 1000 = 4400 would pass the 4000 ms end, so the start moves back instead: 3800 −
        // 1000 = 2800.
        activity.playButton.performClick();
        // Checked before awaitEdit: the widening happens as soon as the button is clicked.
        assertEquals(2800, AppState.startMs);
        assertEquals(3800, AppState.endMs);
        TestMedia.awaitEdit();
    }

    @Test
    public void progressIsFfmpegTimeAgainstTheRangeLength() {
        open(true);
        range(1000, 4000);
        // As the controller writes a part crossing the first hour; 6 s, twice the real 3 s part.
        AppState.timeRange = "59:58 s-1:00:04 s";
        activity.playButton.performClick();
        TestMedia.awaitEdit();
        // 1:00:04 minus 59:58 is 3604 − 3598 = 6 s.
        assertEquals(6.0, AppState.durationSeconds, 0);
        TextView ring = activity.findViewById(R.id.progressbar);
        String percent = ring.getText().toString();
        // The ring shows digits, a space and a percent sign.
        assertTrue(percent, percent.matches("\\d+ %"));
        // ffmpeg's last time= is the 3 s part: half of the 6 s range.
        assertEquals(50, Integer.parseInt(percent.replace(" %", "")), 2);
    }
}
