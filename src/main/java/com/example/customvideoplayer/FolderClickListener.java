/*
 * Binds a fixed position to a folder icon click so the adapter's listener learns which folder was
 * tapped.
 */
package com.example.customvideoplayer;

import android.view.View;

/**
 * A folder cell's icon click, handed to the adapter's listener with the position bound.
 */
public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;

    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the adapter's listener at click time rather than storing it here.
        adapter.listener.onFolderClick(position);
    }
}
