/*
 * Shows saved media files in a RecyclerView with native ad rows mixed in. getItemCount and
 * getItemViewType decide where the ad rows go, and itemIndex maps an item row back to its index in
 * items by subtracting the ad rows before it. Item rows load a thumbnail with Glide and wire up
 * share, delete and open actions. Ad rows ask the shared AdManager to show its native ad.
 * mediaType selects image or video handling, and some clicks also trigger an interstitial.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.media.video.editor.shared.model.MediaItem;

import com.bumptech.glide.Glide;
import com.free.videoeditor.videomaker.videocutter.R;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ShowMedia.ShowImage;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ShowMedia.ShowVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaViewHolder> {

    public Context context;
    public Activity activity;
    /**
     * Compared with "image" and "audioVideo". Any other value shows the play icon and opens no
     * viewer on click.
     */
    String mediaType;

    /**
     * Assigned, not copied, so removeItem also changes the caller's list.
     */
    private List<MediaItem> items;

    public MediaListAdapter(Context ctx, ArrayList<MediaItem> list, Activity activity, String mediaType) {
        this.items = list;
        this.context = ctx;
        this.activity = activity;
        this.mediaType = mediaType;
    }


    /**
     * getItemViewType picks one of these two view types for each position, and
     * onCreateViewHolder inflates the matching layout.
     */
    private static int TYPE_ITEM = 1, TYPE_AD = 2;

    /**
     * Both layouts use the same holder class. Fields whose id is absent from the inflated layout
     * stay null, so ad rows use only nativeAdContainer and item rows use only the other views.
     */
    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            View nativeLayout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_layout, parent, false);
            return new MediaViewHolder(nativeLayout);
        } else {
            View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photoitem_tahir, parent, false);
            return new MediaViewHolder(layout);

        }
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_AD) {

            // AdManager keeps one native ad, so every ad row shows whichever ad it currently
            // holds.
            AdManager.getInstance().showAdmobNative(context, holder.nativeAdContainer, R.layout.admob_native_settings);

        } else {

            // Skips the ad rows. For example, row 9 has two ad rows before it (3 and 7), so 9 -
            // min(5, 9/4) = 7.
            final String path = items.get(itemIndex(position)).getPath();
            final String title = items.get(itemIndex(position)).getTitle();


            holder.titleView.setText(title);

            if ("image".equals(mediaType)) {
                holder.playIcon.setVisibility(View.GONE);
            } else {
                holder.playIcon.setVisibility(View.VISIBLE);
            }


            Log.d("ContentValues", "setData: " + path);
            // The thumbnail is loaded from the path as a file Uri, for images and videos alike.
            Glide.with(context)
                    .asBitmap()
                    .load(Uri.fromFile(new File(path)))
                    .into(holder.photoView);

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A content Uri from FileProvider is shared instead of a file Uri. The
                    // authority string must match the provider that the app declares.
                    Uri uri = FileProvider.getUriForFile(context, "com.free.videoeditor.videomaker.videocutter.provider", new File(path));
                    shareImage(uri);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row goes only once the file is gone, so a failed delete keeps it.
                    File file = new File(path);
                    if (file.delete() || !file.exists()) {
                        removeItem(position);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer gets the path as a String extra under "video" or "image".
                    if ("audioVideo".equals(mediaType)) {
                        Intent intent = new Intent(context, ShowVideo.class);
                        intent.putExtra("video", "" + path);
                        context.startActivity(intent);
                    } else if ("image".equals(mediaType)) {
                        Intent intent = new Intent(context, ShowImage.class);
                        intent.putExtra("image", "" + path);
                        context.startActivity(intent);
                    }
                    // position is the row index captured at bind time, with ad rows counted. Item
                    // rows at multiples of 3, such as 0, 6 and 9, also try the interstitial, which
                    // shows only if one is loaded.
                    if (position % 3 == 0) {
                        AdManager.getInstance().showAdmobInterstitial(activity);
                    }
                }
            });
        }
    }

    /**
     * For example, 10 files give 10 + min(5, 10/3) = 13 rows with ads at 3, 7 and 11, and 20 files
     * give 20 + 5 = 25 rows.
     */
    @Override
    public int getItemCount() {
        // An ad row follows every three files, at most five of them.
        return items.size() + Math.min(5, items.size() / 3);
    }

    /**
     * Agrees with getItemCount. The k-th ad sits at row 4k - 1 and exists only once 3k files fill
     * the rows before it; for example, 5 files give 6 rows, so row 7 is never requested.
     */
    @Override
    public int getItemViewType(int position) {
        // Ad rows sit at every fourth position from 3 through 19. From 20 on, every row is an
        // item.
        if (position != 3 && position != 7 && position != 11 && position != 15 && position != 19) {
            return TYPE_ITEM;
        } else {
            return TYPE_AD;
        }
    }


    /**
     * The MIME type comes from the content resolver for the FileProvider Uri, and
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read that Uri.
     */
    private void shareImage(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "Share Image Using"));
    }

    /**
     * Removing a file can also remove an ad row, so every row is bound again.
     */
    public void removeItem(int position) {
        items.remove(itemIndex(position));
        notifyDataSetChanged();
    }

    // The index in items of the file shown at this row: the ad rows before it are left out.
    private int itemIndex(int position) {
        // min caps the subtraction at 5, matching the five-ad limit. For example, row 22 maps to
        // 22 - 5 = 17.
        return position - Math.min(5, position / 4);
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoView, shareButton, deleteButton, playIcon;

        TextView titleView;
        FrameLayout nativeAdContainer;


        public MediaViewHolder(View itemView) {
            super(itemView);


            photoView = itemView.findViewById(R.id.photoImg);
            shareButton = itemView.findViewById(R.id.img_sharePhoto);
            deleteButton = itemView.findViewById(R.id.img_deletePhoto);
            titleView = itemView.findViewById(R.id.title);
            playIcon = itemView.findViewById(R.id.videoplayicon);
            nativeAdContainer=itemView.findViewById(R.id.fb_nativeVideolist);



        }
    }
}
