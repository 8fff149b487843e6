/*
 * Lists editor tools as name-and-icon rows and tracks which one is selected. A click reports the
 * position to the EditStateListener, stores it in selectedPosition and rebinds every row.
 * onBindViewHolder then colours the selected row brown and the others white. Before any click in
 * this instance, position 0 is shown brown. Clicks on positions 1 and 4 also ask AdManager for an
 * interstitial.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.styles.listener.EditStateListener;
import app.styles.model.EditTool;

import com.bumptech.glide.Glide;
import com.free.videoeditor.videomaker.videocutter.R;

import java.util.List;

public class PickerTextAdapter extends RecyclerView.Adapter<PickerTextAdapter.PickerViewHolder> {
    private Context context;
    private List<EditTool> items;
    /**
     * -1 matches no row, so until a click only the default highlight of row 0 is shown.
     */
    private int selectedPosition = -1;
    /**
     * A selection in this instance ends the default highlight of position 0.
     */
    private boolean selectionChanged = false;
    /**
     * Only checked for null in onItemClicked. When it is null, clicks do nothing at all.
     */
    private RecyclerView recyclerView;
    private EditStateListener listener;
    Activity activity;


    public PickerTextAdapter(Context context, List<EditTool> items, RecyclerView recyclerView, EditStateListener listener, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pickertext_tahir, parent, false);
        return new PickerTextAdapter.PickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickerViewHolder holder, int position) {
        holder.nameButton.setText(items.get(position).getName());
        Glide.with(context)
                .load(items.get(position).getIcon())
                .into(holder.imageView);


        // The lambda captures the bound position. notifyDataSetChanged in onItemClicked rebinds
        // every row, so these captured positions are refreshed after each selection.
        holder.frameLayout.setOnClickListener(view -> onItemClicked(position, view));
        if (selectedPosition != position ) {
            holder.nameButton.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.SRC_IN);


            // The first item stays highlighted until a selection is made.
            if(position==0&&!selectionChanged){
                holder.nameButton.setTextColor(context.getResources().getColor(R.color.colorBrown));
                holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorBrown), PorterDuff.Mode.SRC_IN);

            }

        }else {
            holder.nameButton.setTextColor(context.getResources().getColor(R.color.colorBrown));
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorBrown), PorterDuff.Mode.SRC_IN);


        }





    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the default type, so every row shares one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    class PickerViewHolder extends RecyclerView.ViewHolder {
        Button nameButton;
        ImageView imageView;
        ConstraintLayout frameLayout;


        PickerViewHolder(View itemView) {
            super(itemView);
            nameButton = itemView.findViewById(R.id.pickerItemname_tahir);
            imageView = itemView.findViewById(R.id.pickerItemimg_tahir);
            frameLayout=itemView.findViewById(R.id.frameLayout_textpicker);
        }
    }

    /**
     * The listener hears the new position before the highlight is updated.
     */
    private void onItemClicked(int position, View layout) {
        if (recyclerView != null) {
            listener.onPageSelected(position);
            this.selectedPosition = position;
            selectionChanged=true;

            notifyDataSetChanged();

            // The interstitial appears only if one is loaded; see AdManager.showAdmobInterstitial.
            if(position==1||position==4){
                AdManager.getInstance().showAdmobInterstitial(activity);


            }
        }
    }
}
