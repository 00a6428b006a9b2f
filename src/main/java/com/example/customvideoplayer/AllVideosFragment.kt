/*
 * Lists every video that MediaStore reports, newest first, and handles taps on each row.
 * onViewCreated builds the list, the adapter and the RecyclerView, then calls loadVideos only when
 * read permission is granted. loadVideos appends one VideoItem per cursor row to videoItems, which
 * is the same list the adapter holds, so notifying the adapter shows the new rows. A row tap opens
 * the player with the video path under the key "value". The per-row menu opens a bottom sheet
 * whose actions dismiss it first and then play, share, show details, rename or delete the item at
 * the tapped position, and rename and delete update videoItems and the adapter in place.
 */
package com.example.customvideoplayer

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.videoui.VideoDialogs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.play.video.player.videoplayer.R

/**
 * The fragment is its own click and action listener, so row taps arrive in onItemClick and menu
 * requests arrive in showBottomSheet.
 */
class AllVideosFragment : Fragment(), VideoAdapter.ItemClickListener,
    VideoAdapter.ItemActionListener {
    var recyclerView:RecyclerView?=null
    var adapter:VideoAdapter?=null
   /**
    * Created in onViewCreated and passed to VideoAdapter there; loadVideos needs it non-null
    * before it runs.
    */
   var videoItems:ArrayList<VideoItem>? = null
    /**
     * videoPath, videoName and videoDuration hold only the row loadVideos read most recently, and
     * every row overwrites them.
     */
    var videoPath:String? = ""

    var videoDuration:String? = null
    var videoName:String? = null
    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * position indexes videoItems directly, so it must match the adapter position of the tapped
     * row; when the fragment has no view, nothing happens.
     */
    override fun onItemClick(position: Int) {
        val bundle =  Bundle()
        bundle.putString("value",videoItems?.get(position)?.path)
        view?.let {
            Navigation.findNavController(it)
                .navigate(R.id.action_dashBoardViewPagerFragment_to_playerActivity,bundle)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showBottomSheet(position: Int) {

        // When the fragment has no activity, the sheet is null and every later call on it is
        // skipped.
        val bottomSheet = activity?.let { BottomSheetDialog(it) }
        // The window is made transparent and undimmed, so only the inflated layout's own
        // background shows over the list.
        bottomSheet?.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheet?.window?.setDimAmount(0.0f)

        bottomSheet?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        val view = layoutInflater.inflate(R.layout.layout_custom_bottom_sheet, null)

        val playButton = view.findViewById<ConstraintLayout>(R.id.paly_layout)
        val shareButton = view.findViewById<ConstraintLayout>(R.id.share_buttom_layout)
        val detailsButton = view.findViewById<ConstraintLayout>(R.id.details_layout)
        val renameButton = view.findViewById<ConstraintLayout>(R.id.rename_layout)
        val deleteButton = view.findViewById<ConstraintLayout>(R.id.delete_layout)

        bottomSheet?.setCancelable(true)
        bottomSheet?.setContentView(view)
        bottomSheet?.onAttachedToWindow()
        bottomSheet?.behavior
        bottomSheet?.window?.setDimAmount(0.0f)

        bottomSheet?.show()

        // Each action captures the position passed when the sheet opened, so it acts on whatever
        // item is at that index when the action is tapped.
        playButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                bottomSheet?.dismiss()
                val bundle = Bundle()
                bundle.putString("value",videoItems?.get(position)?.path)
                NavHostFragment.findNavController(this@AllVideosFragment).navigate(R.id.action_dashBoardViewPagerFragment_to_playerActivity,bundle)
            }

        })

        shareButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                bottomSheet?.dismiss()
                activity?.let {
                    VideoDialogs.shareVideo(it,
                        videoItems?.get(position)?.path
                    )
                }

            }

        })
        detailsButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                bottomSheet?.dismiss()
                activity?.let { VideoDialogs.showDetailsDialog(it, videoItems?.get(position)?.path) }
            }

        })

        renameButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                bottomSheet?.dismiss()
                // The new name is the text after the last "/" in newPath: "/a/b.mp4" gives
                // "b.mp4", and a path with no "/" gives -1 and keeps the whole string.
                activity?.let { activity ->
                    VideoDialogs.showRenameDialog(activity, videoItems?.get(position)?.path) { newPath ->
                        videoItems?.get(position)?.name = newPath.substring(newPath.lastIndexOf("/") + 1)
                        videoItems?.get(position)?.path = newPath
                        adapter?.notifyItemRangeChanged(position, 1, null)
                    }
                }
            }
        })
        deleteButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                bottomSheet?.dismiss()

                activity?.let { activity ->
                    VideoDialogs.showDeleteDialog(activity, videoItems?.get(position)?.path, position) {
                        // The item is removed only in the dialog's callback. The range-removed
                        // notice animates the row away, and the full refresh rebinds the later
                        // rows, whose positions have each shifted down by one.
                        videoItems?.removeAt(position)
                        adapter?.notifyItemRangeRemoved(position, 1)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadVideos(){
        // For each row, video starts from the media URI's path and blank fields, and the row's own
        // values then replace them.
        var video:VideoItem? = null
        var folderName:String? = null
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DURATION
        )

        // Rows are sorted by DATE_TAKEN descending, so the list reads top-down from the latest
        // video.
        val sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC"
        val cursor = context?.contentResolver?.query(uri, projection, null, null, sortOrder)
        Log.d("TAG", "aaaaaaaaaaaaaaaaaaaaa: ${video}")
        try {
            // With no rows, moveToFirst returns false but the do body still runs once; the first
            // getString then throws, and the catch closes the cursor and leaves the list empty. A
            // null cursor runs the body once with every value null and stops at the while check.
            cursor?.moveToFirst()
            // because cursor point to before first when created
            do {
                video = uri.path?.let {
                    VideoItem(it,"","","")
                }
                videoName = cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                folderName = cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                videoPath = cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                videoDuration = cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                val videoDate =  cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN))

                // The raw DURATION string is formatted here; this is null when the fragment has no
                // activity, and the duration is then left blank.
                videoDuration = videoDuration?.let { duration ->
                    activity?.let { VideoDialogs.formatDuration(it, duration) }
                }

                // A row with no path is skipped; a missing name or duration is left blank.
                video?.path=videoPath ?: continue
                video?.name= videoName ?: ""
                // The trim drops leading and trailing spaces and control characters from the
                // formatted duration.
                video?.duration=videoDuration?.trim{it <= ' '} ?: ""
                Log.d("VIDEOTAG", "TAG: $videoPath")
                // Each kept row is appended and the whole adapter is refreshed, once per row. The
                // continue above jumps to the while check, so a skipped row still advances the
                // cursor.
                video?.let { videoItems!!.add(it) }
                adapter?.notifyDataSetChanged()
            }  while (cursor != null && cursor.moveToNext())
            // The cursor is closed both at the normal end and on any exception; an exception stops
            // the scan but keeps the rows already added.
            cursor?.close()
        }catch (e:Exception){
            e.printStackTrace()
            cursor?.close()
        }


    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_all_video_play_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        recyclerView = view.findViewById<RecyclerView>(R.id.lists_recyclerView)
        // videoItems must exist before the adapter is built, because the adapter receives this
        // same list and loadVideos adds to it.
        videoItems =  ArrayList()
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        adapter = context?.let {
            VideoAdapter(
                it,
                videoItems,this,this
            )
        }

        recyclerView!!.adapter = adapter
        try {
            // Without READ_EXTERNAL_STORAGE, or with no context, loadVideos is not called and the
            // list stays empty; any exception from the check or the load is ignored.
            if (context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.READ_EXTERNAL_STORAGE) } == PackageManager.PERMISSION_GRANTED) {
                loadVideos()
            }
        }catch (e:Exception){

        }



    }

}
