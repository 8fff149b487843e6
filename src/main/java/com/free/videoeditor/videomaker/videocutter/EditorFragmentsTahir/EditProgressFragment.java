/*
 * Shows the progress of an edit and then the finished result with share, home and back actions.
 * The host calls updateProgress with percentage text while the edit runs, then showResult(true,
 * path). showResult stores the path in AppState.videoPath, hides the progress ring, loads a
 * preview with Glide and wires each button to its own GestureDetector. The share actions read
 * AppState.videoPath, so they depend on showResult having run. Cancel and back pop this fragment
 * and stop editing on the VideoEditingActivity singleton, home removes fragments by tag, and
 * tapping the preview restarts the host activity.
 */
package com.free.videoeditor.videomaker.videocutter.EditorFragmentsTahir;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import app.ads.AdManager;
import common.app.shared.core.util.state.AppState;
import common.app.shared.core.util.listeners.RetryListener;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ads.NativeAdLayout;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.free.videoeditor.videomaker.videocutter.R;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.VideoEditingActivity;

import java.io.File;

public class EditProgressFragment extends Fragment {


    /**
     * Kept so showResult can look up views later; showResult needs onCreateView to have run first.
     */
    private View rootView;

    /**
     * Visible only while the edit is running; showResult hides it.
     */
    private Button cancelButton;
    private ImageView playIcon;
    /**
     * Receives updateProgress calls and is hidden once the result is shown.
     */
    private CircularProgressIndicator progressIndicator;
    /**
     * Shows the preview, either a frame of the output video or the newest extracted image.
     */
    private ImageView resultImage;

    /**
     * These share and home buttons are assigned only in showResult, so they stay null until a
     * successful result arrives.
     */
    private ImageView instagramButton;
    private ImageView facebookButton;
    private ImageView whatsappButton;
    private ImageView youtubeButton;
    private ImageView othersButton;
    private ImageView homeButton;

