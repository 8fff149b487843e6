/*
 * Drives the app's entry screens under Robolectric: the splash screen, the home screen's three
 * tiles, the permission flow that guards them, the drawer and exit dialog, and
 * MainActivity.getPathFromUri. setUp registers the Videos provider under three authorities before
 * building MainActivity, so every content query the home screen makes answers with a path that
 * encodes what was asked. Tests click views, read the intents and permission requests back from
 * the activity's shadow, and answer them with receiveResult. They then check what MainActivity
 * started next or stored in AppState.
 */
package com.free.videoeditor.videomaker.videocutter;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.*;

import common.app.shared.core.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Extra keys of the intent Robolectric records for a permission request; answerPermissions
     * sends the names back under NAMES with one result per name under RESULTS.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * The four permissions the tiles ask for; tests not about permissions grant them all so a
     * click goes straight to its action, while permissionResults holds back the last one, CAMERA.
     */
    private static final String[] PERMS = {READ, "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};

    /** Gives each row's _data as "/v" + the queried path, plus "/" + selection + argument if any. */
    public static class Videos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{"/v" + uri.getPath() + (sel == null ? "" : "/" + sel + args[0])});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The write methods change nothing, so the provider only ever answers queries.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;
    private MainActivity main;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // media and downloads are the authorities of the system media and downloads providers, so
        // getPathFromUri's follow-up queries for document Uris also land in Videos; any other
        // authority, such as nobody, finds no provider.
        for (String authority : new String[]{"test.videos", "media", "downloads"}) {
            Robolectric.setupContentProvider(Videos.class, authority);
        }
        // setup runs create, start and resume, so the click listeners exist before each test; the
        // shadow then records every intent and permission request the activity starts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
    }

    @Test
    public void startShowsAdsAndOpensHome() {
        assertTrue(app instanceof MyApplication);
        // Starting MyApplication has stored the default preferences and an editor in AppState,
        // which later screens share.
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), AppState.sharedPreferences);
        assertNotNull(AppState.editor);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FrameLayout nativeAd = splash.findViewById(R.id.fb_native);
        assertEquals("Test Ad", ((TextView) nativeAd.findViewById(R.id.native_ad_title)).getText().toString());
        FrameLayout banner = splash.findViewById(R.id.fb_banner);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        splash.findViewById(R.id.btn_start_splash).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Start both launches home and finishes the splash.
        assertTrue(splash.isFinishing());

        // A fresh splash, since the first is finishing; Back on it finishes it too.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickedVideoOpensEditor() {
        shadowOf(app).grantPermissions(PERMS);
        // constrain2 is the pick-a-video tile; with every permission held it goes straight to the
        // chooser.
        main.findViewById(R.id.constrain2).performClick();
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(444, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser wraps the real request: a GET_CONTENT for any video type.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());

        // A file Uri needs no provider lookup; its path is used as it stands.
        Uri video = Uri.fromFile(new File("/sdcard/a.mp4"));
        // Answering the chooser's intent with RESULT_OK delivers the result for request code 444,
        // which resolves the Uri and opens the editor.
        shadow.receiveResult(chooser.intent, RESULT_OK, new Intent().setData(video));
        assertEditorOpened();
        assertEquals(video, AppState.selectedVideoUri);
        assertEquals("/sdcard/a.mp4", AppState.selectedVideoPath);
    }

    @Test
    public void pathFromUriBranches() {
        // Document Uris count only for authorities the package manager knows as documents providers.
        for (String authority : new String[]{"com.android.externalstorage.documents",
                "com.android.providers.media.documents", "com.android.providers.downloads.documents"}) {
            // Each registration answers queries for DocumentsContract.PROVIDER_INTERFACE with one
            // provider of this authority.
            ResolveInfo info = new ResolveInfo();
            info.providerInfo = new ProviderInfo();
            info.providerInfo.authority = authority;
            info.providerInfo.packageName = authority;
            info.providerInfo.name = "Docs";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        }
        // A plain content Uri is queried for its _data column, and Videos answers /v plus the
        // Uri's path.
        assertEquals("/v/pick/1", path("content://test.videos/pick/1"));
        // No provider is registered for nobody, and an http Uri is neither file nor content, so
        // both give null.
        assertNull(path("content://nobody/pick/1"));
        assertNull(path("http://example.com/a.mp4"));
        // The external-storage document id primary:DCIM/a.mp4 maps to DCIM/a.mp4 under the
        // external storage directory, with no query.
        assertEquals(Environment.getExternalStorageDirectory() + "/DCIM/a.mp4",
                path(doc("com.android.externalstorage.documents", "primary:DCIM/a.mp4")));
        // The media document video:42 becomes a video query with selection _id=? and argument 42,
        // which Videos echoes in its row.
        assertEquals("/v/external/video/media/_id=?42", path(doc("com.android.providers.media.documents", "video:42")));
        // Download id 7 becomes a query on the downloads authority's public_downloads/7.
        assertEquals("/v/public_downloads/7", path(doc("com.android.providers.downloads.documents", "7")));
        // A download whose id is not a number is no public download: no path, and no crash.
        assertNull(path(doc("com.android.providers.downloads.documents", "msf:42")));
    }

    @Test
    public void recordChecksCameraAndOpensEditor() throws Exception {
        shadowOf(app).grantPermissions(PERMS);
        main.findViewById(R.id.constraint).performClick();
        // With no camera feature declared, the record tile only shows a toast and starts nothing.
        assertEquals("No camera on device", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());

        // Declaring android.hardware.camera.any is enough for the tile to go on to capture.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        File videos = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/Videos");
        main.findViewById(R.id.constraint).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(101, capture.requestCode);
        assertEquals("android.media.action.VIDEO_CAPTURE", capture.intent.getAction());
        // The output file is chosen and kept in AppState before the camera returns.
        assertEquals(new File(videos, "captureVideo.mp4"), AppState.recordedFile);
        shadow.receiveResult(capture.intent, RESULT_OK,
                new Intent().setData(Uri.parse("content://test.videos/rec.mp4")));
        assertEditorOpened();
        assertEquals("/v/rec.mp4", AppState.selectedVideoPath);

        // With captureVideo.mp4 now on disk, the next recording takes the next free name,
        // captureVideo1.mp4.
        assertTrue(AppState.recordedFile.createNewFile());
        main.findViewById(R.id.constraint).performClick();
        capture = shadow.getNextStartedActivityForResult();
        assertEquals(new File(videos, "captureVideo1.mp4"), AppState.recordedFile);
        // Clearing drops the capture intent from the started queue, so the peeks below see only
        // what the results start.
        shadow.clearNextStartedActivities();
        // A camera that returns no Uri opens nothing.
        shadow.receiveResult(capture.intent, RESULT_OK, null);
        assertNull(shadow.peekNextStartedActivity());
        // A cancelled capture shows a toast and also opens nothing.
        shadow.receiveResult(capture.intent, RESULT_CANCELED, null);
        assertEquals("Video recording cancelled.", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.peekNextStartedActivity());
    }

    @Test
    public void myWorkTileOpensMyWork() {
        shadowOf(app).grantPermissions(PERMS);
        // constrain3 is the My Work tile.
        main.findViewById(R.id.constrain3).performClick();
        assertEquals(MyWorkActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionResults() {
        // Three of the four are held, so the click asks only for CAMERA, under request code 1.
        shadowOf(app).grantPermissions(PERMS[0], PERMS[1], PERMS[2]);
        main.findViewById(R.id.constrain2).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{PERMS[3]}, request.requestedPermissions);
        // The permissions held before the request count as granted.
        answerPermissions(0);
        assertEquals(444, shadow.getNextStartedActivityForResult().requestCode);

        // With the rationale flag set for READ, a refusal shows an explanation dialog instead of
        // the settings toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        main.findViewById(R.id.constrain3).performClick();
        answerPermissions(-1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Phone state and storage permissions required for this app", shadowOf(dialog).getMessage());
        // The positive button asks again; idling lets that request be recorded before
        // answerPermissions reads it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestMedia.idle();
        // OK asked again: refuse that request too.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        answerPermissions(-1);
        // Without a rationale, a refusal only points to settings and starts nothing.
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.peekNextStartedActivity());
    }

    /** Answers the pending permission request, asserting that nothing else was started. */
    private void answerPermissions(int result) {
        // Robolectric records a permission request as a for-result start of the system's request
        // intent; this takes it off that queue.
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        // Exactly one request may be pending, and the plain started queue must hold the same
        // intent at its head.
        assertNull(shadow.peekNextStartedActivityForResult());
        assertEquals(ask.intent.getAction(), shadow.peekNextStartedActivity().getAction());
        String[] names = ask.intent.getStringArrayExtra(NAMES);
        assertNotNull(names);
        // 0 is PackageManager.PERMISSION_GRANTED and -1 PERMISSION_DENIED; every requested name
        // gets the same answer.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Clearing empties the started queue, so the caller's later gets and peeks see only what
        // the answer starts.
        shadow.clearNextStartedActivities();
        // The reply carries names and results back, and it is delivered as the answer to the
        // pending request's code.
        shadow.receiveResult(ask.intent, RESULT_OK, new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
    }

    @Test
    public void drawerAndExitDialog() {
        // toggle_icon opens the drawer from the start edge.
        main.findViewById(R.id.toggle_icon).performClick();
        settle();
        // MainActivity keeps the drawer in a static field, which the test reads directly.
        assertTrue(MainActivity.drawerLayout.isDrawerOpen(Gravity.START));
        // Back while the drawer is open only closes it; no exit dialog appears.
        main.onBackPressed();
        settle();
        assertFalse(MainActivity.drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Back with the drawer closed shows the exit dialog.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_rate_us).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.free.videoeditor.videomaker.videocutter"),
                rate.getData());
        // No dismisses the dialog, but its views stay reachable, so Yes can still be clicked and
        // finishes the activity.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    /** Ends the drawer's slide: no frames are drawn here, so computeScroll is called as a draw would. */
    private static void settle() {
        // A second of looper time lets the drawer's animation time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Without this call the drawer would not reach its end state.
        MainActivity.drawerLayout.computeScroll();
        TestMedia.idle();
    }

    private String path(String uri) {
        // Null means the Uri gave no path.
        return main.getPathFromUri(main, Uri.parse(uri));
    }

    private static String doc(String authority, String id) {
        return DocumentsContract.buildDocumentUri(authority, id).toString();
    }

    private void assertEditorOpened() {
        // Takes the next started intent off the queue, so each call checks a new start.
        assertEquals(VideoEditingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
