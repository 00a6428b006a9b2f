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

import java.util.ArrayList;

/**
 * Adapter for folder rows. folders must be non-null before any count or bind call, since every
 * access asserts it.
 */
public final class FolderAdapter extends RecyclerView.e_2 {
    public Context context;
    public ArrayList<VideoItem> folders;
    public OnFolderClickListener listener;

    public final class FolderViewHolder extends RecyclerView.b0_2 {
        public TextView countView;
        public ImageView iconView;
        public TextView titleView;

        public FolderViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.folder_Names);
            g1.a_2.e(findViewById, "itemView.findViewById(R.id.folder_Names)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.folder_list_total);
            g1.a_2.e(findViewById2, "itemView.findViewById(R.id.folder_list_total)");
            this.countView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.folder_icon);
            g1.a_2.e(findViewById3, "itemView.findViewById(R.id.folder_icon)");
            this.iconView = (ImageView) findViewById3;
        }

    }

    public interface OnFolderClickListener {
        void onFolderClick(int position);
    }

    public FolderAdapter(final Context context, final ArrayList<VideoItem> folders, final OnFolderClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public void g(RecyclerView.b0_2 holder, int i) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        g1.a_2.f(folderViewHolder, "holder");
        ArrayList<VideoItem> arrayList = this.folders;
        g1.a_2.d(arrayList);
        // Logs the list size on every bind.
        Log.e("TAG", "onBindViewHolder: " + arrayList.size());
        TextView titleView = folderViewHolder.titleView;
        ArrayList<VideoItem> arrayList2 = this.folders;
        g1.a_2.d(arrayList2);
        titleView.setText(arrayList2.get(i).title);
        TextView countView = folderViewHolder.countView;
        ArrayList<VideoItem> arrayList3 = this.folders;
        g1.a_2.d(arrayList3);
        countView.setText(arrayList3.get(i).total);
        // Only the icon is clickable, not the whole row. The listener captures the position as it
        // was at bind time.
        folderViewHolder.iconView.setOnClickListener(new FolderClickListener(this, i));

    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public RecyclerView.b0_2 h(ViewGroup viewGroup, int i) {
        g1.a_2.f(viewGroup, "parent");


        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the view itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.folder_adpater_list, viewGroup, false);
        g1.a_2.e(inflate, "view");
        return new FolderViewHolder(inflate);
    }


    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public int c() {
        ArrayList<VideoItem> arrayList = this.folders;
        g1.a_2.d(arrayList);
        return arrayList.size();
    }
}