    /**
     * Created in onCreateView; the Facebook share detector uses it.
     */
    private ShareDialog shareDialog;
    /**
     * Shared by the cancel and back buttons, so both do the same thing: show the activity's play
     * button again, drop this fragment from the back stack and end editing.
     */
    private final GestureDetector editProgressTapDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    VideoEditingActivity.getInstance().playButton.setVisibility(View.VISIBLE);
                    // POP_BACK_STACK_INCLUSIVE also removes the "EditProgressView" entry itself,
                    // not just the entries above it.
                    requireFragmentManager().popBackStack("EditProgressView", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    VideoEditingActivity.getInstance().finishEditing();
                    VideoEditingActivity.getInstance().videoView.onEditingStopped();
                    return true;
                }
            });

    /**
     * Builds Facebook share content from the result file and opens the share dialog; AUTOMATIC
     * mode lets the SDK pick how the dialog is shown.
     */
    private final GestureDetector facebookShareDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    // FileProvider turns the path into a content URI under this app's provider
                    // authority; a path outside the provider's configured roots makes this call
                    // throw.
                    Uri videoFileUri = FileProvider.getUriForFile(getContext(), "com.free.videoeditor.videomaker.videocutter.provider",new File(AppState.videoPath));
                    ShareVideo.Builder videoBuilder = new ShareVideo.Builder();
                    videoBuilder.setLocalUrl(videoFileUri);
                    ShareVideo video = videoBuilder.build();
                    ShareVideoContent.Builder builder = new ShareVideoContent.Builder();
                    builder.setVideo(video);
                    ShareVideoContent content = builder.build();
                    shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                    return true;
                }
            });

    private final GestureDetector instagramShareDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    shareToInstagram(AppState.videoPath);
                    return true;
                }
            });
    /**
     * Unlike the other targets, the raw path is parsed straight into a Uri instead of going
     * through FileProvider.
     */
    private final GestureDetector whatsappShareDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    shareToWhatsapp(Uri.parse(AppState.videoPath));
                    return true;
                }
            });

    private final GestureDetector youtubeShareDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    shareToYoutube(AppState.videoPath);
                    return true;
                }
            });

    private final GestureDetector otherShareDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    shareToOthers(AppState.videoPath);
                    return true;
                }
            });

    /**
     * Home action: removes the progress fragment and the edit fragment, each in its own
     * transaction, then ends editing on the activity.
     */
    private final GestureDetector closeFragmentsDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    Fragment progressFragment = getFragmentManager().findFragmentByTag("EditProgressView");

                    Fragment editFragment = getFragmentManager().findFragmentByTag("EditVideoFragment");

                    // findFragmentByTag returns null when no fragment carries the tag, so a
                    // missing fragment is skipped rather than removed.
                    if (progressFragment != null) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.remove(progressFragment);
                        transaction.commit();
                    }
                    if (editFragment != null) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.remove(editFragment);
                        transaction.commit();
                    }

                    VideoEditingActivity.getInstance().finishEditing();
                    VideoEditingActivity.getInstance().videoView.onEditingStopped();
                    return true;
                }
            });


    /**
     * Takes the percentage as text, for example "42.7": the ring is set to 42.7 out of 100 and
     * labelled "43 %", because %.0f rounds. Empty, null or "null" input is ignored, while other
     * non-numeric text makes parseDouble throw NumberFormatException.
     */
    @SuppressLint("DefaultLocale")
    public void updateProgress(String progress) {
        if (!TextUtils.isEmpty(progress) && progress != null && !progress.equals("null")) {
            progressIndicator.setMaxProgress(100.0);
            progressIndicator.setDirection(0);
            // The adapter ignores the value it is given and formats the captured string, so the
            // label reflects the text from the latest call.
            progressIndicator.setProgressTextAdapter(value -> String.format("%.0f", (Double.parseDouble(progress))) + " %");
            progressIndicator.setCurrentProgress(Double.parseDouble(progress));
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Same host registration as the other editor fragments; the last fragment to attach
            // sets the shared listener.
            AppState.retryListener = (RetryListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RetryListener");
        }
    }


    /**
     * Runs only on success; with false the progress UI stays as it is. Labels and buttons go
     * to full opacity and become active only here.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showResult(boolean success, String path) {
        if (success) {
            // Stored globally because the share detectors and onResultClicked read the path from
            // AppState, not from this call.
            AppState.videoPath = path;

            TextView txt_others = rootView.findViewById(R.id.txt_others);
            TextView txt_Facebook = rootView.findViewById(R.id.txt_Facebook);
            TextView txt_Whatsapp = rootView.findViewById(R.id.txt_Whatsapp);
            TextView txt_Insta = rootView.findViewById(R.id.txt_Insta);
            TextView txt_Youtube = rootView.findViewById(R.id.txt_Youtube);


            txt_others.setAlpha(1.0f);
            txt_Facebook.setAlpha(1.0f);
            txt_Whatsapp.setAlpha(1.0f);
            txt_Insta.setAlpha(1.0f);
            txt_Youtube.setAlpha(1.0f);

            // Cancel is hidden here, so once a result is shown, back is the remaining way to stop
            // editing.
            cancelButton.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            homeButton = (ImageView) rootView.findViewById(R.id.btn_Home);
            homeButton.setAlpha(1f);
            homeButton.setClickable(true);
            homeButton.setOnTouchListener((View v, MotionEvent e) -> onHomeTouch(v, e));

            ImageView backButton = (ImageView) rootView.findViewById(R.id.btn_Back);
            backButton.setOnTouchListener((View v, MotionEvent e) -> onBackTouch(v, e));


            facebookButton = (ImageView) rootView.findViewById(R.id.btn_Facebook);
            facebookButton.setClickable(true);
            facebookButton.setAlpha(1f);
            facebookButton.setOnTouchListener((View v, MotionEvent e) -> onFacebookTouch(v, e));

            instagramButton = (ImageView) rootView.findViewById(R.id.btn_Insta);
            instagramButton.setClickable(true);
            instagramButton.setAlpha(1f);
            instagramButton.setOnTouchListener((View v, MotionEvent e) -> onInstagramTouch(v, e));

            whatsappButton = (ImageView) rootView.findViewById(R.id.btn_Whatsapp);
            whatsappButton.setAlpha(1f);
            whatsappButton.setClickable(true);
            whatsappButton.setOnTouchListener((View v, MotionEvent e) -> onWhatsappTouch(v, e));

            youtubeButton = (ImageView) rootView.findViewById(R.id.btn_Youtube);
            youtubeButton.setClickable(true);
            youtubeButton.setAlpha(1f);
            youtubeButton.setOnTouchListener((View v, MotionEvent e) -> onYoutubeTouch(v, e));

            othersButton = (ImageView) rootView.findViewById(R.id.btn_Others);
            othersButton.setClickable(true);
            othersButton.setAlpha(1f);
            othersButton.setOnTouchListener((View v, MotionEvent e) -> onOthersTouch(v, e));


            if (AppState.editType == 2 || AppState.editType == 3) {

                // these edit types produce images: preview the most recently extracted one
                File storageDirectory = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/Images");

                // findLatestFile returns null when the folder is missing, cannot be listed or is
                // empty.
                Glide.with(requireContext())
                        .load(findLatestFile(storageDirectory.getPath()))
                        .into(resultImage);

                playIcon.setVisibility(View.GONE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
                // Glide decodes a still frame from the video at path to use as the preview.
                Glide.with(requireContext())
                        .load(path)
                        .into(resultImage);
            }
            // The progress ring is hidden last, after the preview and buttons are set up.
            progressIndicator.setVisibility(View.GONE);
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.editprogress_tahir, container, false);
        // Locks the activity to portrait while this screen is shown; nothing in this class resets
        // it.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FrameLayout adContainer = rootView.findViewById(R.id.fb_banner);
        AdManager.getInstance().loadAdmobBanner(getActivity(), adContainer);


        NativeAdLayout nativeAdLayout = rootView.findViewById(R.id.native_facbook);
        AdManager.getInstance().loadFacebookNative(getContext(), nativeAdLayout, R.layout.fb_native_splash);


        CallbackManager callbackManager = CallbackManager.Factory.create();


        // The dialog is bound to the host activity; shareCallback reacts to its outcome, and only
        // errors show a toast.
        shareDialog = new ShareDialog(requireActivity());

        shareDialog.registerCallback(callbackManager,
                shareCallback);


        progressIndicator = rootView.findViewById(R.id.progressbar);

        resultImage = rootView.findViewById(R.id.resultedVideoView);
        // Ordinary click listener, unlike the buttons, so a plain tap on the preview triggers
        // onResultClicked at once.
        resultImage.setOnClickListener((View v) -> onResultClicked(v));

        playIcon = rootView.findViewById(R.id.mPlayIcon);
        cancelButton = rootView.findViewById(R.id.ban_CancelExecution);
        cancelButton.setOnTouchListener((View v, MotionEvent e) -> onCancelTouch(v, e));

        // Set only after the view fields above are assigned, so code that checks this flag can
        // expect updateProgress and showResult to find their views.
        AppState.fragmentReady = true;
        return rootView;
    }

    /**
     * Sends the video to the Instagram app through a chooser. Any exception raised here, including
     * FileProvider rejecting the path, ends in the same "App not installed" toast.
     */
    private void shareToInstagram(String videoPath) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");

            File media = new File(videoPath);

            share.setPackage("com.instagram.android");
            share.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(getContext(), "com.free.videoeditor.videomaker.videocutter.provider", media));

            startActivity(Intent.createChooser(share, "Share to"));
        } catch (Exception e) {
            Toast.makeText(getContext(), "App not installed", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Same as shareToInstagram but with no target package, so the chooser lists every app that
     * accepts a video.
     */
    private void shareToOthers(String videoPath) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");

            File media = new File(videoPath);

            share.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(getContext(), "com.free.videoeditor.videomaker.videocutter.provider", media));

            startActivity(Intent.createChooser(share, "Share to"));
        } catch (Exception e) {
            Toast.makeText(getContext(), "App not installed", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Linear scan that keeps the entry with the greatest lastModified time; with times 100, 300,
     * 300 it returns the second file, because the strict comparison keeps the earlier entry on a
     * tie. Subfolders are compared too. Returns null when listFiles gives null or an empty array.
     */
    private File findLatestFile(String path) {
        File latestFile = null;
        File directory = new File(path);
        File[] files = directory.listFiles();

        if (files != null && files.length != 0) {
            latestFile = files[0];

            for (int i = 1; i < files.length; i++) {
                if (latestFile.lastModified() < files[i].lastModified()) {
                    latestFile = files[i];
                }
            }
        }

        return latestFile;
    }

    /**
     * Removes this fragment, copies the result path and its content URI into AppState, then
     * finishes the host activity and starts it again with the intent it was launched with, so the
     * result is passed on only through AppState.
     */
    private void onResultClicked(View v) {

        Fragment progressFragment = getFragmentManager().findFragmentByTag("EditProgressView");
        if (progressFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(progressFragment);
            transaction.commit();
        }

        AppState.resultPath = AppState.videoPath;
        AppState.resultUri = FileProvider.getUriForFile(getContext(), "com.free.videoeditor.videomaker.videocutter.provider", new File(AppState.videoPath));


        getActivity().finish();
        startActivity(getActivity().getIntent());
    }

    /**
     * Cancel and back share one detector, so they behave the same way.
     */
    private boolean onCancelTouch(View v, MotionEvent e) {
        editProgressTapDetector.onTouchEvent(e);
        return true;
    }

    /**
     * Home uses closeFragmentsDetector, which removes fragments by tag instead of popping the back
     * stack.
     */
    private boolean onHomeTouch(View v, MotionEvent e) {
        closeFragmentsDetector.onTouchEvent(e);
        return true;
    }

    private boolean onBackTouch(View v, MotionEvent e) {
        editProgressTapDetector.onTouchEvent(e);
        return true;
    }

    private boolean onFacebookTouch(View v, MotionEvent e) {
        facebookShareDetector.onTouchEvent(e);
        return true;
    }

    private boolean onInstagramTouch(View v, MotionEvent e) {
        instagramShareDetector.onTouchEvent(e);
        return true;
    }

    private boolean onWhatsappTouch(View v, MotionEvent e) {
        whatsappShareDetector.onTouchEvent(e);
        return true;
    }

    private boolean onYoutubeTouch(View v, MotionEvent e) {
        youtubeShareDetector.onTouchEvent(e);
        return true;
    }

    private boolean onOthersTouch(View v, MotionEvent e) {
        otherShareDetector.onTouchEvent(e);
        return true;
    }


    /**
     * Sends the URI straight to WhatsApp with no chooser, using a wildcard MIME type and a
     * read-permission grant; a missing app or any other exception shows the toast.
     */
    private void shareToWhatsapp(Uri videoURI) {
        try {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND)
                    .setType("*/*")
                    .setPackage("com.whatsapp")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(Intent.EXTRA_STREAM, videoURI);

            startActivity(whatsappIntent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "App not installed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same pattern as shareToInstagram, but targets the YouTube app package.
     */
    private void shareToYoutube(String videoPath) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");

            File media = new File(videoPath);

            Uri uri = FileProvider.getUriForFile(getContext(), "com.free.videoeditor.videomaker.videocutter.provider", media);

            share.setPackage("com.google.android.youtube");
            share.putExtra(Intent.EXTRA_STREAM, uri);

            startActivity(Intent.createChooser(share, "Share to"));
        } catch (Exception e) {
            Toast.makeText(getContext(), "App not installed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs whenever this fragment is destroyed, so the video view hears that editing stopped even
     * after the cancel and home paths have already told it once.
     */
    @Override
    public void onDestroy() {

        VideoEditingActivity.getInstance().videoView.onEditingStopped();


        super.onDestroy();
    }

    /**
     * Success and cancel are ignored; errors show the same toast as a missing app.
     */
    private FacebookCallback<Object> shareCallback = new FacebookCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
            Toast.makeText(getContext(), "App not installed", Toast.LENGTH_SHORT).show();
        }
    };

}
