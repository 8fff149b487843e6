/*
 * Lists every entry of the VideoEditorApp/Images folder on external storage in a vertical
 * RecyclerView. Its MediaListAdapter is made with the "image" string, where the two other list
 * fragments pass "audioVideo". loadMediaFiles fills the mediaItems list that the adapter already
 * holds, one MediaItem per entry, and then notifies it. onCreateView calls it only after the
 * adapter is set and the folder exists.
 */
package com.free.videoeditor.videomaker.videocutter.ViewsTahir.FragmentsTahir;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MediaListAdapter;
import app.media.video.editor.shared.model.MediaItem;

import com.free.videoeditor.videomaker.videocutter.R;

import java.io.File;
import java.util.ArrayList;

public class ScreenshotsFragment extends Fragment {

    private View rootView;

    RecyclerView recyclerView;
    MediaListAdapter adapter;
    File mediaFolder;
    ArrayList<MediaItem> mediaItems = new ArrayList<>();


    private void loadMediaFiles() {
        // Emptied first because the fragment keeps this list across view recreation; without it,
        // re-entering onCreateView would append each file again.
        mediaItems.clear();
        if (mediaFolder.isDirectory()) {
            File[] files = mediaFolder.listFiles();
            File mediaFile;
            // An empty or unreadable folder shows the toast and leaves the list empty. The order of the items
            // follows listFiles(), which Java does not specify.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    mediaFile = files[i].getAbsoluteFile();
                    String fileTitle = files[i].getName();
                    // A folder holding a.png and b.png yields two items whose titles are those
                    // names and whose paths are the folder path plus each name.
                    mediaItems.add(new MediaItem(mediaFile.toString(), fileTitle, false));
                    Log.d(TAG, "onCreateView: "+ mediaItems.size());
                }
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), " Loading...!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself; the container only supplies layout parameters.
        rootView = inflater.inflate(R.layout.secreenshot_fragment_tahir, container, false );
        recyclerView = (RecyclerView) rootView.findViewById(R.id.photos_Recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter must exist before loadMediaFiles runs, because that method calls adapter.notifyDataSetChanged()
        // once the loop ends.
        adapter = new MediaListAdapter(getActivity(),mediaItems,getActivity(),"image");

        recyclerView.setAdapter(adapter);
        mediaFolder = new File(Environment.getExternalStorageDirectory().toString()+"/VideoEditorApp/Images");
        // Checked before loading, so a missing folder leaves an empty list without the toast.
        if( mediaFolder.exists() ) {
            loadMediaFiles();
        }

        return rootView;
    }
}
