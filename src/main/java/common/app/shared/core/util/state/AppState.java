/*
 * Plain public static fields with no synchronisation and no reset: each screen writes what it
 * produces and later screens read it. MediaControllerTahir writes the range fields together,
 * VideoView_Tahir writes the player and duration, and each listener field holds whichever object
 * registered last. Because values outlive a screen, tests reset playbackSpeed before each run.
 */
package common.app.shared.core.util.state;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;

import app.styles.listener.EditStateListener;
import common.app.shared.core.util.listeners.ProcessCallback;
import common.app.shared.core.util.listeners.RetryListener;

import java.io.File;

/**
 * State shared by the screens for the life of the process. Times are in milliseconds unless the
 * name says seconds.
 */
public class AppState {
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    // The picked or recorded video.
    public static Uri selectedVideoUri;
    public static String selectedVideoPath;
    public static File recordedFile;

    // The prepared player of the editor and the part of the video to edit.
    public static MediaPlayer mediaPlayer;
    public static long durationMs;
    public static long startMs;
    public static long endMs;
    /**
     * Always endMs − startMs as writeRange sets it, so 1000..5000 gives 4000.
     */
    public static long offsetMs;
    // "start s-end s", each as DateUtils.formatElapsedTime writes it.
    public static String timeRange;
    /**
     * The length in seconds that timeRange spans: "59:58 s-1:00:04 s" gives 6.0.
     */
    public static double durationSeconds;
    // Above 1 a speed-up factor, below 1 a negative slow-down factor (0.5x is -2.0).
    public static float playbackSpeed = 1.0f;
    public static float outputSpeed = 1.0f;

    public static int selectedPage;
    public static int editType;
    public static String outputPath;
    public static String resultPath;
    public static String videoPath;
    public static Uri resultUri;
    public static boolean fragmentReady;

    public static RetryListener retryListener;
    public static EditStateListener editStateListener;
    /**
     * Replaced by each new MediaControllerTahir in its constructor.
     */
    public static ProcessCallback processCallback;
}
