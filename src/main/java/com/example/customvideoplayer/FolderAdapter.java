/*
 * Binds a list of VideoItem folders into RecyclerView rows from the folder_adpater_list layout,
 * showing each item's name and total. Only the row's icon is clickable: each bind attaches a
 * FolderClickListener holding this adapter and that row's position. The folders list must be
 * non-null whenever RecyclerView asks for a count or a bind, because the Kotlin Intrinsics checks
 * throw otherwise. The list is read directly, so changes to it need the usual notify calls to
 * appear.
 */
package com.example.customvideoplayer;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.play.video.player.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Shared with the caller, not copied; it may be null only until the adapter is asked for
     * items.
     */
    public ArrayList<VideoItem> folders;
    /**
     * Callback supplied by the creator; row clicks go through a FolderClickListener that holds
     * this adapter.
     */
    public OnFolderClickListener listener;

    /**
     * Caches the three child views once per inflated row, so binding does no lookups. A layout
     * missing any of these ids fails here with a null-check error.
     */
    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public ImageView iconView;
        public TextView titleView;

        public FolderViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.folder_Names);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.folder_Names)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.folder_list_total);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.folder_list_total)");
            this.countView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.folder_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.folder_icon)");
            this.iconView = (ImageView) findViewById3;
        }

    }

    /**
     * Receives the adapter position of the clicked folder.
     */
    public interface OnFolderClickListener {
        void onFolderClick(int position);
    }

    public FolderAdapter(final Context context, final ArrayList<VideoItem> folders, final OnFolderClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast comes first, so a holder of another type fails with ClassCastException before
        // the null check runs.
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        Intrinsics.checkNotNullParameter(folderViewHolder, "holder");
        ArrayList<VideoItem> arrayList = this.folders;
        Intrinsics.checkNotNull(arrayList);
        // Logs the list size at error level on every bind, which repeats once per row shown while
        // scrolling.
        Log.e("TAG", "onBindViewHolder: " + arrayList.size());
        TextView titleView = folderViewHolder.titleView;
        ArrayList<VideoItem> arrayList2 = this.folders;
        Intrinsics.checkNotNull(arrayList2);
        titleView.setText(arrayList2.get(position).name);
        TextView countView = folderViewHolder.countView;
        ArrayList<VideoItem> arrayList3 = this.folders;
        Intrinsics.checkNotNull(arrayList3);
        countView.setText(arrayList3.get(position).total);
        // position is captured at bind time, so a row that moves without being rebound reports its
        // old position.
        folderViewHolder.iconView.setOnClickListener(new FolderClickListener(this, position));

    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");


        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the row its layout parameters.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.folder_adpater_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new FolderViewHolder(inflate);
    }


    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<VideoItem> arrayList = this.folders;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }
}
