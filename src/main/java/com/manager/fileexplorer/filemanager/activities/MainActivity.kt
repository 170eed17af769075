/*
 * Runs the app's home screen. onCreate inflates a DrawerLayout, looks up each expected view, and
 * throws as soon as one is missing. It wraps the found views in MainActivityBinding, shows storage
 * usage for the EXTERNAL_STORAGE directory, wires the toolbar, drawer, banner and search
 * listeners, and links the tab strip to the ViewPager2 after the pager gets its adapter, which
 * TabLayoutMediator.attach requires. onResume syncs the copy bar with SelectionState. onStart and
 * the back-press exit dialog load a native ad only when AdsPrefs is not ad-free and
 * ConnectivityHelper reports a connection.
 */
package com.manager.fileexplorer.filemanager.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import app.listeners.ProgressCancelClickListener as BannerClickListener
import app.listeners.ClickActionListener as CancelCopyClickListener
import app.listeners.NavActionClickListener as DownloadsClickListener
import app.listeners.PasteClickListener as FeedbackClickListener
import app.listeners.ShortcutClickListener as LanguageClickListener
import app.listeners.DrawerClickListener as MainStorageClickListener
import app.listeners.MoreAppsClickListener
import app.listeners.InternalStorageDetailsClickListener as NavigationClickListener
import app.listeners.CopyActionClickListener as PrivacyPolicyClickListener
import app.listeners.FileDetailsClickListener as RateUsClickListener
import app.listeners.FavoriteToggleClickListener as RecycleBinClickListener
import app.listeners.OverflowMenuClickListener as RemoveAdClickListener
import app.listeners.MenuClickListener as SearchClickListener
import app.listeners.OptionsMenuClickListener as ShareAppClickListener
import app.adapters.FilePagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.manager.fileexplorer.filemanager.AdsManager.AdsLoader
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.utils.App
import billing.AdsPrefs
import databinding.DrawerBinding
import databinding.MainActivityBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings.findChildViewById
import app.state.SelectionState
import analytics.AppLogger
import java.io.File

