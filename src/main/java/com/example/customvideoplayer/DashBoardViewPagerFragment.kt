/*
 * Hosts the dashboard: a two-page pager of all videos and video folders with tabs, a side drawer,
 * a storage-permission prompt, a rating dialog and back-press handling. onViewCreated checks the
 * first storage permission and, if it is denied, shows a custom prompt whose Allow button runs
 * TedPermission; a grant tells both child pages to load, and a denial shows the prompt again. A
 * rated flag in shared preferences decides whether the drawer offers the rating item and whether
 * back on the first page opens the rating dialog or starts a tap-twice exit. showRatingDialog
 * assigns the lateinit button fields, so it must run before callers read them; each caller then
 * hides two of the four buttons and sets ratingEnabled.
 */
package com.example.customvideoplayer

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.play.video.player.videoplayer.R

import app.videoui.VideoDialogs

class DashBoardViewPagerFragment : Fragment() {
    var viewPager: ViewPager2? = null
    var adapter: ViewPagerAdapter? = null
    /**
     * Receives TedPermission's result; it is passed to setPermissionListener in
     * showPermissionDialog.
     */
    val permissionListener = object : PermissionListener {
        override fun onPermissionGranted() {
            // Reads child fragments by index and expects them in the order the pages were added
            // below, all videos then folders; the safe cast gives null and skips loading if a slot
            // holds another type.
            val allVideos = childFragmentManager.fragments[0] as? AllVideosFragment
            allVideos?.loadVideos()
            val folderGrid = childFragmentManager.fragments[1] as? FolderGridFragment
            folderGrid?.loadFolders()
        }

        override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
            // Re-showing the non-cancelable prompt means a denial loops back to Allow until the
            // user grants.
            showPermissionDialog()
        }
    }
    /**
     * Write has no effect from API 30 on, and newer versions refuse it, so from then on only read is
     * asked for. The first one is checked on start.
     */
    val storagePermissions = if (Build.VERSION.SDK_INT < 30) arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    var tabLayout: TabLayout? = null;
    var drawerLayout: DrawerLayout? = null;
    var drawerButton: ImageView? = null;
    var dashboardTitle: TextView? = null;
    var privacyLayout: ConstraintLayout? = null;
    var shareLayout: ConstraintLayout? = null
    var howToLayout: ConstraintLayout? = null
    /**
     * Set true by the first back press on page 0 once the rating is done; a second back press
     * while it is still true finishes the activity.
     */
    var exitConfirmPending = false;
    /**
     * These four buttons are assigned only inside showRatingDialog and point at whichever rating
     * dialog was shown last.
     */
    lateinit var notNowRate: TextView
    lateinit var submitRate: TextView
    lateinit var cancelRate: TextView
    lateinit var exitRate: TextView
    /**
     * When true, a star change saves the rated flag and dispatches at once. When false, the value
     * waits in `pendingRating` until "rate me" is tapped.
     */
    var ratingEnabled: Boolean = true
    var changeLayout: ImageView? = null;
    override fun onDestroyView() {
        super.onDestroyView()

    }

    @SuppressLint("RtlHardcoded", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Only the first storage permission is checked. With no context attached, the prompt is
        // skipped.
        val currentContext = context
        if (currentContext != null && ContextCompat.checkSelfPermission(
                currentContext,
                storagePermissions[0]
            ) == PackageManager.PERMISSION_DENIED
        ) {
            showPermissionDialog()
        }
        viewPager = view.findViewById(R.id.viewpager)

        drawerLayout = view.findViewById(R.id.drawer_layout)
        drawerButton = view.findViewById(R.id.drawer_button)
        dashboardTitle = view.findViewById(R.id.dashboard_title)
        changeLayout = view.findViewById(R.id.change_layout)
        privacyLayout = view.findViewById(R.id.privay_layout)
        shareLayout = view.findViewById(R.id.share_layout)
        howToLayout = view.findViewById(R.id.how_to_layout)

        // Each tap re-reads the rated flag, so the rating item disappears from the drawer once any
        // path has saved it.
        drawerButton?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                drawerLayout?.openDrawer(Gravity.LEFT)
                val sharePref = requireActivity().getSharedPreferences(
                    resources.getString(R.string.rate_me_exit_vi),
                    Context.MODE_PRIVATE
                )
                val isRated = sharePref.getBoolean(getString(R.string.rate_me_exit), false)
                if (!isRated) {
                    howToLayout?.visibility = View.VISIBLE
                    howToLayout?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {

                            drawerLayout?.closeDrawers()

                            // Opened from the drawer, the dialog offers "rate me" and "not now"
                            // but hides cancel and exit. With ratingEnabled false, star changes
                            // wait for "rate me". These lines must follow showRatingDialog, which
                            // sets the button fields.
                            showRatingDialog()
                            cancelRate.visibility = View.INVISIBLE
                            exitRate.visibility = View.INVISIBLE
                            ratingEnabled = false

                        }


                    })
                } else {
                    howToLayout?.visibility = View.GONE
                }
            }
        })

        // Closes the drawer first, then opens the policy page with ACTION_VIEW. The page is
        // skipped when the fragment has no activity.
        privacyLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                drawerLayout?.closeDrawers()
                val currentActivity = activity
                if (currentActivity != null) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data =
                        Uri.parse("https://videoplayer.example/privacy-policy.html")
                    currentActivity.startActivity(intent)
                }
            }
        })

        shareLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                drawerLayout?.closeDrawers()
                val currentActivity = activity
                if (currentActivity != null) {
                    // Any exception from starting the chooser is caught and dropped, so the tap
                    // just does nothing.
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
                        intent.putExtra(
                            Intent.EXTRA_TEXT, ("\n" +
                                    "                   \n" +
                                    "Let me recommend you this application\n" +
                                    "\n" +
                                    "https://play.google.com/store/apps/details?id=YOUR_APP_ID\n" +
                                    "                    ").trimIndent()
                        )
                        currentActivity.startActivity(Intent.createChooser(intent, "choose one"))
                    } catch (e: Exception) {

                    }
                }
            }
        })

        tabLayout = view.findViewById(R.id.tabs)

        // Titles are added in step with fragments, so titleList[i] labels fragmentList[i]; the tab
        // mediator reads titles by that same position.
        adapter = ViewPagerAdapter(childFragmentManager, lifecycle)
        adapter?.fragmentList?.add(AllVideosFragment())
        adapter?.titleList?.add(getString(R.string.AllVideoPlayListFragment))
        adapter?.fragmentList?.add(FolderGridFragment())
        adapter?.titleList?.add(getString(R.string.FolderVideosFragment))
        adapter?.notifyDataSetChanged()

        viewPager?.adapter = adapter

        // The lambda runs once per tab when attach() builds the tabs. Position 0 gets the list
        // icon and any other position the folder icon.
        TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position ->
            tab.text = adapter?.titleList?.get(position)

            if (position == 0) {
                tab.setIcon(R.drawable.video_list_icon)
            } else {
                tab.setIcon(R.drawable.icon_folder)
            }
            viewPager?.setCurrentItem(tab.position, true)
            // Switches the header per page. Page 0 shows the title; page 1 hides it. The
            // layout-switch icon is hidden on both pages.
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {

                    if (position == 0) {
                        dashboardTitle?.visibility = View.VISIBLE
                        changeLayout?.visibility = View.GONE

                    } else if (position == 1) {

                        dashboardTitle?.visibility = View.GONE
                        changeLayout?.visibility = View.GONE
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            // A limit of 1 with only two pages keeps the neighbouring page alive, so neither
            // page's view is dropped while the other is on screen.
            viewPager?.offscreenPageLimit = 1
        }.attach()

        // Enabled from creation, it takes every back press. Page 0 opens the rating dialog or runs
        // the exit logic; any later page steps back one, for example page 1 goes to page 0.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewPager?.currentItem == 0) {


                    val sharePref = requireActivity().getSharedPreferences(
                        resources.getString(R.string.rate_me_exit_vi),
                        Context.MODE_PRIVATE
                    )
                    val isRated = sharePref.getBoolean(getString(R.string.rate_me_exit), false)
                    if (!isRated) {

                        // Opened from back press, the dialog offers cancel and exit but not
                        // submit. With ratingEnabled true, picking stars saves the rated flag and
                        // dispatches at once.
                        showRatingDialog()
                        submitRate.visibility = View.INVISIBLE;
                        notNowRate.visibility = View.INVISIBLE;
                        ratingEnabled = true;

                    } else {
                        if (viewPager?.currentItem == 0) {


                            // With the rating done, the first back press arms exitConfirmPending,
                            // shows a toast and posts ExitConfirmResetRunnable 2000 ms later on
                            // the main looper; a back press while the flag is still true finishes
                            // the activity.
                            if (exitConfirmPending) {
                                requireActivity().finish()
                            } else {
                                exitConfirmPending = true
                                Toast.makeText(activity, "Please again Click to exit", Toast.LENGTH_SHORT)
                                    .show()
                                Handler(Looper.getMainLooper()).postDelayed(ExitConfirmResetRunnable(this@DashBoardViewPagerFragment),
                                    2000)
                            }

                        }
                    }
                } else {
                    viewPager?.setCurrentItem(viewPager?.currentItem!! - 1)
                }
            }
        }
        // Registered with the activity as lifecycle owner, so the dispatcher removes the callback
        // only when the activity is destroyed, not when this fragment's view goes.
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), onBackPressedCallback)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(R.layout.fragment_dashborad_view_pager, container, false)
    }


    /**
     * Builds the prompt only when an activity is attached; without one, builder and alert stay
     * null and nothing is shown. Being non-cancelable, the prompt can only be left through Allow.
     */
    fun showPermissionDialog() {
        val builder = activity?.let { it1 -> AlertDialog.Builder(it1) }
        val layout = layoutInflater.inflate(R.layout.fragment_permisssion_allow, null)
        builder?.setView(layout)
        val alert = builder?.create()
        alert?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alert?.setCancelable(false)
        alert?.show()


        layout.findViewById<Button>(R.id.Allow).setOnClickListener {

            alert?.dismiss()

            // Requests every entry of storagePermissions at once, one entry from API 30 on and two
            // below. The outcome goes to permissionListener.
            TedPermission.create()
                .setPermissionListener(permissionListener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(
                    *storagePermissions
                )
                .check()

        }
    }

    /**
     * Shows a full-screen rating dialog that can be cancelled by back or an outside touch. It
     * stores its buttons in the fragment's lateinit fields for the caller to hide.
     */
    fun showRatingDialog() {
        val builder = AlertDialog.Builder(activity)
        val layout =
            LayoutInflater.from(activity).inflate(R.layout.fragment_ratingbar, null, false)
        builder.setView(layout)
        builder.setCancelable(true)
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        alertDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        alertDialog.setCanceledOnTouchOutside(true)

        // The findViewById calls below come after show() so the dialog's inflated layout is
        // attached when they run.
        alertDialog.show()


        // Rating chosen while immediate submission is disabled; sent on "rate me"
        var pendingRating = 0.0f

        notNowRate = alertDialog.findViewById<View>(R.id.NotNow) as Button
        submitRate = alertDialog.findViewById<View>(R.id.rate_me) as Button
        val ratingBar: RatingBar = alertDialog.findViewById<View>(R.id.ratingBar2) as RatingBar
        exitRate = alertDialog.findViewById<View>(R.id.exit) as Button
        cancelRate = alertDialog.findViewById<View>(R.id.Cancel) as Button

        // Saves the rated flag even when no star was chosen. A pending 5.0 dispatches to
        // onHighRating, 3.0 to onLowRating, and 0 dispatches nothing.
        submitRate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val sharePref = requireActivity().getSharedPreferences(
                    resources.getString(R.string.rate_me_exit_vi),
                    Context.MODE_PRIVATE
                )

                val edit = sharePref.edit()
                edit.putBoolean(getString(R.string.rate_me_exit), true).apply()
                if (pendingRating > 4) {
                    val currentContext = activity
                    if (currentContext != null) {
                        VideoDialogs.onHighRating(currentContext)
                    }

                } else if (pendingRating > 0) {
                    val currentContext = activity
                    if (currentContext != null) {
                        VideoDialogs.onLowRating(currentContext)
                    }

                }
            }
        })
        // Not now and cancel only dismiss and never save the rated flag, so the rating item and
        // the back-press dialog come back later.
        notNowRate.setOnClickListener(NotNowClickListener(alertDialog))
        cancelRate.setOnClickListener(CancelClickListener(alertDialog))
        // Exit dismisses the dialog and then finishes the host activity, leaving the rated flag
        // unchanged.
        exitRate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog?.dismiss()
                requireActivity().finish()
            }

        })

        // The branch is picked from ratingEnabled when a change arrives, not when the dialog
        // opened. For example, 5.0 calls onHighRating, 3.0 calls onLowRating, and 0, as from a
        // reset, saves the flag without dispatching.
        ratingBar.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rate: Float, fromUser: Boolean) {
                if (ratingEnabled) {
                    val sharePref = requireActivity().getSharedPreferences(
                        resources.getString(R.string.rate_me_exit_vi),
                        Context.MODE_PRIVATE
                    )

                    val edit = sharePref.edit()
                    edit.putBoolean(getString(R.string.rate_me_exit), true).apply()

                    if (rate > 4) {
                        val currentContext = activity
                        if (currentContext != null) {
                            VideoDialogs.onHighRating(currentContext)
                        }

                    } else if (rate > 0) {
                        val currentContext = activity
                        if (currentContext != null) {
                            VideoDialogs.onLowRating(currentContext)
                        }

                    }


                } else {
                    pendingRating = rate
                }

            }

        }
    }
}


/**
 * Dismisses the dialog it was built with, if any, and nothing else.
 */
private class CancelClickListener(
    private val dialog: AlertDialog?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.dismiss()

    }
}

/**
 * Behaves the same as CancelClickListener: it dismisses the dialog and leaves the rated flag
 * untouched.
 */
private class NotNowClickListener(
    private val dialog: AlertDialog?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.dismiss()

    }
}
