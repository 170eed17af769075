/*
 * Decides what the splash screen does next: with ads removed or no connection it opens the next
 * screen at once, otherwise it shows a loading dialog, kept in the activity's loadingDialog field,
 * and starts the countdown.
 */
package app.listeners

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.LayoutInflater
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.activities.SplashScreen

class ConnectionCheckTask(private val activity: SplashScreen) : Runnable {
    override fun run() {
        if (activity.networkChecker.value.isAdsRemoved()) {
            activity.openNextScreen()
            return
        }

        var isInternetAvailable = true
        try {
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

            // A null NetworkInfo also fails this test, so a missing network type counts as not
            // connected.
            if (mobile?.state != NetworkInfo.State.CONNECTED) {
                // Wi-Fi is only checked when mobile data is not connected
                val wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                if (wifi?.state != NetworkInfo.State.CONNECTED) {
                    isInternetAvailable = false
                }
            }
        } catch (_: Exception) {
            isInternetAvailable = false
        }

        if (!isInternetAvailable) {
            activity.openNextScreen()
            return
        }

        // No dialog is built for a finishing activity, but countdownTick still runs below.
        if (!activity.isFinishing) {
            val builder = AlertDialog.Builder(activity)
            val inflater = LayoutInflater.from(activity)
            val dialogView = inflater.inflate(R.layout.custom_dialog_loading, null)
            builder.setView(dialogView)
            activity.loadingDialog = builder.create()

            activity.loadingDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            activity.loadingDialog?.show()
            // Back presses and outside taps cannot dismiss the dialog, so it stays up until code
            // closes it.
            activity.loadingDialog?.setCancelable(false)

        }

        activity.countdownTick()
    }
}

/** The ad-free flag under the name this task reads. */
private fun billing.AdsPrefs.isAdsRemoved() = isAdFree()
