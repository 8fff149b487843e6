/*
 * Runs a video editing screen: it loads the video chosen in AppState into a custom video view,
 * lists seven edit tools in a horizontal picker linked to a pager, and turns the chosen tool into
 * an ffmpeg-style argument list. startEditing picks an unused output file, maps the playback speed
 * to setpts and atempo values, and pushes a progress fragment tagged "EditProgressView".
 * runEditCommand then builds the arguments and passes them to executeFfmpeg. Progress and results
 * come back through the response object's callbacks to AppState.editStateListener, which onCreate
 * sets to this activity, so onProgressMessage and onEditResult forward them to that fragment.
 * Shared state lives in static AppState fields and in the static instance field that getInstance
 * returns.
 */
package com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.EditorPagerAdapter;
import app.ui.adapter.PickerTextAdapter;
import app.ads.AdManager;
import support.video.editor.tools.common.transformers.EditPageTransformer;
import common.app.shared.core.util.state.AppState;
import app.styles.listener.EditStateListener;
import common.app.shared.core.util.listeners.RetryListener;
import app.styles.model.EditTool;

import com.free.videoeditor.videomaker.videocutter.CustomVideoViewTahir.MediaControllerTahir;
import com.free.videoeditor.videomaker.videocutter.CustomVideoViewTahir.VideoView_Tahir;
import com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir.EditProgressFragment;
import com.free.videoeditor.videomaker.videocutter.R;

import e.a.a.d_2;
import e.a.a.h;
import e.a.a.i;
import e.a.a.j;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Silences the lint warning for keeping an activity in a static field, which instance does.
 */
@SuppressLint({"StaticFieldLeak"})
public class VideoEditingActivity extends AppCompatActivity implements EditStateListener, RetryListener, VideoView_Tahir.VideoViewCallback {
    // Set in onCreate and returned by getInstance; runEditCommand and retry reach the activity
    // through it.
    public static VideoEditingActivity instance;
    public MediaControllerTahir mediaController;
    public VideoView_Tahir videoView;
    View editLayout;
    public View bottomLayout;
    // Pixel height for the 16:9 preview, computed in adjustVideoHeight's posted runnable; it stays
    // 0 until that runnable has run.
    private int videoHeight;
    // Copy of the last fullscreen state from onFullscreenChanged, read by onBackPressed.
    private boolean fullscreen;
    private FrameLayout bannerLayout;
    private ViewPager editPager;
    public RecyclerView toolsRecycler;
    // The index of each entry is the option number that runEditCommand switches on, so the order
    // of adds in setupEditTools matters.
    List<EditTool> editTools = new ArrayList<>();
    public ConstraintLayout surfaceLayout;
    public ImageView playButton, backButton;
    // Set by executeFfmpeg for each run; finishEditing passes it and ffmpegTask back in. It is
    // null before the first edit, and finishEditing's catch block absorbs the failed call.
    private h ffmpegRunner;
    private j ffmpegTask;
    private Fragment progressFragment;
    // Both values are written by startEditing before runEditCommand reads them through
    // Float.parseFloat. They are static, so they are shared across instances.
    private static String audioTempo;
    private static String videoPts;

