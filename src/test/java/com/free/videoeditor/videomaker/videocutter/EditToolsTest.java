/*
 * Runs each editor tool for real on a generated 6 s video with audio, with the part set to 1..5 s
 * so every output lasts 4 s unless the tool changes its length. Each test picks a tool page,
 * presses its OK (or the activity's play button for the trim), waits with TestMedia.awaitEdit,
 * then inspects the files under VideoEditorApp on external storage. Frames are compared as 32x24
 * greyscale images by their mean absolute difference on a 0..255 scale.
 */
package com.free.videoeditor.videomaker.videocutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;


import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.VideoEditingActivity;

import common.app.shared.core.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/** The editor's tools on the part 1 s..5 s of a 6 s video, checked by ffmpeg's output. */
@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {
    private VideoEditingActivity activity;

    @Before
    public void openOnPart() {
        // playbackSpeed is static, and the slow motion test leaves it at -2.0; resetting it keeps
        // the other edits at normal speed.
        AppState.playbackSpeed = 1f;
        // The end is set before the start, so moving the range never runs the start into the
        // controller's clamp against the old end; afterwards AppState holds 1000..5000.
        activity = TestMedia.openEditor(TestMedia.video("in.mp4", 6, true));
        ((SeekBar) activity.mediaController.findViewWithTag("end")).setProgress(5000);
        ((SeekBar) activity.mediaController.findViewWithTag("start")).setProgress(1000);
    }

    @Test
    public void trimWritesThePart() {
        // The activity's own play button, not the controller's, runs the trim on page 0.
        activity.playButton.performClick();
        TestMedia.awaitEdit();
        assertEquals(4, TestMedia.seconds(out("Videos/TrimVideo.mp4")), 0.3);
    }

    @Test
    @Config(shadows = TestMedia.PlayerWithParams.class)
    public void slowMotionAtHalfSpeedDoublesThePart() {
        ((SeekBar) TestMedia.page(activity, 1).findViewById(R.id.seekbar_indicated)).setProgress(25);
        // Progress 25 on the speed bar is stored as -2.0, half speed, so the 4 s part plays as 8 s
        // and is still written to TrimVideo.mp4.
        activity.playButton.performClick();
        TestMedia.awaitEdit();
        assertEquals(8, TestMedia.seconds(out("Videos/TrimVideo.mp4")), 0.3);
    }

    @Test
    public void extractAudioWritesAnMp3() {
        TestMedia.page(activity, 2).findViewById(R.id.btnOk).performClick();
        TestMedia.awaitEdit();
        File file = out("Audios/ExtAudio.mp3");
        // probe joins the requested fields with commas, here the stream's codec name and type.
        assertEquals("mp3,audio", TestMedia.probe(file, "stream=codec_name,codec_type"));
        assertEquals(4, TestMedia.seconds(file), 0.3);
    }

    @Test
    public void extractImagesWritesOneASecond() throws InterruptedException {
        // Page 3 is the image tool: one image a second over the 4 s part gives four files,
        // numbered from 001.
        run(3);
        String[] names = out("Images").list();
        Arrays.sort(names);
        assertArrayEquals(new String[]{"ExtImages001.jpg", "ExtImages002.jpg", "ExtImages003.jpg", "ExtImages004.jpg"}, names);
        // The result screen previews the newest image, with no play icon.
        View result = activity.getSupportFragmentManager().findFragmentByTag("EditProgressView").requireView();
        assertEquals(View.GONE, result.findViewById(R.id.mPlayIcon).getVisibility());
        ImageView preview = result.findViewById(R.id.resultedVideoView);
        // Polls up to 250 times at 20 ms, about 5 s, idling TestMedia each round until the preview
        // has a drawable.
        for (int i = 0; i < 250 && preview.getDrawable() == null; i++) {
            TestMedia.idle();
            Thread.sleep(20);
        }
        assertNotNull(preview.getDrawable());

        // A second extraction keeps the first one's images.
        TestMedia.tap(result.findViewById(R.id.btn_Back));
        run(3);
        names = out("Images").list();
        Arrays.sort(names);
        // The second run inserts "1_" after the base name and counts from 001 again.
        assertArrayEquals(new String[]{"ExtImages001.jpg", "ExtImages002.jpg", "ExtImages003.jpg", "ExtImages004.jpg",
                "ExtImages1_001.jpg", "ExtImages1_002.jpg", "ExtImages1_003.jpg", "ExtImages1_004.jpg"}, names);
    }

    @Test
    public void fadeInStartsDark() {
        run(4);
        File file = out("Videos/FadeInEffect.mp4");
        assertEquals(4, TestMedia.seconds(file), 0.3);
        // A mean below 20 means near black at the first frame; above 40 at 3 s means it has faded
        // in.
        assertTrue(mean(frame(file, 0)) < 20);
        assertTrue(mean(frame(file, 3)) > 40);
    }

    @Test
    public void compressWrites160x120() {
        run(5);
        File file = out("Videos/CompressVideo.mp4");
        assertEquals("160,120", TestMedia.probe(file, "stream=width,height"));
        assertEquals(4, TestMedia.seconds(file), 0.3);
    }

    // Also the name counter: with TrimVideo.mp4 there, the reverse writes TrimVideo1.mp4.
    @Test
    public void reverseWritesThePartBackwardsUnderTheNextName() throws IOException {
        out("Videos").mkdirs();
        // An empty TrimVideo.mp4 forces the name counter on to TrimVideo1.mp4.
        out("Videos/TrimVideo.mp4").createNewFile();
        run(6);
        File file = out("Videos/TrimVideo1.mp4");
        assertEquals(file.getPath(), AppState.videoPath);
        // Its frame at t is the source's at 4.96 - t (the part's last frame is at 4.96).
        File source = new File(AppState.selectedVideoPath);
        // A difference below 2 out of 255 means the same picture; the second pair is 4.96 − 3.9 =
        // 1.06.
        assertTrue(diff(frame(file, 0), frame(source, 4.96)) < 2);
        assertTrue(diff(frame(file, 3.9), frame(source, 1.06)) < 2);
    }

    private void run(int tool) {
        TestMedia.tap(TestMedia.page(activity, tool).findViewById(R.id.btnOk));
        TestMedia.awaitEdit();
    }

    private static File out(String name) {
        return new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/" + name);
    }

    /** The frame at this second as 32x24 grey bytes. */
    private static byte[] frame(File file, double second) {
        try {
            // -ss before -i seeks in the input, and one frame scaled to 32x24 grey comes out as
            // 768 raw bytes on stdout; readAllBytes returns once ffmpeg closes its output.
            return new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "" + second, "-i", file.getPath(), "-frames:v",
                    "1", "-s", "32x24", "-pix_fmt", "gray", "-f", "rawvideo", "-").start().getInputStream().readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double mean(byte[] grey) {
        // Mean brightness on 0..255, as the distance from a black frame of the same length.
        return diff(grey, new byte[grey.length]);
    }

    private static double diff(byte[] a, byte[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            // The & 255 reads bytes as unsigned, so (byte) -56 counts as 200; a's length sets the
            // count, so b must be at least as long.
            sum += Math.abs((a[i] & 255) - (b[i] & 255));
        }
        // An empty frame gives 0.0/0, NaN, which fails every comparison in the asserts.
        return sum / a.length;
    }
}