class MainActivity : AppCompatActivity() {
    /**
     * Assigned once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainActivityBinding

    @JvmField
    var exitDialog: Dialog? = null
    private lateinit var storageDir: File
    /**
     * Raw byte count from totalSpace, kept as a Double so the gigabyte division below is not
     * integer division.
     */
    private var totalStorageBytes = 0.0
    /**
     * Both lazies capture the activity and are created on first use, which happens after onCreate
     * has started, so the context is ready.
     */
    private val analyticsLazy by lazy { AppLogger(this) }
    private val adsPolicyLazy by lazy { AdsPrefs(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false; the root must be a DrawerLayout, because
        // it is cast to one further down.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Bind the views of the layout, failing on the first missing one
        val cancelCopyMain = findChildViewById<ConstraintLayout>(view, R.id.cancel_copy_main)
            ?: missingView(view, R.id.cancel_copy_main)
        val clCopyMain = findChildViewById<ConstraintLayout>(view, R.id.cl_copy_main)
            ?: missingView(view, R.id.cl_copy_main)
        val drawerView = findChildViewById<View>(view, R.id.drawer)
            ?: missingView(view, R.id.drawer)

        // Drawer items are looked up inside drawerView, not the activity root, so their ids only
        // need to exist within the drawer content.
        val btnRemoveAd = findChildViewById<MaterialButton>(drawerView, R.id.btn_remove_ad)
            ?: missingView(drawerView, R.id.btn_remove_ad)
        val clDownloads = findChildViewById<ConstraintLayout>(drawerView, R.id.cl_downloads)
            ?: missingView(drawerView, R.id.cl_downloads)
        val clFeedback = findChildViewById<ConstraintLayout>(drawerView, R.id.cl_feedback)
            ?: missingView(drawerView, R.id.cl_feedback)
        // Lookups whose result is thrown away exist only to check the layout, so a missing id
        // fails here instead of later.
        findChildViewById<ConstraintLayout>(drawerView, R.id.cl_header)
            ?: missingView(drawerView, R.id.cl_header)
        val clLanguage = findChildViewById<ConstraintLayout>(drawerView, R.id.cl_language)
            ?: missingView(drawerView, R.id.cl_language)
        val clMainStorage = findChildViewById<ConstraintLayout>(drawerView, R.id.cl_main_storage)
            ?: missingView(drawerView, R.id.cl_main_storage)
        val clMoreApp = findChildViewById<ConstraintLayout>(drawerView, R.id.cl_more_app)
            ?: missingView(drawerView, R.id.cl_more_app)
        val clPrivacyPolicy = findChildViewById<ConstraintLayout>(drawerView, R.id.cl_privacy_policy)
            ?: missingView(drawerView, R.id.cl_privacy_policy)
        val clRateUs = findChildViewById<ConstraintLayout>(drawerView, R.id.cl_rate_us)
            ?: missingView(drawerView, R.id.cl_rate_us)
        val clRecycleBin = findChildViewById<ConstraintLayout>(drawerView, R.id.cl_recycle_bin)
            ?: missingView(drawerView, R.id.cl_recycle_bin)
        val clShareApp = findChildViewById<ConstraintLayout>(drawerView, R.id.cl_share_app)
            ?: missingView(drawerView, R.id.cl_share_app)
        findChildViewById<ImageView>(drawerView, R.id.iv)
            ?: missingView(drawerView, R.id.iv)
        findChildViewById<ImageView>(drawerView, R.id.iv_downloads)
            ?: missingView(drawerView, R.id.iv_downloads)
        findChildViewById<ImageView>(drawerView, R.id.iv_feedback)
            ?: missingView(drawerView, R.id.iv_feedback)
        findChildViewById<ImageView>(drawerView, R.id.iv_header)
            ?: missingView(drawerView, R.id.iv_header)
        findChildViewById<ImageView>(drawerView, R.id.iv_language)
            ?: missingView(drawerView, R.id.iv_language)
        findChildViewById<ImageView>(drawerView, R.id.iv_more_app)
            ?: missingView(drawerView, R.id.iv_more_app)
        findChildViewById<ImageView>(drawerView, R.id.iv_privacy_policy)
            ?: missingView(drawerView, R.id.iv_privacy_policy)
        findChildViewById<ImageView>(drawerView, R.id.iv_rate_us)
            ?: missingView(drawerView, R.id.iv_rate_us)
        findChildViewById<ImageView>(drawerView, R.id.iv_recycle_bin)
            ?: missingView(drawerView, R.id.iv_recycle_bin)
        findChildViewById<ImageView>(drawerView, R.id.iv_share_app)
            ?: missingView(drawerView, R.id.iv_share_app)
        // Unchecked cast used as an assertion: a drawer root that is not a NestedScrollView throws
        // ClassCastException here.
        drawerView as NestedScrollView
        val drawerBinding = DrawerBinding(
            btnRemoveAd, clDownloads, clFeedback, clLanguage, clMainStorage,
            clMoreApp, clPrivacyPolicy, clRateUs, clRecycleBin, clShareApp
        )

        // Casting also throws if the layout's root element is changed to something other than a
        // DrawerLayout.
        val drawerLayout = view as DrawerLayout
        val frameMainNative = findChildViewById<FrameLayout>(view, R.id.frame_main_native)
            ?: missingView(view, R.id.frame_main_native)
        findChildViewById<ImageView>(view, R.id.iv_cancel_main)
            ?: missingView(view, R.id.iv_cancel_main)
        val ivPasteMain = findChildViewById<ImageView>(view, R.id.iv_paste_main)
            ?: missingView(view, R.id.iv_paste_main)
        findChildViewById<AppBarLayout>(view, R.id.main_appbarlayout)
            ?: missingView(view, R.id.main_appbarlayout)
        val mainTablayout = findChildViewById<TabLayout>(view, R.id.main_tablayout)
            ?: missingView(view, R.id.main_tablayout)
        val mainToolbar = findChildViewById<MaterialToolbar>(view, R.id.main_toolbar)
            ?: missingView(view, R.id.main_toolbar)
        val mcBanner = findChildViewById<MaterialCardView>(view, R.id.mc_banner)
            ?: missingView(view, R.id.mc_banner)
        val pasteCopyMain = findChildViewById<ConstraintLayout>(view, R.id.paste_copy_main)
            ?: missingView(view, R.id.paste_copy_main)
        val pi = findChildViewById<CircularProgressIndicator>(view, R.id.pi)
            ?: missingView(view, R.id.pi)
        val piText = findChildViewById<TextView>(view, R.id.pi_text)
            ?: missingView(view, R.id.pi_text)
        val searchviewMain = findChildViewById<SearchView>(view, R.id.searchview_main)
            ?: missingView(view, R.id.searchview_main)
        findChildViewById<TextView>(view, R.id.tv_ad_space_main)
            ?: missingView(view, R.id.tv_ad_space_main)
        findChildViewById<TextView>(view, R.id.tv_cancel_main)
            ?: missingView(view, R.id.tv_cancel_main)
        val tvFreeSpace = findChildViewById<TextView>(view, R.id.tv_free_space)
            ?: missingView(view, R.id.tv_free_space)
        findChildViewById<TextView>(view, R.id.tv_internal_storage)
            ?: missingView(view, R.id.tv_internal_storage)
        val tvPasteMain = findChildViewById<TextView>(view, R.id.tv_paste_main)
            ?: missingView(view, R.id.tv_paste_main)
        val viewpager2 = findChildViewById<ViewPager2>(view, R.id.viewpager2)
            ?: missingView(view, R.id.viewpager2)

        // The DrawerLayout is passed in two positions: once as the root and once as a named view.
        binding = MainActivityBinding(
            drawerLayout, cancelCopyMain, clCopyMain, drawerBinding, drawerLayout, frameMainNative,
            ivPasteMain, mainTablayout, mainToolbar, mcBanner, pasteCopyMain, pi, piText,
            searchviewMain, tvFreeSpace, tvPasteMain, viewpager2
        )
        // The root is attached only after every lookup has passed, so a broken layout throws
        // before anything is shown.
        setContentView(drawerLayout)

        // Initialize storage directory
        storageDir = File(System.getenv("EXTERNAL_STORAGE")!!)

        // Calculate storage details
        totalStorageBytes = storageDir.totalSpace.toDouble()
        // usableSpace counts only the bytes this app may write, so it can be lower than the raw
        // free space.
        val freeSpaceBytes = storageDir.usableSpace.toDouble()
        // Dividing by 1024 three times gives binary gigabytes; for example, 62,277,025,792 bytes
        // gives 58.0.
        val totalGb = totalStorageBytes / 1024 / 1024 / 1024
        val freeGb = freeSpaceBytes / 1024 / 1024 / 1024

        // Determine standard storage capacities
        val standardGb = when {
            // Rounds the reported size up to the next standard capacity; for example, 58.0 falls
            // in the 32–64 band and gives 64.0. Values of 256 or more, and exact boundary values,
            // fall through to the else branch and keep the measured value.
            totalGb > 0 && totalGb < 4 -> 4.0
            totalGb > 4 && totalGb < 8 -> 8.0
            totalGb > 8 && totalGb < 16 -> 16.0
            totalGb > 16 && totalGb < 32 -> 32.0
            totalGb > 32 && totalGb < 64 -> 64.0
            totalGb > 64 && totalGb < 128 -> 128.0
            totalGb > 128 && totalGb < 256 -> 256.0
            else -> totalGb
        }

        // Used space is measured against the rounded capacity, so system space missing from
        // totalSpace counts as used; for example, 64.0 − 20.0 free gives 44.0.
        val usedGb = standardGb - freeGb
        // With the numbers above, this is 44 / 64 × 100 = 68.75. A total of 0 makes standardGb 0
        // and this result NaN, which toInt turns into 0.
        val storagePercentage = (usedGb / standardGb) * 100

        // Update UI with storage details
        binding.pi.progress = storagePercentage.toInt()
        // toInt truncates the value, so 68.75 shows as "68%", the same value the progress
        // indicator gets.
        binding.piText.text = "${storagePercentage.toInt()}%"
        // String.format uses the default locale, so the decimal separator follows the device; the
        // example gives "44.00 GB / 64.00 GB".
        binding.tvFreeSpace.text =
            String.format("%.2f", usedGb) + " GB / " + String.format("%.2f", standardGb) + " GB"

        // Log screen event
        getAnalytics().logEvent("MainActivity.Kt", "main_activity")

        // Toolbar navigation icon click listener
        binding.mainToolbar.setNavigationOnClickListener(NavigationClickListener(this, 1))

        // Drawer item click listeners
        binding.drawer.clMainStorage.setOnClickListener(MainStorageClickListener(0, this))
        binding.drawer.clDownloads.setOnClickListener(DownloadsClickListener(1, this))
        binding.drawer.clRecycleBin.setOnClickListener(RecycleBinClickListener(1, this))
        binding.drawer.clLanguage.setOnClickListener(LanguageClickListener(2, this))
        binding.drawer.clPrivacyPolicy.setOnClickListener(PrivacyPolicyClickListener(2, this))
        binding.drawer.clShareApp.setOnClickListener(ShareAppClickListener(1, this))
        binding.drawer.clFeedback.setOnClickListener(FeedbackClickListener(this, 1))
        binding.drawer.clRateUs.setOnClickListener(RateUsClickListener(this, 1))
        binding.drawer.clMoreApp.setOnClickListener(MoreAppsClickListener(1, this))
        binding.drawer.btnRemoveAd.setOnClickListener(RemoveAdClickListener(this, 1))

        binding.mcBanner.setOnClickListener(BannerClickListener(1, this))

        // search_plate is the inner query field of the appcompat SearchView; painting it white
        // replaces its default underline background.
        binding.searchviewMain.apply {
            findViewById<View>(androidx.appcompat.R.id.search_plate).setBackgroundColor(
                Color.parseColor("#FFFFFFFF")
            )
            setOnSearchClickListener(SearchClickListener(this@MainActivity, 0))
        }
        binding.searchviewMain.setOnQueryTextListener(object : android.widget.SearchView.OnQueryTextListener,
            SearchView.OnQueryTextListener {

            // Collapses the view and clears focus before leaving, so the field is closed when the
            // user comes back.
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Hide the SearchView
                binding.searchviewMain.onActionViewCollapsed()

                // Clear focus from the SearchView
                binding.searchviewMain.clearFocus()
                // The raw query, possibly null, is passed to Search under the "query" extra.
                val intent = Intent(this@MainActivity, Search::class.java)
                intent?.putExtra("query", query)
                startActivity(intent)
                // Returning true marks the submit as handled, so SearchView does not start its own
                // search intent.
                return true
            }

            // Returning false leaves typing to the SearchView's default handling.
            override fun onQueryTextChange(s: String?): Boolean {
                return false
            }
        })

        // ViewPager2 setup
        binding.viewpager2.adapter = FilePagerAdapter(this)

        // Connect TabLayout with ViewPager2
        TabLayoutMediator(
            binding.mainTablayout,
            binding.viewpager2,
            MainTabTitles(2)
        ).attach()

        binding.cancelCopyMain.setOnClickListener(CancelCopyClickListener(1, this))
    }