    // Called from onCreate after setupEditTools. It binds the views, wires the buttons and loads
    // AppState.selectedVideoUri into the video view.
    private void initViews() {
        videoView = (VideoView_Tahir) findViewById(R.id.myvideoView);
        backButton = findViewById(R.id.backPress);
        playButton = findViewById(R.id.button);
        bannerLayout = findViewById(R.id.fb_banner);
        ImageView cancel = (ImageView) findViewById(R.id.cancelBtn);
        surfaceLayout = (ConstraintLayout) findViewById(R.id.surfaceview_videoediting);
        ConstraintLayout mainVideoEditing = (ConstraintLayout) findViewById(R.id.main_videoediting);
        playButton.setOnClickListener(this::onPlayClicked);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                VideoEditingActivity.this.onBackPressed();
            }
        });
        cancel.setOnClickListener(this::onCancelClicked);
        this.mediaController = (MediaControllerTahir) findViewById(R.id.mediacontroller_tahir);
        this.editLayout = findViewById(R.id.videoedit_layout);
        this.bottomLayout = findViewById(R.id.layout10_tahir);
        // The controller is attached before the URI is set, so the view already has it when
        // loading starts.
        this.videoView.setMediaControllerTahir(this.mediaController);
        // Only posts a measurement; the height is applied after the layout pass.
        adjustVideoHeight();
        this.videoView.setVideoViewCallback(this);
        this.videoView.setVideoURI(AppState.selectedVideoUri);
        // Playback errors are reported to AppState.processCallback with the error code, when a
        // callback is set.
        this.videoView.setOnErrorListener((mp, what, extra) -> {
            if (AppState.processCallback != null) {
                AppState.processCallback.onError("Something went wrong reason : " + what);
            }
            return false;
        });
        // Runs a "-version" command whose output is ignored.
        probeFfmpeg();
    }

    // Despite its name, this only checks the HAS_AUDIO metadata for "yes". A video with no audio
    // track, a path that can't be read, or a null metadata value, which fails on equals, all give
    // false.
    private boolean isVideoValid(String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            retriever.release();
            return hasAudio.equals("yes");
        } catch (Exception e) {
            return false;
        }
    }

    // Wraps the arguments in a response object and starts them through the runner. The response's
    // onStart sets AppState.durationSeconds, b turns output lines into percentages, a reports
    // success, and d handles failure. Failures while starting are logged and shown as a toast.
    private void executeFfmpeg(String[] commandString) {
        d_2 ffmpegExecuteResponse = new d_2() {
            @Override
            public void a() {
                // Reports success with AppState.resultPath. The listener is this activity, so the
                // result reaches onEditResult and the progress fragment.
                AppState.editStateListener.onEditResult(true, AppState.resultPath);
            }

            @Override
            public void b(String message) {
                // Worked example: a line holding "time=00:00:05.00" with durationSeconds 10.0
                // gives 0*3600 + 0*60 + 5.0 = 5.0 s, so 5.0 / 10.0 * 100 = 50.0 and "50.0" is sent
                // to onProgressMessage.
                double totalTimeSeconds = AppState.durationSeconds;
                // ffmpeg reports the encoded position as "time=hh:mm:ss.xx"
                Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
                Scanner scanner = new Scanner(message);
                String currentProgressTime = scanner.findWithinHorizon(timePattern, 0);
                if (currentProgressTime != null) {
                    String[] parts = currentProgressTime.split(":");
                    // While durationSeconds is 0, for example before onStart has set it, no
                    // progress is sent.
                    if (totalTimeSeconds != 0) {
                        try {
                            // Hours and minutes are whole numbers; the seconds part keeps its
                            // fraction, so it is parsed as a float.
                            double progress = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Float.parseFloat(parts[2]);
                            double completed = (progress / totalTimeSeconds) * 100;
                            AppState.editStateListener.onProgressMessage(String.valueOf(completed));
                        } catch (NumberFormatException e) {
                            Log.d("VideoEditingActivity", "onProgress: " + e);
                        }
                    }
                }
            }

            @Override
            public void c(String message) {
                // Only shows a "Successful" toast; the result itself is delivered by a().
                Toast.makeText(VideoEditingActivity.this.getApplicationContext(), "Successful", Toast.LENGTH_SHORT).show();
            }

            // A failed edit closes the progress screen at once, so a() finds no screen to show a
            // result on. After a cancel the screen is already gone and nothing more happens; a
            // screen in the background (its state saved) can't be changed.
            @Override
            public void d(String message) {
                Log.e("VideoEditingActivity", "onFailure: " + message);
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (!fragmentManager.isStateSaved() && fragmentManager.popBackStackImmediate("EditProgressView", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                    Toast.makeText(getApplicationContext(), "UnKnown Error Occurred", Toast.LENGTH_SHORT).show();
                    // finishEditing resumes the preview and notifies the process callback before
                    // the video view is told editing stopped.
                    finishEditing();
                    videoView.onEditingStopped();
                }
            }

            @Override
            public void onStart() {
                // AppState.timeRange is split at "-" into a start and an end, and each side is cut
                // at its first "s". Worked example: "0:05s-0:15s" gives "0:05" and "0:15", which
                // become "00:0:05" and "00:0:15" and parse to a difference of 10.0 seconds.
                String[] TimeRange = AppState.timeRange.split("-");
                String StartTime = TimeRange[0].substring(0, TimeRange[0].indexOf("s"));
                String EndTime = TimeRange[1].substring(0, TimeRange[1].indexOf("s"));
                Pattern tempPattern = Pattern.compile("\\d:\\d{2}:\\d{2}");
                Matcher startMatcher = tempPattern.matcher(StartTime.trim());
                Matcher endMatcher = tempPattern.matcher(EndTime.trim());
                // A time that isn't in h:mm:ss form gets an "00:" hour prefix, so both strings
                // have the three fields the "hh:mm:ss" format expects.
                if (!startMatcher.matches()) {
                    StartTime = "00:" + StartTime;
                }

                if (!endMatcher.matches()) {
                    EndTime = "00:" + EndTime;
                }

                SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss");
                Date startTime = null;
                Date endTime = null;
                try {
                    startTime = df.parse(StartTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    endTime = df.parse(EndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Both times are parsed against the same base date, so only their difference
                // counts. It is converted from milliseconds to seconds for the progress maths in
                // b().
                double totalTimeSeconds = (endTime.getTime() - startTime.getTime()) / 1000.0;
                AppState.durationSeconds = totalTimeSeconds;
            }
        };
        try {
            // The task handle kept in ffmpegTask lets finishEditing act on this particular run
            // later.
            ffmpegRunner = h.d(getApplicationContext());
            ffmpegTask = ffmpegRunner.c(commandString, ffmpegExecuteResponse);
        } catch (Exception e) {
            Log.e("VideoEditingActivity", "executeCommand:Error " + e.getMessage());
            Toast.makeText(getApplicationContext(), "UnKnown Error Occurred", Toast.LENGTH_SHORT).show();
        }
    }

    // Picks the first unused name in VideoEditorApp/Videos: CompressVideo.mp4, then
    // CompressVideo1.mp4, CompressVideo2.mp4 and so on. If the first two already exist, it returns
    // CompressVideo2.mp4. Only the name is chosen; no file is created.
    private File getCompressVideoFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/Videos");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String baseName = "CompressVideo";
        String ext = ".mp4";
        File file = new File(folder, baseName + ext);
        int counter = 0;
        while (file.exists()) {
            file = new File(folder, baseName + (++counter) + ext);
        }
        return file;
    }

    // Same naming scheme as the compress file, with the TrimVideo base name. It is used for trim,
    // slow motion, reverse and any unknown option.
    private File getTrimVideoFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/Videos");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String baseName = "TrimVideo";
        String ext = ".mp4";
        File file = new File(folder, baseName + ext);
        int counter = 0;
        while (file.exists()) {
            file = new File(folder, baseName + (++counter) + ext);
        }
        return file;
    }

    // Same naming scheme in VideoEditorApp/Audios, with the ExtAudio base name and an .mp3
    // extension.
    private File getExtractAudioFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/Audios");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String baseName = "ExtAudio";
        String ext = ".mp3";
        File file = new File(folder, baseName + ext);
        int counter = 0;
        while (file.exists()) {
            file = new File(folder, baseName + (++counter) + ext);
        }
        return file;
    }

    private File getExtractImagesFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/Images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Each candidate name holds "%03d", which ffmpeg expands per written frame:
        // ExtImages001.jpg, ExtImages002.jpg and so on. A candidate whose first frame exists is
        // taken, so the next extraction writes ExtImages1_001.jpg and so on.
        String baseName = "ExtImages" + "%03d";
        String ext = ".jpg";
        // The returned path keeps the "%03d" pattern, so AppState.outputPath and resultPath hold
        // the pattern, not a single image file.
        File file = new File(folder, baseName + ext);
        int counter = 0;
        // String.format puts 1 into the pattern: "ExtImages%03d.jpg" is checked as
        // "ExtImages001.jpg".
        while (new File(folder, String.format(file.getName(), 1)).exists()) {
            file = new File(folder, "ExtImages" + (++counter) + "_%03d" + ext);
        }
        return file;
    }

    // Returns the most recently created activity, or null before any onCreate has run.
    public static VideoEditingActivity getInstance() {
        return instance;
    }

    // Same naming scheme as the compress file, with the FadeInEffect base name.
    private File getFadeInVideoFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/Videos");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String baseName = "FadeInEffect";
        String ext = ".mp4";
        File file = new File(folder, baseName + ext);
        int counter = 0;
        while (file.exists()) {
            file = new File(folder, baseName + (++counter) + ext);
        }
        return file;
    }

    // Fills the tool list in option order, 0 Trim to 6 Reverse, and connects the picker and the
    // pager. The adapter receives this activity twice, presumably as the listener that receives
    // onPageSelected.
    private void setupEditTools() {
        toolsRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(toolsRecycler);
        editTools.add(new EditTool(R.drawable.trim_tahirico, "Trim Video"));
        editTools.add(new EditTool(R.drawable.slowmotion_tahiricon, "Slow Motion"));
        editTools.add(new EditTool(R.drawable.audio_tahiricon, "Extract Audio"));
        editTools.add(new EditTool(R.drawable.extract_tahiricon, "Extract Images"));
        editTools.add(new EditTool(R.drawable.fade_tahiricon, "FadeIn Effect"));
        editTools.add(new EditTool(R.drawable.compression_tahiricon, "Compress Video"));
        editTools.add(new EditTool(R.drawable.ic_reverse_video,"Reverse Video"));
        PickerTextAdapter toolsAdapter = new PickerTextAdapter(getApplicationContext(), editTools, toolsRecycler, this, this);
        snapHelper.attachToRecyclerView(toolsRecycler);

        // The pager's pages come from EditorPagerAdapter and are managed by the activity's
        // fragment manager.
        EditorPagerAdapter pagerAdapter = new EditorPagerAdapter(getSupportFragmentManager());
        editPager = (ViewPager) findViewById(R.id.editing_viewPager);
        editPager.setAdapter(pagerAdapter);
        editPager.setCurrentItem(0);
        // Keeps up to six pages on each side of the current one alive, so swiping between tools
        // does not rebuild their pages.
        editPager.setOffscreenPageLimit(6);
        editPager.setPageTransformer(true, new EditPageTransformer());
        // A horizontal, non-reversed layout, so the list order matches the option numbers from
        // left to right.
        toolsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.scrollToPosition(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, ad banner and the static references are set up before any view lookup that
        // depends on them.
        setContentView(R.layout.videoediting_activity_tahir);
        getSupportActionBar().hide();
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.fb_banner);
        AdManager.getInstance().loadAdmobBanner(this, adContainer);
        instance = this;
        // From here on, every edit result and progress line reaches this activity through
        // AppState.editStateListener.
        AppState.editStateListener = this;
        bannerLayout = findViewById(R.id.fb_banner);
        // Each support check only decides whether its probe runs or a toast is shown; setup
        // continues either way.
        if (h.d(this).f()) {
            probeFfmpegSupport();
        } else {
            Toast.makeText(this, "This feature does not support in your device", Toast.LENGTH_SHORT).show();
        }
        if (i.d(this).e()) {
            probeFfprobeSupport();
        } else {
            Toast.makeText(this, "This feature does not support in your device", Toast.LENGTH_SHORT).show();
        }
        // Tools and pager are set up first; then initViews binds the player and loads the video.
        setupEditTools();
        initViews();
    }

    // Looks the fragment up by tag on every call. It does nothing when the fragment has been
    // removed, for example after d() popped it.
    @Override
    public void onProgressMessage(String progress) {
        this.progressFragment = getSupportFragmentManager().findFragmentByTag("EditProgressView");
        Fragment fragment = this.progressFragment;
        if (fragment instanceof EditProgressFragment) {
            ((EditProgressFragment) fragment).updateProgress(progress);
        }
    }

    // Forwards the success flag and output path in the same way; if the progress fragment is gone,
    // the result is dropped.
    @Override
    public void onEditResult(boolean success, String path) {
        this.progressFragment = getSupportFragmentManager().findFragmentByTag("EditProgressView");
        Fragment fragment = this.progressFragment;
        if (fragment instanceof EditProgressFragment) {
            ((EditProgressFragment) fragment).showResult(success, path);
        }
    }

    // Hides the play button while the edit runs and always starts option 0, using the current
    // AppState range and speed.
    private void onPlayClicked(View view) {
        playButton.setVisibility(View.GONE);
        startEditing(0);
    }

    // Stops the run through finishEditing; the progress fragment is not removed here.
    private void onCancelClicked(View view) {
        finishEditing();
    }

    // Only b and c are overridden, and both are empty, so any output of the "-version" run is
    // discarded.
    private void probeFfmpeg() {
        h ffmpeg = h.d(this);
        d_2 ffmpegExecuteResponse = new d_2() {
            @Override
            public void b(String message) {
            }

            @Override
            public void c(String message) {
            }
        };
        ffmpeg.c(new String[]{"-version"}, ffmpegExecuteResponse);
    }

    // This callback and the completion, start and stop callbacks below are empty; only fullscreen
    // changes affect this screen.
    @Override
    public void onVideoPrepared(MediaPlayer mp) {
    }

    @Override
    public void onVideoCompletion(MediaPlayer mp) {
    }

    @Override
    public void onVideoStart(MediaPlayer mp) {
    }

    @Override
    public void onVideoStopped(MediaPlayer mp) {
    }

    // Fullscreen fills the parent and hides the bottom bar, and the exit path restores the stored
    // 16:9 height.
    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // Stored so onBackPressed can leave fullscreen before leaving the screen.
        this.fullscreen = fullscreen;
        if (fullscreen) {
            ViewGroup.LayoutParams rlp = this.editLayout.getLayoutParams();
            rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.editLayout.setLayoutParams(rlp);
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams rlp2 = this.editLayout.getLayoutParams();
            rlp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Restores the height measured by adjustVideoHeight; if that measurement has not run
            // yet, this is 0.
            rlp2.height = this.videoHeight;
            this.editLayout.setLayoutParams(rlp2);
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    // Pages 0 and 1 keep the play button, which always starts option 0. Higher pages hide it and
    // record the position for retry.
    @Override
    public void onPageSelected(int position) {
        ImageView imageView;
        int visibility;
        if (position > 1) {
            // selectedPage changes only for pages above 1, so after choosing page 0 or 1, retry
            // still uses the last higher page stored.
            AppState.selectedPage = position;
            imageView = this.playButton;
            visibility = View.GONE;
        } else {
            imageView = this.playButton;
            visibility = View.VISIBLE;
        }
        imageView.setVisibility(visibility);
        // Moves the pager to the chosen page, so the picker and the pager show the same tool.
        this.editPager.setCurrentItem(position);
    }

    // Resumes the preview and notifies AppState.processCallback. Only when the runner's e check
    // passes for the stored task does it call g on that task and delete whatever exists at
    // AppState.outputPath. Every exception is swallowed, including the one raised when no edit has
    // run yet.
    public void finishEditing() {
        this.videoView.start();
        if (AppState.processCallback != null) {
            AppState.processCallback.onFinish();
        }
        try {
            if (this.ffmpegRunner.e(this.ffmpegTask)) {
                this.ffmpegRunner.g(this.ffmpegTask);
                File file = new File(AppState.outputPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception unused) {
        }
    }

    // Prepares one edit: records the type, pauses playback, adjusts the range, picks the output
    // file, works out the speed values and shows the progress screen before runEditCommand starts
    // the command.
    public void startEditing(int option) {
        File file = null;
        // A trim at normal speed over the whole video needs no processing, so the unchanged
        // source is reported and ffmpeg is not run. The other tools change the whole video too.
        if ((option == 0 || option == 1) && AppState.playbackSpeed == 1.0f
                && AppState.startMs <= 0 && AppState.endMs >= AppState.durationMs) {
            if (AppState.processCallback != null) {
                AppState.processCallback.onUnchanged(AppState.selectedVideoUri);
                return;
            }
            return;
        }
        AppState.editType = option;
        // Paused here so the preview is not playing while the command runs; finishEditing starts
        // it again.
        this.videoView.pause();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getApplicationContext(), AppState.selectedVideoUri);
        // The duration, in milliseconds.
        long fullDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            retriever.release();
        } catch (Exception unused) {
        }
        // When offsetMs is below 1000, the range is widened by the shortfall. The end moves later
        // if there is room, otherwise the start moves earlier. Worked example with offsetMs 400
        // and a 10000 ms video: endMs 8000 becomes 8600. With endMs 9800 there is too little room
        // after it, so startMs 3000 becomes 2400. If neither fits, the range stays as it is.
        if (AppState.offsetMs < 1000) {
            if (fullDuration - AppState.endMs > 1000 - AppState.offsetMs) {
                AppState.endMs += 1000 - AppState.offsetMs;
            } else if (AppState.startMs > 1000 - AppState.offsetMs) {
                AppState.startMs -= 1000 - AppState.offsetMs;
            }
        }
        if (AppState.processCallback != null) {
            AppState.processCallback.onStart();
        }
        // Each getter is called twice, and both calls return the same name because neither creates
        // the file.
        if (option == 0 || option == 1) {
            AppState.outputPath = getTrimVideoFile().getAbsolutePath();
            file = getTrimVideoFile();
        } else if (option == 2) {
            AppState.outputPath = getExtractAudioFile().getAbsolutePath();
            file = getExtractAudioFile();
        } else if (option == 3) {
            AppState.outputPath = getExtractImagesFile().getAbsolutePath();
            file = getExtractImagesFile();
        } else if (option == 4) {
            AppState.outputPath = getFadeInVideoFile().getAbsolutePath();
            file = getFadeInVideoFile();
        } else if (option == 5) {
            AppState.outputPath = getCompressVideoFile().getAbsolutePath();
            file = getCompressVideoFile();
        } else {
            AppState.outputPath = getTrimVideoFile().getAbsolutePath();
            file = getTrimVideoFile();
        }
        // resultPath and outputPath name the same file; a() reports resultPath and finishEditing
        // deletes outputPath.
        AppState.resultPath = file.getPath();
        String videoSpeed = String.valueOf(AppState.playbackSpeed);
        // Maps AppState.playbackSpeed to the setpts factor and atempo value. Speeds above 1 speed
        // the video up: 2.0 gives pts 0.5 and tempo 2.0, and 4.0 gives pts 0.25 and tempo 2.0.
        // Speeds below 1 are negative slow-down factors: -2.0 gives pts 2.0 and tempo 0.5, and
        // -4.0 gives pts 4.0 and tempo 0.5. At exactly 1.0 both are 1.0.
        if (AppState.playbackSpeed > 1.0d) {
            if (videoSpeed.equals("2.0")) {
                videoPts = (1.0d / Double.parseDouble(videoSpeed)) + "";
                audioTempo = "2.0";
            } else {
                double videoSpeedInvert = Double.parseDouble(videoSpeed);
                videoPts = (1.0d / videoSpeedInvert) + "";
                audioTempo = (videoSpeedInvert / 2.0d) + "";
            }
        } else if (AppState.playbackSpeed < 1.0d) {
            if (videoSpeed.equals("-2.0")) {
                videoPts = (Double.parseDouble(videoSpeed) * (-1.0d)) + "";
                audioTempo = "0.5";
            } else {
                double videoSpeedInvert2 = Double.parseDouble(videoSpeed) * (-1.0d);
                videoPts = videoSpeedInvert2 + "";
                audioTempo = (2.0d / videoSpeedInvert2) + "";
            }
        } else {
            videoPts = "1.0";
            audioTempo = "1.0";
        }
        // An empty or "null" value falls back to these defaults: pts 1.0 and tempo 0.5.
        if (audioTempo == null || audioTempo.isEmpty() || audioTempo.equals("null")) {
            audioTempo = "0.5";
        }
        if (videoPts == null || videoPts.isEmpty() || videoPts.equals("null")) {
            videoPts = "1.0";
        }
        // The tag and the back-stack name are both "EditProgressView": the callbacks find the
        // fragment by that tag, and d() pops it by that name.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("EditProgressView");
        ft.add(R.id.main_videoediting, new EditProgressFragment(), "EditProgressView");
        ft.commit();
        // Paired with onEditingStopped on every failure path that removes the progress screen.
        this.videoView.onEditingStarted();
        runEditCommand(option);
    }

    // Option values follow the order in which setupEditTools adds the tools: 0 Trim through 6
    // Reverse. retry passes AppState.selectedPage here.
    private void runEditCommand(int option) {
        switch (option) {
            case 0:
            case 1:
                // The filter graph maps [0:a], so a video without an audio track is rejected here
                // rather than passed to the command.
                if (isVideoValid(AppState.selectedVideoPath)) {
                    // "-ss" and "-t" before "-i" cut the part from the input, so a speed change
                    // acts on the part alone. Both times are whole seconds by integer division. For example, startMs 2500 gives 2, and a 7900 ms range
                    // gives "-t 7".
                    executeFfmpeg(new String[]{"-ss", "" + (AppState.startMs / 1000), "-t", "" + ((AppState.endMs - AppState.startMs) / 1000), "-y", "-i", AppState.selectedVideoPath, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", "-filter_complex", "[0:v]setpts=" + Float.parseFloat(videoPts) + "*PTS[v];[0:a]atempo=" + Float.parseFloat(audioTempo) + "[a]", "-map", "[v]", "-map", "[a]", "-b:v", "2097k", "-r", "60", "-vcodec", "mpeg4", AppState.outputPath});
                    return;
                }else {
                    Toast.makeText(getApplicationContext(), "Video file is defected", Toast.LENGTH_SHORT).show();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // The progress fragment was added with an asynchronous commit, so pending
                    // transactions are run first to make sure its back-stack entry exists before
                    // popping it.
                    fragmentManager.executePendingTransactions();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                    // Through getInstance this is normally the current activity; the preview
                    // resumes and the video view is told editing stopped.
                    getInstance().finishEditing();
                    getInstance().videoView.onEditingStopped();
                    return;
                }
            case 2:
                if (isVideoValid(AppState.selectedVideoPath)) {
                    // "-vn" drops the video, giving a 44100 Hz stereo mp3 at 256k. Here "-t" comes
                    // after "-i", so it limits the output length. Worked example: startMs 2500 and
                    // endMs 10400 give "-ss 2 -t 7".
                    executeFfmpeg(new String[]{"-ss", "" + (AppState.startMs / 1000), "-y", "-i", AppState.selectedVideoPath, "-t", "" + ((AppState.endMs - AppState.startMs) / 1000), "-vn", "-ar", "44100", "-ac", "2", "-b:a", "256k", "-f", "mp3", AppState.outputPath });
                    return;
                } else {
                    // Same cleanup as the trim branch: toast, pop the progress screen, resume the
                    // preview and stop editing.
                    Toast.makeText(getApplicationContext(),"Video has no idea",Toast.LENGTH_SHORT).show();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.executePendingTransactions();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                    getInstance().finishEditing();
                    getInstance().videoView.onEditingStopped();
                    return;
                }
            case 3:
                // "-an" drops the audio and "-r 1" writes one image per second of the cut into the
                // numbered "%03d" pattern chosen by getExtractImagesFile.
                executeFfmpeg(new String[]{"-ss", "" + (AppState.startMs / 1000), "-y", "-i", AppState.selectedVideoPath, "-an", "-r", "1", "-t", "" + ((AppState.endMs - AppState.startMs) / 1000), AppState.outputPath});
                return;
            case 4:
                // Cuts the range, copies the audio unchanged and applies a fade-in over the first
                // 5 seconds, plus a fade-out.
                executeFfmpeg(new String[]{"-ss", "" + (AppState.startMs / 1000), "-y", "-i", AppState.selectedVideoPath, "-t", "" + ((AppState.endMs - AppState.startMs) / 1000), "-acodec", "copy", "-vf", "fade=t=in:st=0:d=5,fade=t=out:st=" + (AppState.durationMs - 5) + ":d=5", AppState.outputPath});
                return;
            case 5:
                // Cuts the range and scales it down to 160x120 at 25 frames per second, with 150k
                // video and 48000 audio bitrates, stereo, at 22050 Hz.
                executeFfmpeg(new String[]{"-ss", "" + (AppState.startMs / 1000), "-y", "-i", AppState.selectedVideoPath, "-t", "" + ((AppState.endMs - AppState.startMs) / 1000), "-s", "160x120", "-r", "25", "-vcodec", "mpeg4", "-b:v", "150k", "-b:a", "48000", "-ac", "2", "-ar", "22050", AppState.outputPath});
                return;
            case 6:
                // The reverse and areverse filters play the cut range's video and audio backwards.
                executeFfmpeg(new String[]{"-ss", "" + (AppState.startMs / 1000), "-t", "" + ((AppState.endMs - AppState.startMs) / 1000), "-y", "-i", AppState.selectedVideoPath, "-vf", "reverse", "-af", "areverse", AppState.outputPath});
                return;
            // Any option above 6 runs no command.
            default:
                return;
        }
    }

    // Starts the last edit again with AppState.selectedPage as the option; any exception is
    // swallowed.
    @Override
    public void retry() {
        try {
            getInstance().startEditing(AppState.selectedPage);
        } catch (Exception unused) {
        }
    }

    // Posted so the width is read after layout. 405/720 is 9/16, which gives a 16:9 frame: a width
    // of 1080 gives 1080 * 405 / 720 = 607.5, truncated to 607.
    private void adjustVideoHeight() {
        this.editLayout.post(new Runnable() { 
            @Override // java.lang.Runnable
            public void run() {
                int width = VideoEditingActivity.this.editLayout.getWidth();
                VideoEditingActivity.this.videoHeight = (int) ((((float) width) * 405.0f) / 720.0f);
                ViewGroup.LayoutParams rlp = VideoEditingActivity.this.editLayout.getLayoutParams();
                rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rlp.height = VideoEditingActivity.this.videoHeight;
                VideoEditingActivity.this.editLayout.setLayoutParams(rlp);
                VideoEditingActivity.this.videoView.requestFocus();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen; otherwise it does the normal back handling.
        if (fullscreen) {
            videoView.setFullscreen(false);
        }
        else
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Playback is paused on resume too, so coming back to the screen never restarts the video
        // by itself.
        videoView.pause();
        super.onResume();
    }

    // Called from onCreate only when the h support check passes; it runs "-version" and discards
    // the output through empty handlers.
    private void probeFfmpegSupport() {
        h ffmpeg = h.d(this);
        d_2 ffmpegExecuteResponse = new d_2() {
            @Override
            public void b(String message) {
            }

            @Override
            public void c(String message) {
            }
        };
        ffmpeg.c(new String[]{"-version"}, ffmpegExecuteResponse);
    }

    // The same probe through i, run only when i's support check passes.
    private void probeFfprobeSupport() {
        i ffprobe = i.d(this);
        d_2 ffprobeExecuteResponse = new d_2() {
            @Override 
            public void b(String message) {
            }

            @Override 
            public void c(String message) {
            }
        };
        ffprobe.c(new String[]{"-version"}, ffprobeExecuteResponse);
    }
}
