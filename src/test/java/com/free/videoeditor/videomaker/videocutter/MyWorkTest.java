/*
 * Checks the My Work screen and the two viewers it opens, using real files that ffmpeg writes into
 * VideoEditorApp's Videos, Audios and Images folders under external storage. media() runs before
 * the activity is built, so the lists find the files when they load. list() reaches a page's
 * RecyclerView through the tag FragmentPagerAdapter gives each page. Rows are clicked or bound
 * directly and their intents read from the activity's shadow, while the viewer tests poll, or
 * drive the player by hand.
 */
package com.free.videoeditor.videomaker.videocutter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.MyWorkActivity;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ShowMedia.ShowImage;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ShowMedia.ShowVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {

    /** In VideoEditorApp/dir: a one-frame testsrc picture (jpg) or video (mp4), or a second of sine (mp3). */
    private static File media(String dir, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "VideoEditorApp/" + dir + "/" + name);
        // mkdirs creates the folder on first use.
        file.getParentFile().mkdirs();
        // A name ending in 3 (the mp3) takes the one-second sine source, any other name the 64x48
        // testsrc picture; -frames:v 1 keeps a single frame. waitFor makes sure the file is
        // complete before it is returned.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                name.endsWith("3") ? "sine=d=1" : "testsrc=size=64x48",
                "-frames:v", "1", "-pix_fmt", "yuvj420p", file.getPath()).start().waitFor();
        return file;
    }

    private static RecyclerView list(MyWorkActivity activity, int page, int id) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>; the
        // page must already exist, or findFragmentByTag gives null.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + page).getView().findViewById(id);
    }

    @Test
    public void myWorkListsShareDeleteAndOpen() throws Exception {
        // One file of each kind, so each of the three pages has exactly one row.
        File video = media("Videos", "v.mp4"), audio = media("Audios", "a.mp3"), image = media("Images", "i.jpg");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        TestMedia.idle();
        ViewGroup tabs = activity.findViewById(R.id.switch1);
        ViewPager pager = activity.findViewById(R.id.myviewpager);
        int[] ids = {R.id.edited_videolist, R.id.extractedaudio_recyclerview, R.id.photos_Recyclerview};
        String[] names = {"v.mp4", "a.mp3", "i.jpg"};
        View[] rows = new View[3];
        // Tabs are visited from last to first so that each page is created and made current;
        // ending on page 0 leaves the videos page shown.
        for (int i : new int[]{2, 1, 0}) {
            tabs.getChildAt(i).performClick();
            // One second of looper time lets the pager's scroll to the new page finish.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(i, pager.getCurrentItem());
            rows[i] = list(activity, pager.getCurrentItem(), ids[i]).getChildAt(0);
            assertEquals(names[i], ((TextView) rows[i].findViewById(R.id.title)).getText().toString());
        }

        // Cleared before sharing, so the FileProvider Uri is built against this test's external
        // storage.
        TestMedia.forgetProviderRoots();
        rows[0].findViewById(R.id.img_sharePhoto).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file goes through the app's FileProvider authority, is named by its file
        // name, and carries the video MIME type.
        assertEquals("content://com.free.videoeditor.videomaker.videocutter.provider", shared.getScheme() + "://" + shared.getAuthority());
        assertEquals(video.getName(), shared.getLastPathSegment());
        assertEquals("video/mp4", send.getType());

        // A video row opens ShowVideo with the path under the extra video; an image row opens
        // ShowImage with the extra image.
        rows[0].performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowVideo.class.getName(), open.getComponent().getClassName());
        assertEquals(video.getPath(), open.getStringExtra("video"));
        rows[2].performClick();
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImage.class.getName(), open.getComponent().getClassName());
        assertEquals(image.getPath(), open.getStringExtra("image"));

        rows[1].findViewById(R.id.img_deletePhoto).performClick();
        // Idling lets the list lay out again, so no stale row view remains.
        TestMedia.idle();
        assertFalse(audio.exists());
        RecyclerView audios = list(activity, 1, ids[1]);
        assertEquals(0, audios.getAdapter().getItemCount());
        assertEquals(0, audios.getChildCount());
    }

    @Test
    public void adRowAfterEveryThreeFiles() throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            names.add(media("Videos", "v" + i + ".mp4").getName());
        }
        media("Images", "a.jpg");
        media("Images", "b.jpg");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        TestMedia.idle();
        RecyclerView videos = list(activity, 0, R.id.edited_videolist);
        List<String> titles = new ArrayList<>();
        // The adapter adds one ad row after every three files: 5 files give 6 items, with the ad
        // at position 3.
        assertEquals(6, videos.getAdapter().getItemCount());
        for (int p = 0; p < 6; p++) {
            // Bound off screen, so each row is seen whatever the screen's height.
            RecyclerView.ViewHolder row = videos.getAdapter().createViewHolder(videos, videos.getAdapter().getItemViewType(p));
            videos.getAdapter().bindViewHolder(row, p);
            View ad = row.itemView.findViewById(R.id.fb_nativeVideolist);
            // Only position 3 holds the ad; every other position is a file row with a title.
            assertEquals(p == 3, ad != null);
            if (ad != null) {
                assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
            } else {
                titles.add(((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
            }
        }
        // Sorted because only the set of names is checked, not the list's order; v0.mp4 to v4.mp4
        // were added in order.
        Collections.sort(titles);
        assertEquals(names, titles);

        ((ViewGroup) activity.findViewById(R.id.switch1)).getChildAt(2).performClick();
        TestMedia.idle();
        // Two images are fewer than three, so the images list has no ad row and only 2 items.
        assertEquals(2, list(activity, 2, R.id.photos_Recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void showImageShowsTheImage() throws Exception {
        Intent intent = new Intent().putExtra("image", media("Images", "s.jpg").getPath());
        ImageView view = Robolectric.buildActivity(ShowImage.class, intent).setup().get().findViewById(R.id.showImage);
        // The drawable is set asynchronously, so this idles and sleeps up to 250 times 20 ms,
        // about 5 s.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            TestMedia.idle();
            Thread.sleep(20);
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void showVideoPlaysTheVideo() throws Exception {
        String path = media("Videos", "s.mp4").getPath();
        ShowVideo activity = Robolectric.buildActivity(ShowVideo.class, new Intent().putExtra("video", path)).setup().get();
        // The VideoView is the first child of the showVideo container.
        VideoView video = (VideoView) ((ViewGroup) activity.findViewById(R.id.showVideo)).getChildAt(0);
        assertEquals(path, shadowOf(video).getVideoURIString());
        assertFalse(video.isPlaying());
        // The shadow VideoView never prepares by itself; calling its prepared listener with a null
        // player is what starts playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        // mMediaController is a private field of VideoView, read by reflection to show that a
        // controller was attached.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
    }
}
