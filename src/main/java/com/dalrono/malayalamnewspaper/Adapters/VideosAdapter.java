/*
 * Backs the videos grid. Each row is an inflated item_video view whose root TextView shows one
 * video title. A tap hands the whole list and the tapped position to the click listener.
 * loadVideos appends each page it gets. When VideosFragment.remove is set, it first empties the
 * list and clears the flag, so that page replaces the old rows.
 */
package com.dalrono.malayalamnewspaper.Adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrono.malayalamnewspaper.Models.VideosModel;
import com.dalrono.malayalamnewspaper.R;
import com.dalrono.malayalamnewspaper.Utils.ClickListenerInterface;
import com.dalrono.malayalamnewspaper.ui.videos.VideosFragment;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ClickListenerInterface clickListener;
    /**
     * The list is handed out whole on every tap, so the receiver sees the same rows the grid
     * shows.
     */
    private final ArrayList<VideosModel> videosModels = new ArrayList<>();

    public VideosAdapter(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    public void loadVideos(ArrayList<VideosModel> videos) {
        // The flag is consumed here. The first page after it is set replaces the list, and later
        // pages append to it.
        if (VideosFragment.remove) {
            videosModels.clear();
            VideosFragment.remove = false;
        }
        videosModels.addAll(videos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The layout root
        // must be a TextView, or the cast in onBindViewHolder fails.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(videosModels.get(position).getTitle());
        // The position is read at tap time rather than bind time, so it stays right if rows moved
        // after binding.
        holder.itemView.setOnClickListener(v -> clickListener.onVideoItemClick(videosModels, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return videosModels.size();
    }
}
