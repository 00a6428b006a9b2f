/*
 * Binds a list of VideoItem rows to a RecyclerView; each row shows the item's name, its duration
 * text and a thumbnail Glide loads from its path. Clicks on the row and on its more button are
 * routed by adapter position to two caller-supplied callbacks. The list is held by reference, so a
 * caller that changes it must notify the adapter.
 */
package com.example.customvideoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.play.video.player.videoplayer.R;

import java.util.ArrayList;

/**
 * Adapter for video rows: name, duration and thumbnail. A row click plays, its more button opens
 * the actions.
 */
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    public Context context;
    /**
     * Not copied; it is read on every bind and count.
     */
    public ArrayList<VideoItem> videos;
    public ItemClickListener clickListener;
    public ItemActionListener actionListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemActionListener {
        void showBottomSheet(int position);
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView durationView;
        public ImageView thumbnailView;

        public VideoViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.video_name);
            durationView = view.findViewById(R.id.video_duration);
            thumbnailView = view.findViewById(R.id.video_thumbnail);
            // Reads the position at click time so a moved row reports its current index. While a
            // change is pending it can be RecyclerView.NO_POSITION (-1), and the callback receives
            // it as is.
            view.setOnClickListener(v -> clickListener.onItemClick(getAdapterPosition()));
            // Uses the same click-time position, routed to the action callback.
            view.findViewById(R.id.video_more).setOnClickListener(v -> actionListener.showBottomSheet(getAdapterPosition()));
        }
    }

    public VideoAdapter(Context context, ArrayList<VideoItem> videos, ItemClickListener clickListener,
                        ItemActionListener actionListener) {
        this.context = context;
        this.videos = videos;
        this.clickListener = clickListener;
        this.actionListener = actionListener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        holder.nameView.setText(video.name);
        holder.durationView.setText(video.duration);
        // Glide loads from the path off the main thread and replaces any earlier load into this
        // recycled view.
        Glide.with(context).load(video.path).into(holder.thumbnailView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
