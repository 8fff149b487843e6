/*
 * Home screen that routes three entry cards (pick a video, record one, open saved work) through a
 * runtime permission check and then into the editor or the work list, with ads and a side drawer
 * around them. A click stores its choice in pendingAction before calling checkPermissions; if
 * anything is missing the system dialog is shown, and onRequestPermissionsResult replays that
 * choice once all four permissions come back granted. Picked and recorded videos both end in
 * onActivityResult, which writes the Uri and a file path into AppState before VideoEditingActivity
 * starts, so the editor reads them from there. onResume resets pendingAction, and the back key
 * closes the drawer before offering the exit dialog.
 */
package com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdManager;

import support.ui.effects.ClickEffect;
import common.app.shared.core.util.state.AppState;
import support.video.editor.tools.common.util.DocumentUris;

import com.free.videoeditor.videomaker.videocutter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code for the video chooser; onActivityResult matches it in its default branch, while
     * 101 is used for recording and 1 for the permission request.
     */
    private static int pickVideoRequestCode = 444;
    // Action to run once permissions are granted: 1 = pick video, 2 = record video, 3 = open my work
    private static int pendingAction;
    /**
     * Static so the drawer can be reached without an activity reference; it holds the view of the
     * most recently created MainActivity.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Kept as a field so the No button listener, created before the dialog exists, can dismiss it
     * later; showExitDialog replaces both builder and dialog on each call.
     */
    AlertDialog exitDialog;
    AlertDialog.Builder exitDialogBuilder;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity_tahir);

        FrameLayout frameLayoutFBBanner = findViewById(R.id.fb_banner);
        FrameLayout frameLayoutFBNative = findViewById(R.id.fb_native);

        // The banner and native ad containers come from the inflated layout, so these calls must
        // follow setContentView.
        AdManager.getInstance().loadAdmobBanner(this, frameLayoutFBBanner);
        AdManager.getInstance().showAdmobNative(this, frameLayoutFBNative, R.layout.admob_native_splash);


        // Each card sets its own pendingAction code before checking permissions, so the permission
        // callback knows which action to replay.
        ConstraintLayout select = findViewById(R.id.constrain2);
        select.setOnClickListener(this::onSelectVideoClick);
        ConstraintLayout record = findViewById(R.id.constraint);
        record.setOnClickListener(this::onRecordVideoClick);
        ConstraintLayout myWork = findViewById(R.id.constrain3);
        myWork.setOnClickListener(this::onMyWorkClick);
        ImageView toggleNavigation = findViewById(R.id.toggle_icon);
        drawerLayout = findViewById(R.id.drawerlayout);
        toggleNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
                AdManager.getInstance().showAdmobInterstitial(MainActivity.this);
            }
        });

        new ClickEffect(select);
        new ClickEffect(record);
        new ClickEffect(myWork);
        new ClickEffect(toggleNavigation);
    }

    private void onSelectVideoClick(View view) {
        pendingAction = 1;
        // True means every permission is already held and the chooser opens here; on false, either
        // a request is pending and the callback will open it, or below Android 6.0
        // checkPermissions has already opened it.
        if (checkPermissions()) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(Intent.createChooser(intent, "Select Video"), MainActivity.pickVideoRequestCode);
        }
    }

    private void onRecordVideoClick(View view) {
        pendingAction = 2;
        if (checkPermissions()) {
            openCamera();
        }
    }

    private void onMyWorkClick(View view) {
        pendingAction = 3;
        if (checkPermissions()) {
            startActivity(new Intent(getApplicationContext(), MyWorkActivity.class));
        }
    }


    /**
     * Both dialog buttons share this listener; only the positive button asks for permissions
     * again, and Cancel does nothing.
     */
    private void onPermissionDialogClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON_POSITIVE) {
            checkPermissions();
        }
    }

    /**
     * The same listener is set on both buttons, so it must tell them apart by its which argument,
     * as onPermissionDialogClick does.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Returns true only on Android 6.0 and later when all four permissions are already granted.
     * When any is missing it requests just the missing ones under request code 1 and returns
     * false, leaving the action to onRequestPermissionsResult. Below 6.0 permissions are granted
     * at install, so it runs the pending action itself and still returns false, which keeps
     * callers from running it a second time.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readExternalStorage = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            int writeExternalStorage = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int recordAudio = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
            int camera = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            List<String> listPermissionsNeeded = new ArrayList<>();
            // 0 is PackageManager.PERMISSION_GRANTED, so any other value marks the permission as
            // still needed.
            if (readExternalStorage != 0) {
                listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (writeExternalStorage != 0) {
                listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (recordAudio != 0) {
                listPermissionsNeeded.add("android.permission.RECORD_AUDIO");
            }
            if (camera != 0) {
                listPermissionsNeeded.add("android.permission.CAMERA");
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                return false;
            }
            return true;
        }
        if (pendingAction == 1) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(Intent.createChooser(intent, "Select Video"), pickVideoRequestCode);
        } else if (pendingAction == 2) {
            openCamera();
        } else if (pendingAction == 3) {
            startActivity(new Intent(this, MyWorkActivity.class));
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("LOG_PERMISSION", "Permission callback called-------");
        switch (requestCode) {
            case 1: {
                // All four start as granted and are then overwritten by the results actually
                // returned, so a permission left out of this request because it was already held
                // counts as granted. For example, if only CAMERA was requested and granted, all
                // four end at 0 and the pending action runs.
                Map<String, Integer> perms = new HashMap<>();
                perms.put("android.permission.READ_EXTERNAL_STORAGE", 0);
                perms.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
                perms.put("android.permission.RECORD_AUDIO", 0);
                perms.put("android.permission.CAMERA", 0);
                // An empty result array, which the system delivers when the request is
                // interrupted, leads to no action and no dialog.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get("android.permission.READ_EXTERNAL_STORAGE") == 0
                            && perms.get("android.permission.WRITE_EXTERNAL_STORAGE") == 0
                            && perms.get("android.permission.RECORD_AUDIO") == 0
                            && perms.get("android.permission.CAMERA") == 0) {
                        if (pendingAction == 1) {
                            Intent intent = new Intent();
                            intent.setType("video/*");
                            intent.setAction("android.intent.action.GET_CONTENT");
                            startActivityForResult(Intent.createChooser(intent, "Select Video"), pickVideoRequestCode);
                        } else if (pendingAction == 2) {
                            openCamera();
                        } else if (pendingAction == 3) {
                            startActivity(new Intent(this, MyWorkActivity.class));
                        }
                    } else {
                        Log.d("LOG_PERMISSION", "Some permissions are not granted ask again ");
                        // If the system would show a rationale, explain and offer to ask again;
                        // otherwise the only remaining route is the app settings.
                        // The dialog keeps the action, which onResume clears before OK is tapped.
                        int action = pendingAction;
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                            showPermissionDialog("Phone state and storage permissions required for this app", (dialog, which) -> {
                                pendingAction = action;
                                onPermissionDialogClick(dialog, which);
                            });
                            return;
                        }
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                return;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 101 is the recording request started by openCamera.
            case 101: {
                Intent intentVideoEditingActivity;
                // A result other than OK or CANCELED, or OK with no Uri, does nothing.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    AppState.selectedVideoUri = data.getData();
                    String scheme = AppState.selectedVideoUri.getScheme();
                    // A Uri without a scheme throws here instead of reaching the comparison.
                    Objects.requireNonNull(scheme);
                    // Only content Uris lead to the editor; any other scheme returns without
                    // opening it.
                    if (scheme.compareTo("content") != 0) {
                        return;
                    }
                    // The first row's _data column becomes the file path; with no cursor or no
                    // row, the editor is not opened.
                    Cursor cursor = getContentResolver().query(AppState.selectedVideoUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int dataColumn = cursor.getColumnIndexOrThrow("_data");
                        // The stored path is parsed as a Uri and only its path part kept, so a
                        // plain path such as /storage/clip.mp4 comes back unchanged.
                        Uri dataUri = Uri.parse(cursor.getString(dataColumn));
                        cursor.close();
                        AppState.selectedVideoPath = dataUri.getPath();
                        intentVideoEditingActivity = new Intent(getApplicationContext(), VideoEditingActivity.class);
                        startActivity(intentVideoEditingActivity);
                        return;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Video recording cancelled.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            default:
                // A picked video is accepted only on RESULT_OK; the Uri is stored as is, while the
                // path comes from getPathFromUri and can be null when no file path is found, and
                // the editor starts either way.
                if (requestCode == pickVideoRequestCode) {
                    if (resultCode == RESULT_OK) {
                        AppState.selectedVideoUri = data.getData();
                        Log.e("URI", "onActivityResultURI4: " + getPathFromUri(getApplicationContext(), data.getData()));
                        AppState.selectedVideoPath = getPathFromUri(getApplicationContext(), data.getData());

                        Intent intentVideoEditingActivity2 = new Intent(getApplicationContext(), VideoEditingActivity.class);
                        startActivity(intentVideoEditingActivity2);
                        return;
                    }
                    return;
                }
                Toast.makeText(this, "Please allow permission", Toast.LENGTH_LONG).show();
                return;
        }
    }

    /**
     * Places recordings in VideoEditorApp/Videos under external storage and picks the first unused
     * name: with captureVideo.mp4 and captureVideo1.mp4 present, the loop stops at
     * captureVideo2.mp4. The file is only named here, not created, so the name stays free only
     * until something writes to it.
     */
    private File createCaptureFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/Videos");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File captureFile = new File(folder, "captureVideo" + ".mp4");
        int counter = 0;
        while (captureFile.exists()) {
            counter++;
            captureFile = new File(folder, "captureVideo" + counter + ".mp4");
        }
        return captureFile;
    }

    public void openCamera() {
        // Recording is offered only on devices that report a camera, front or back.
        if (getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            // The chosen file is stored in AppState before the recorder starts, so it is still
            // known when the 101 result comes back; the File itself is passed as the output extra.
            AppState.recordedFile = createCaptureFile();
            intent.putExtra("output", AppState.recordedFile);
            startActivityForResult(intent, 101);

        } else {
            Toast.makeText(this, "No camera on device", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        // Every resume resets the pending action to 0, so anything that reads it afterwards
        // launches nothing until a card click or the rationale dialog sets it again.
        pendingAction = 0;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; only with it closed does back bring up the
        // exit dialog.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }


    /**
     * Builds a fresh dialog from the exit layout on every call, asking AdManager for an
     * interstitial and filling the dialog's native ad slot as it opens.
     */
    private void showExitDialog() {
        exitDialogBuilder = new AlertDialog.Builder(this);
        View exitDialogView = getLayoutInflater().inflate(R.layout.alert_box_exit, null);
        AdManager.getInstance().showAdmobInterstitial(this);
        FrameLayout frameLayoutNative = exitDialogView.findViewById(R.id.fb_native_exit);
        AdManager.getInstance().showAdmobNative(this, frameLayoutNative, R.layout.admob_native_splash);

        Button btn_yes_Exit = exitDialogView.findViewById(R.id.btn_yes);
        btn_yes_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button btnRateUs = exitDialogView.findViewById(R.id.btn_rate_us);
        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate us closes the drawer, then opens the app's store listing with a browsable
                // VIEW intent; the exit dialog itself stays open behind it.
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intentshare = new Intent();
                intentshare.setAction("android.intent.action.VIEW");
                intentshare.addCategory("android.intent.category.BROWSABLE");
                intentshare.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.free.videoeditor.videomaker.videocutter"));
                startActivity(intentshare);
            }
        });

        Button btn_no_Exit = exitDialogView.findViewById(R.id.btn_no);
        btn_no_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialogBuilder.setView(exitDialogView);
        exitDialog = exitDialogBuilder.create();
        // Both branches make the window background transparent so only the inflated layout's own
        // background is drawn; the newer branch first throws if the dialog has no window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            Objects.requireNonNull(exitDialog.getWindow());
            exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        exitDialog.show();
    }



    @SuppressLint({"ObsoleteSdkInt"})
    public String getPathFromUri(Context context, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (DocumentUris.isExternalStorageDocument(uri)) {
                // An id such as primary:Movies/clip.mp4 splits into primary and Movies/clip.mp4,
                // and only the second part is appended to the external storage directory, so the
                // volume name before the colon is not used.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (DocumentUris.isDownloadsDocument(uri)) {
                // A numeric id is a public download. Any other id (such as "msf:12") keeps the
                // document Uri for the query below, which gives null when it has no _data.
                String id = DocumentsContract.getDocumentId(uri);
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                } catch (NumberFormatException e) {
                    // not a public download: the document Uri stays
                }
            } else if (DocumentUris.isMediaDocument(uri)) {
                // An id such as video:42 gives the type video, which picks the table, and the
                // selection _id=? with argument 42 for the query below.
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String type = split2[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split2[1]};
            }
        }
        // Reached with the original Uri when it is not a document Uri, or with the Uri rewritten
        // above.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            // A failed query or a missing column returns null instead of throwing. The cursor is
            // closed on every path.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        } else if (!"file".equalsIgnoreCase(uri.getScheme())) {
            return null;
        } else {
            return uri.getPath();
        }
    }
}
