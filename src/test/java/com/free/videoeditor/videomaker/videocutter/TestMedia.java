/*
 * Holds the helpers the editor tests share. video and probe run the ffmpeg and ffprobe
 * command-line tools through run. openEditor feeds the probed duration and audio facts to
 * Robolectric's metadata and player shadows before building VideoEditingActivity, so the editor
 * sees the real video. page, tap, awaitEdit and idle drive the built activity on the main looper,
 * and forgetProviderRoots resets FileProvider between tests. All of them read and write the static
 * AppState, so they are called in the order a user would act.
 */
package com.free.videoeditor.videomaker.videocutter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.VideoEditingActivity;

import common.app.shared.core.util.state.AppState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Test data and the device's media part: short videos made by ffmpeg from its lavfi sources, whose
 * real facts (read with ffprobe) are registered with Robolectric's media shadows.
 */
public final class TestMedia {

    /** Stands in for the device's player: it keeps the PlaybackParams it is given. */
    @Implements(MediaPlayer.class)
    public static class PlayerWithParams extends ShadowMediaPlayer {
        /**
         * Starts as a default PlaybackParams, so a get before any set returns an object rather
         * than null.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /** A 320x240 testsrc video of these seconds, with a sine audio track when audio is true. */
    public static File video(String name, int seconds, boolean audio) {
        // Written to the app's cache directory; -y lets a repeated name overwrite the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                "-i", "testsrc=duration=" + seconds + ":size=320x240:rate=25"));
        if (audio) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds));
        }
        args.addAll(Arrays.asList("-pix_fmt", "yuv420p", file.getPath()));
        run(args.toArray(new String[0]));
        return file;
    }

    /** What ffprobe says of the entries, e.g. "format=duration" or "stream=codec_type". */
    public static String probe(File file, String entries) {
        // csv=p=0 prints only the values, one per line, with no section names; a video with sound
        // prints both video and audio for stream=codec_type.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath()).trim();
    }

    public static double seconds(File file) {
        // The duration prints in seconds with decimals, so 4.000000 gives 4.0; error text in the
        // output makes the parse throw NumberFormatException.
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** Opens the editor on this video as a pick does, and prepares its player with the video's facts. */
    public static VideoEditingActivity openEditor(File video) {
        Context context = RuntimeEnvironment.getApplication();
        // Sets the same AppState fields a pick sets, before the activity is built.
        AppState.selectedVideoUri = Uri.fromFile(video);
        AppState.selectedVideoPath = video.getPath();
        // In milliseconds, as the shadows expect: 4.0 s becomes 4000.
        String duration = String.valueOf(Math.round(seconds(video) * 1000));
        boolean audio = probe(video, "stream=codec_type").contains("audio");
        // The facts are registered under both the path and the file Uri, so the activity finds
        // them whichever form it passes the retriever.
        for (DataSource source : new DataSource[]{DataSource.toDataSource(video.getPath()),
                DataSource.toDataSource(context, AppState.selectedVideoUri)}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
            if (audio) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            }
        }
        VideoEditingActivity activity = Robolectric.buildActivity(VideoEditingActivity.class).setup().get();
        idle();
        try {
            MediaPlayer player = new MediaPlayer();
            // MediaInfo gives the shadow player the duration and a 0 ms preparation delay, so
            // prepare completes at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(duration), 0));
            player.setDataSource(video.getPath());
            player.prepare();
            // The shadow VideoView never prepares itself, so its prepared listener is called with
            // this player, as a real prepare would.
            shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return activity;
    }

    /** Taps the tool in the row as the user does and returns the pager's current page. */
    public static View page(VideoEditingActivity activity, int tool) {
        // Scrolling first lays out the tool's row; otherwise findViewHolderForAdapterPosition
        // would give null.
        activity.toolsRecycler.scrollToPosition(tool);
        idle();
        activity.toolsRecycler.findViewHolderForAdapterPosition(tool).itemView.performClick();
        idle();
        // The page is found from the pager's current item and FragmentPagerAdapter's switcher tag.
        int current = ((ViewPager) activity.findViewById(R.id.editing_viewPager)).getCurrentItem();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.editing_viewPager + ":" + current).requireView();
    }

    /** Runs the main looper until the edit's ffmpeg has finished and its result is shown. */
    public static void awaitEdit() {
        // Allows the edit up to 60 s of wall time; each round idles the main looper so that
        // results posted to it are handled, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 60_000;
        while (!shown() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!shown()) {
            throw new AssertionError("the edit did not finish");
        }
    }

    // showResult keeps the path of the edit that startEditing began.
    private static boolean shown() {
        // A null resultPath means nothing has been shown yet; comparing with videoPath stops an
        // earlier edit's result from counting.
        return AppState.resultPath != null && AppState.resultPath.equals(AppState.videoPath);
    }

    /** A confirmed single tap, as the pages' gesture detectors wait for one. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at (1,1), 50 ms apart, make one short tap inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // 500 ms of looper time passes the double-tap timeout, after which a gesture detector
        // confirms the single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** FileProvider caches its roots statically; Robolectric gives each test a new external storage. */
    public static void forgetProviderRoots() throws Exception {
        // sCache is FileProvider's private static map from authority to path strategy; clearing it
        // makes the next Uri build its roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void idle() {
        // Runs every task now due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String run(String... command) {
        try {
            // Errors are merged into the output, so a failure shows up in the text the caller
            // parses.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // All output is read before waitFor, so a full pipe cannot stall the process; the
            // bytes are decoded with the default charset.
            String output = new String(process.getInputStream().readAllBytes());
            process.waitFor();
            return output;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
