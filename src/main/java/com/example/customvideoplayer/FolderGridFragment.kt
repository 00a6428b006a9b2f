/*
 * Shows one cell per folder that holds a video, in a three-column grid, and opens a folder's list
 * when its cell is tapped. onViewCreated creates folderItems, hands it to the adapter, and then
 * runs loadFolders only when read permission is granted. loadFolders walks the MediaStore video
 * rows newest first and derives each row's folder path. It adds a VideoItem to folderItems only
 * for a folder path not yet recorded in folderNames. onFolderClick reads the folder path at the
 * tapped position from folderNames, which is appended alongside folderItems, and passes it on
 * under the key "values".
 */
package com.example.customvideoplayer

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.play.video.player.videoplayer.R

class FolderGridFragment : Fragment(), FolderAdapter.OnFolderClickListener {
    var recyclerView: RecyclerView? = null
    var adapter: FolderAdapter? = null
    /**
     * folderItems is the list the adapter holds, so appending to it and notifying the adapter adds
     * grid cells.
     */
    var folderItems: ArrayList<VideoItem>? = null
    var folderPath: String? = ""
    var videoPath: String? = ""
    var bucketName:String? = ""
    var displayName:String? = ""
    var folderNames : ArrayList<String>? = null

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onFolderClick(position: Int) {
        val bundle = Bundle()
        bundle.putString("values",folderNames?.get(position))

        NavHostFragment.findNavController(this@FolderGridFragment).navigate(R.id.action_dashBoardViewPagerFragment_to_folderListFragment,bundle)
        Log.d(TAG, "onViewCreated: checkfolderName${bundle}" )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadFolders(){
        var folderVideo:VideoItem? = null
        // folderNames is recreated on every load, so duplicates are checked only within a single
        // scan; folderItems is not cleared here.
        folderNames =  ArrayList()
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.ALBUM
        )

        // Because rows come newest first and only a folder's first row is kept, folders appear in
        // order of their newest video, and each cell's name and path come from that newest video.
        val sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC"
        val cursor = context?.contentResolver?.query(uri, projection, null, null, sortOrder)

        try {
            cursor?.moveToFirst()
            do {
                folderVideo = uri.path?.let {
                    VideoItem(it,"","","")
                }
                    displayName = cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                    bucketName = cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                    videoPath = cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    val albumName = cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM))

                Log.d("TAG", "loadAllImages: ${folderNames}")
                    // The folder path is DATA with every occurrence of the display name removed:
                    // "/sdcard/Movies/a.mp4" with the name "a.mp4" gives "/sdcard/Movies/". A null
                    // name or path gives null.
                    folderPath = displayName?.let { name -> videoPath?.replace(name,"",false) }

                // Only a folder's first row adds a cell; later rows from the same folder are
                // skipped, and so is a row with no display name, which gives no folder path.
                if (!folderNames!!.contains(folderPath ?: continue)) {
                    folderNames!!.add(folderPath.toString())

                    folderVideo?.path = folderPath!!
                    folderVideo?.path = videoPath!!
                    // The cell is labelled with the bucket name, and left blank when the row has
                    // none.
                    folderVideo?.name=bucketName ?: ""
                    folderVideo?.let { folderItems!!.add(it) }

                    adapter?.notifyDataSetChanged()
                }
            }while (cursor != null && cursor.moveToNext())
            cursor?.close()
        }catch (e:Exception){
            e.printStackTrace()
            cursor?.close()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return  inflater.inflate(R.layout.fragment_folder_videos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById<RecyclerView>(R.id.widget_RecyclerView)
        folderItems = ArrayList()
        // The grid shows three folder cells per row.
        recyclerView!!.layoutManager = GridLayoutManager(activity,3)
        adapter = activity?.let { FolderAdapter(it,folderItems,this) }
        recyclerView!!.adapter=adapter

        try {
                // requireActivity throws when the fragment is detached, and that exception is
                // ignored, so the grid simply stays empty, as it also does without permission.
                if (ContextCompat.checkSelfPermission(requireActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadFolders()
            }
        }catch (e:Exception){

        }
    }
}
