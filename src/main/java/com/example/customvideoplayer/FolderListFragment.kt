/*
 * Lists the videos of one folder from the MediaStore and lets the user act on each one from a
 * bottom sheet. onViewCreated reads the folder path from the "values" argument and queries
 * external video rows whose DATA matches it. Results come newest DATE_TAKEN first and fill
 * videoList, which the VideoAdapter holds by reference. The adapter calls onItemClick and
 * showBottomSheet with a list position, and every action reads videoList at that position, so the
 * list and the adapter must change together. Playing a video navigates with its path under the
 * "value" key, and back presses pop the navigation stack.
 */
package com.example.customvideoplayer

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.videoui.VideoDialogs
import com.play.video.player.videoplayer.R
import java.io.File

class FolderListFragment : Fragment(), VideoAdapter.ItemClickListener, VideoAdapter.ItemActionListener {
    private var recyclerView: RecyclerView? = null
    private var adapter: VideoAdapter? = null
    /**
     * Backing list shared with the adapter. Rows are appended, renamed or removed in place, and
     * the adapter is then notified.
     */
    private var videoList: ArrayList<VideoItem>? = null
    private var backButton: ImageView? = null
    private var filePath: String? = null
    /**
     * Values of the cursor row being read, overwritten on each loop pass. fileName is only logged.
     */
    private var dataPath: String? = ""
    private var duration: String? = ""
    private var displayName: String? = ""
    private var fileName: String? = ""


    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.list_recyclerView)
        backButton = view.findViewById(R.id.back_press_list)
        videoList = ArrayList<VideoItem>()

        // The folder's path, ending in "/", as the folder grid made it; the query below matches it.
        filePath = requireArguments().getString("values")


        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        // The adapter is built only while an activity is attached. Otherwise adapter stays null
        // and the list still fills but is not shown.
        adapter = activity?.let { VideoAdapter(it, videoList, this, this) }
        recyclerView!!.adapter = adapter
        adapter?.notifyDataSetChanged()

        // File drops the trailing separator, so a path such as /storage/emulated/0/Movies/ gives
        // the name Movies.
        fileName = File(filePath).name
        Log.d("TAG", "strFileName: $fileName")

        backButton?.setOnClickListener {
            findNavController().popBackStack()
        }

        adapter?.notifyDataSetChanged()

        val externalUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DURATION
        )

        // A video is in the folder when its DATA path is the folder's path followed by its display
        // name, so other folders and subfolders do not match.
        val selection = MediaStore.Video.Media.DATA + " = ? || " + MediaStore.Video.Media.DISPLAY_NAME

        // filePath is bound as the only argument. With no context the cursor is null; every cursor
        // read then yields null and the loop below adds nothing.
        var cursor =
            context?.contentResolver?.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                arrayOf(filePath),
                MediaStore.Video.Media.DATE_TAKEN + " DESC"
            )

        Log.d("TAG", "aaaaaaaaaaaaaaaaaaaaa: " + fileName)



        try {

            // If the query finds no rows, the first read from the cursor throws, and the catch
            // closes the cursor with the list left empty.
            cursor?.moveToFirst()
            do {
                // Each item starts from the content URI's path and empty fields. The row's values
                // replace them below.
                val videoItem = externalUri.path?.let {
                    VideoItem(
                        it,
                        "",
                        "",
                        ""
                    )
                }
                displayName =
                    cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                val bucketName =
                    cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                val rowPath =
                    cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                dataPath = rowPath
                val rawDuration =
                    cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                duration = rawDuration
                val dateTaken =
                    cursor?.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN))

                // The raw DURATION text goes to VideoDialogs.formatDuration. A null duration stays
                // null and becomes an empty string below.
                duration = rawDuration?.let { activity?.let { it1 -> VideoDialogs.formatDuration(it1, it) } }

                if (videoItem != null) {
                    // In a Kotlin do-while, continue jumps to the moveToNext condition, so a row
                    // with a null DATA path is skipped and never added.
                    videoItem.path = dataPath ?: continue
                }

                if (videoItem != null) {
                    videoItem.name = displayName ?: ""
                }
                if (videoItem != null) {
                    // The predicate trims every character up to and including the space, so
                    // control characters at either end are removed too.
                    videoItem.duration = duration?.trim { it <= ' ' } ?: ""
                }
                Log.d("TAG", "TAG: $videoItem")

                videoItem?.let { videoList!!.add(it) }
                // Notifying after every row redraws the list as it grows; the notify after the
                // loop covers the final state.
                adapter?.notifyDataSetChanged()
            } while (cursor?.moveToNext() == true)


            cursor?.close()
            adapter?.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
            cursor?.close()
        }


        // Registered with viewLifecycleOwner, so it is removed together with the view. System back
        // then behaves like the on-screen back button.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    }


    /**
     * The position comes from the adapter and indexes the same videoList. The path goes to the
     * player under the key "value".
     */
    override fun onItemClick(position: Int) {
        val bundle = Bundle()
        val videoItem = videoList?.get(position)
        bundle.putString("value", videoItem?.path)
        findNavController().navigate(
            R.id.action_folderListFragment_to_playerActivity,
            bundle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_folder_list, container, false)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun showBottomSheet(position: Int) {
        // Without an activity the dialog is null, so the sheet is inflated but never shown.
        val bottomSheetDialog = activity?.let { BottomSheetDialog(it) }
        bottomSheetDialog?.window?.setBackgroundDrawableResource(R.color.transparent)

        bottomSheetDialog?.window?.setDimAmount(0f)
        // A transparent window with no dimming lets the sheet layout's own shape and background
        // show over the list.
        bottomSheetDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val sheetView = layoutInflater.inflate(R.layout.layout_custom_bottom_sheet, null)

        val playLayout: ConstraintLayout = sheetView.findViewById(R.id.paly_layout)
        val shareLayout: ConstraintLayout = sheetView.findViewById(R.id.share_buttom_layout)
        val detailsLayout: ConstraintLayout = sheetView.findViewById(R.id.details_layout)
        val renameLayout: ConstraintLayout = sheetView.findViewById(R.id.rename_layout)
        val deleteLayout: ConstraintLayout = sheetView.findViewById(R.id.delete_layout)
        bottomSheetDialog?.setCancelable(true)

        bottomSheetDialog?.setContentView(sheetView)
        bottomSheetDialog?.show()

        // Each listener dismisses the sheet first and reads videoList at position when tapped, not
        // when the sheet opened.
        playLayout.setOnClickListener {
            bottomSheetDialog?.dismiss()

            val bundle = Bundle()
            val videoItem = videoList?.get(position)
            bundle.putString("value", videoItem?.path)
            findNavController().navigate(
                R.id.action_folderListFragment_to_playerActivity,
                bundle
            )

        }

        shareLayout.setOnClickListener {
            bottomSheetDialog?.dismiss()

            activity?.let {
                val videoItem = videoList?.get(position)
                VideoDialogs.shareVideo(it, videoItem?.path)

            }
        }

        detailsLayout.setOnClickListener {
            bottomSheetDialog?.dismiss()

            activity?.let {
                val videoItem = videoList?.get(position)
                VideoDialogs.showDetailsDialog(it, videoItem?.path)

            }
        }

        renameLayout.setOnClickListener {
            bottomSheetDialog?.dismiss()

            activity?.let {
                val videoItem = videoList?.get(position)
                // The callback gets the new full path. For /storage/Movies/clip2.mp4 the name
                // becomes clip2.mp4; a result without a slash gives lastIndexOf -1, so the whole
                // string becomes the name.
                VideoDialogs.showRenameDialog(it, videoItem?.path) { result ->
                    videoList?.get(position)?.name = result.substring(result.lastIndexOf("/") + 1)
                    videoList?.get(position)?.path = result
                    adapter?.notifyItemChanged(position)
                }
            }

        }

        deleteLayout.setOnClickListener {
            bottomSheetDialog?.dismiss()

            activity?.let {
                val videoItem = videoList?.get(position)
                // Once the delete dialog reports success, the row is removed at the same position.
                // Later rows shift down by one, which the full refresh redraws.
                VideoDialogs.showDeleteDialog(it, videoItem?.path, position) {
                    videoList?.removeAt(position)
                    adapter?.notifyItemRemoved(position)
                    adapter?.notifyDataSetChanged()
                }

            }
        }
    }
}
