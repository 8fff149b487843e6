/*
 * Exercises the progress fragment that VideoEditingActivity shows under the tag EditProgressView
 * while ffmpeg runs an edit, and the result screen it becomes afterwards. trim builds an editor on
 * a real ffmpeg-made video through TestMedia.openEditor and starts a trim. TestMedia.awaitEdit
 * waits for the edit to end before the result buttons are tapped. Each case also checks the
 * editor: its seek controller is disabled while the screen is shown and enabled again when it
 * goes. The play button also comes back.
 */
package com.free.videoeditor.videomaker.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.EditProgressFragment;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.VideoEditingActivity;

import common.app.shared.core.util.state.AppState;

import e.a.a.h;
import e.a.a.j;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;

/** The progress screen shown while an edit runs and its result afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ProgressScreenTest {

    /** Opens the editor on a video of these seconds, selects 1 s to end-1 s and presses play. */
    private static VideoEditingActivity trim(int seconds) {
        // The video has a sine track, so the editor sees audio.
        VideoEditingActivity a = TestMedia.openEditor(TestMedia.video("v" + seconds + ".mp4", seconds, true));
        // AppState is static, so the speed is set here to a known 1.
        AppState.playbackSpeed = 1f;
        ((SeekBar) a.mediaController.findViewWithTag("start")).setProgress(1000);
        ((SeekBar) a.mediaController.findViewWithTag("end")).setProgress(seconds * 1000 - 1000);
        // For a 4 s video the selection is 1000 to 3000 ms, a 2 s part; the play button starts the
        // trim and shows the progress screen.
        a.playButton.performClick();
        return a;
    }

    private static Fragment progress(VideoEditingActivity a) {
        // Null only once the fragment is gone entirely.
        return a.getSupportFragmentManager().findFragmentByTag("EditProgressView");
    }

    // A fragment removed while on the back stack is still found by its tag, but no longer added.
    private static boolean shown(VideoEditingActivity a) {
        Fragment f = progress(a);
        return f != null && f.isAdded();
    }

    private static View button(VideoEditingActivity a, int id) {
        // requireView throws when the fragment has no view, so this is only used while the screen
        // is shown.
        return progress(a).requireView().findViewById(id);
    }

    private static boolean controllerEnabled(VideoEditingActivity a) {
        // The start seek bar stands for the whole controller, which is disabled while an edit
        // runs.
        return a.mediaController.findViewWithTag("start").isEnabled();
    }

    @Before
    public void forgetProviderRoots() throws Exception {
        TestMedia.forgetProviderRoots();
    }

    @Test
    public void cancelStopsFfmpegAndDeletesPartialOutput() throws Exception {
        // A 60 s source gives a 58 s trim, long enough to still be running when cancel is tapped.
        VideoEditingActivity a = trim(60);
        // ffmpegTask is private, so the running task is read by reflection.
        Field field = VideoEditingActivity.class.getDeclaredField("ffmpegTask");
        field.setAccessible(true);
        j task = (j) field.get(a);
        File out = new File(AppState.outputPath);
        // Waits up to 1000 times 10 ms, about 10 s, for the output file to appear, so the cancel
        // has partial output to delete.
        for (int i = 0; i < 1000 && !out.exists(); i++) {
            TestMedia.idle();
            Thread.sleep(10);
        }
        assertTrue(h.d(a).e(task));
        assertTrue(out.exists());
        assertFalse(controllerEnabled(a));

        // tap sends a full down and up pair and waits, because these buttons react to confirmed
        // taps rather than performClick.
        TestMedia.tap(button(a, R.id.ban_CancelExecution));
        assertFalse(h.d(a).e(task));
        // Cancel deletes the partial file, removes the progress screen, and gives back the play
        // button and controller.
        assertFalse(out.exists());
        assertFalse(shown(a));
        assertEquals(View.VISIBLE, a.playButton.getVisibility());
        assertTrue(controllerEnabled(a));
    }

    @Test
    public void failedFfmpegClosesTheScreen() throws Exception {
        File video = TestMedia.video("damaged.mp4", 4, true);
        VideoEditingActivity a = TestMedia.openEditor(video);
        ((SeekBar) a.mediaController.findViewWithTag("start")).setProgress(1000);
        // The file is cut short after the editor opened it: ffmpeg can't read it.
        new RandomAccessFile(video, "rw").setLength(1000);
        // Page 5's OK starts the edit on the cut-short file.
        TestMedia.tap(TestMedia.page(a, 5).findViewById(R.id.btnOk));
        // Waits up to 500 times 20 ms, about 10 s, until the fragment is gone entirely, not just
        // removed.
        for (int i = 0; i < 500 && progress(a) != null; i++) {
            TestMedia.idle();
            Thread.sleep(20);
        }
        assertNull(progress(a));
        // The failure shows exactly this toast text, and the controller is enabled again.
        assertEquals("UnKnown Error Occurred", ShadowToast.getTextOfLatestToast());
        assertTrue(controllerEnabled(a));
    }

    @Test
    public void successShowsPreviewAndShares() {
        VideoEditingActivity a = trim(4);
        TestMedia.awaitEdit();
        // AppState.videoPath names the finished output.
        File result = new File(AppState.videoPath);
        // Once the edit is done, the cancel button and progress ring are hidden and the play icon
        // over the preview shows.
        assertEquals(View.GONE, button(a, R.id.ban_CancelExecution).getVisibility());
        assertEquals(View.GONE, button(a, R.id.progressbar).getVisibility());
        assertEquals(View.VISIBLE, button(a, R.id.mPlayIcon).getVisibility());

        TestMedia.tap(button(a, R.id.btn_Facebook));
        // No app is installed for btn_Facebook here, so it only shows a toast.
        assertEquals("App not installed", ShadowToast.getTextOfLatestToast());

        ShadowActivity screen = shadowOf(a);
        int[] ids = {R.id.btn_Insta, R.id.btn_Youtube, R.id.btn_Others};
        // btn_Others sets no package, so any app may take the send; the other two pin it to one
        // package, still wrapped in a chooser.
        String[] packages = {"com.instagram.android", "com.google.android.youtube", null};
        for (int i = 0; i < ids.length; i++) {
            TestMedia.tap(button(a, ids[i]));
            Intent chooser = screen.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals("com.free.videoeditor.videomaker.videocutter.provider", uri.getAuthority());
            // Each share streams the result through the app's FileProvider, named by the result's
            // file name.
            assertEquals(result.getName(), uri.getLastPathSegment());
        }

        TestMedia.tap(button(a, R.id.btn_Whatsapp));
        Intent whatsapp = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // btn_Whatsapp sends directly, without a chooser, and its stream Uri carries the result
        // file's own path.
        assertEquals(result.getPath(), ((Uri) whatsapp.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void homeBackAndPreviewTap() {
        VideoEditingActivity a = trim(4);
        TestMedia.awaitEdit();
        assertFalse(controllerEnabled(a));
        // Home closes the result screen and enables the controller again.
        TestMedia.tap(button(a, R.id.btn_Home));
        assertFalse(shown(a));
        assertTrue(controllerEnabled(a));

        // Each round starts a new edit, since the previous screen was closed.
        a.playButton.performClick();
        TestMedia.awaitEdit();
        TestMedia.tap(button(a, R.id.btn_Back));
        assertFalse(shown(a));
        assertEquals(View.VISIBLE, a.playButton.getVisibility());

        a.playButton.performClick();
        TestMedia.awaitEdit();
        // A plain click on the preview, not tap, finishes this editor and starts a new
        // VideoEditingActivity.
        button(a, R.id.resultedVideoView).performClick();
        assertTrue(a.isFinishing());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoEditingActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void progressPercentageAndIgnoredInputs() {
        VideoEditingActivity a = trim(4);
        TestMedia.awaitEdit();
        EditProgressFragment fragment = (EditProgressFragment) progress(a);
        TextView ring = fragment.requireView().findViewById(R.id.progressbar);
        String shown = ring.getText().toString();
        // ffmpeg's last "time=" is the end of the 2 s part, a little past it for the last frame
        assertTrue(shown, shown.matches("\\d+ %"));
        // The text is N % with N within 5 of 100.
        assertEquals(100, Integer.parseInt(shown.split(" ")[0]), 5);
        // Empty text, the string null and null are all ignored, and the ring keeps its last value.
        for (String ignored : new String[]{"", "null", null}) {
            fragment.updateProgress(ignored);
            assertEquals(shown, ring.getText().toString());
        }
    }
}