    /**
     * Returns Nothing, so it can sit on the right of ?: and keep each lookup non-null; the message
     * gives the full resource name, such as package:id/name.
     */
    private fun missingView(root: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Runs on every return to the screen, so the copy bar follows SelectionState.isCopying as
     * changed by other screens.
     */
    override fun onResume() {
        super.onResume()

        if (SelectionState.isCopying) {
            binding.clCopyMain.visibility = View.VISIBLE
        } else {
            binding.clCopyMain.visibility = View.GONE
        }

        // Paste always starts disabled and greyed on resume; nothing in this class enables it
        // again.
        binding.pasteCopyMain.isEnabled = false
        binding.tvPasteMain.setTextColor(Color.GRAY)
        binding.ivPasteMain.setImageResource(R.drawable.ic_paste_grey)
    }

    /**
     * Runs each time the activity becomes visible, so a new ad is requested on every start while
     * the rule holds.
     */
    override fun onStart() {
        super.onStart()
        // Same view as binding.frameMainNative, looked up again by id.
        val frameLayout = findViewById<FrameLayout>(R.id.frame_main_native)
        // If adsLoader on App is null, nothing is inflated and the frame stays visible and empty.
        if (!adsPolicyLazy.isAdFree() && ConnectivityHelper.isOnline(this)) {
            (application as App).adsLoader?.let {
                AdsLoader.inflateNativeAd(
                    it,
                    frameLayout,
                    R.layout.native_ad_small_activate
                )
            }
        } else {
            // Hides the frame entirely for ad-free users or when offline, so it does not reserve
            // space.
            frameLayout.visibility = View.GONE
        }
    }


    /**
     * super is never called, so back never closes the activity directly; only the dialog's exit
     * button does.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Each back press builds a new Dialog and replaces the reference; an earlier dialog that
        // is still showing is not dismissed here.
        exitDialog = Dialog(this)
        exitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        exitDialog!!.setContentView(R.layout.back_bottom_sheet_dialog)
        val no: Button? = exitDialog!!.findViewById(R.id.btn_exit)
        val cancel: Button? = exitDialog!!.findViewById(R.id.btn_cancel)
        // The findViewById results are nullable, and every later use goes through ?., so a layout
        // without these ids still shows the dialog.
        val frameNative: FrameLayout? = exitDialog!!.findViewById(R.id.frame_ad_rectangle)

        // The same ad rule as onStart, but with the large native layout placed in the dialog's
        // frame.
        if (!adsPolicyLazy.isAdFree() && ConnectivityHelper.isOnline(this)) {
            frameNative?.let {
                (application as App).adsLoader?.let { loader ->
                    AdsLoader.inflateNativeAd(
                        loader,
                        it,
                        R.layout.native_ad_big
                    )
                }
            }
        } else {
            frameNative?.visibility = View.GONE
        }


        no?.setOnClickListener {
            // finishAffinity closes this activity and every activity below it in the task that
            // shares its affinity.
            finishAffinity()
        }
        cancel?.setOnClickListener {
            this@MainActivity.exitDialog?.dismiss()
        }
        // The window settings are applied before show, so the dialog opens full width, sized to
        // its content, over a transparent background.
        this@MainActivity.exitDialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        this@MainActivity.exitDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Window attributes are changed in place; the animation style takes effect when show adds
        // the window.
        val windowAttributes = this@MainActivity.exitDialog?.window?.attributes
        windowAttributes?.windowAnimations = R.style.DialogueAnimation
        // Bottom gravity together with the full-width layout makes the dialog look like a bottom
        // sheet.
        this@MainActivity.exitDialog?.window?.setGravity(Gravity.BOTTOM)
        this@MainActivity.exitDialog?.show()
    }

    /**
     * Stateless helper, used by both onStart and onBackPressed.
     */
    object ConnectivityHelper {
        /**
         * Only mobile and Wi-Fi connections count; any other transport gives false.
         */
        fun isOnline(context: Context): Boolean {
            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // The per-type NetworkInfo query returns null when the device has no network of
                // that type, and the null checks treat that as offline.
                val mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                // Mobile is checked first and returns early; Wi-Fi is queried only when mobile is
                // not connected.
                if (mobileNetwork != null && mobileNetwork.state == NetworkInfo.State.CONNECTED) return true
                val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                return wifiNetwork != null && wifiNetwork.state == NetworkInfo.State.CONNECTED
            } catch (e: Exception) {
                // Any exception, for example a SecurityException when network-state permission is
                // missing, is treated as offline and hides the ads.
                return false
            }
        }
    }

    /**
     * The first call, from onCreate, creates the AppLogger; later calls return the same instance.
     */
    fun getAnalytics(): AppLogger {
        return analyticsLazy
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here keeps the exit dialog from outliving the activity's window; it does
        // nothing if no dialog was ever built.
        exitDialog?.dismiss()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
