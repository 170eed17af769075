/*
 * Manages one banner and one preloaded native ad for the whole app, driven by the application's
 * activity lifecycle. Created with the App context, it starts the Mobile Ads SDK and registers
 * itself for activity callbacks, so each new activity may trigger a banner build and a native ad
 * preload. Screens then call attachBannerAd to move the shared banner into their container and
 * inflateNativeAd to render the cached native ad into a placeholder. The banner listener and
 * native ad callbacks receive this instance and work with its public flags; the requested flag
 * blocks duplicate native requests.
 */
package com.manager.fileexplorer.filemanager.AdsManager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.utils.App

import com.google.android.gms.ads.MobileAds

import adcallbacks.NativeAdLoadedCallback

import adlisteners.BannerAdListener
import adlisteners.NativeAdListener


class AdsLoader(val mContext: Context) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {
    var isBannerLoaded = false
    var nativeAdRendered = false
    /**
     * The single banner view shared by all screens; attachBannerAd moves it between containers
     * rather than creating new ones.
     */
    var bannerAdView: AdView? = null
    var isBannerDisabled = false

    var nativeAdRequested = false
    var nativeAd: NativeAd? = null

    init {
        MobileAds.initialize(mContext)
        (mContext as App).registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Converts the screen width to dp for the adaptive size, e.g. 1080 px at density 2.75
        // gives 392.
        val bannerWidth = mContext.resources.displayMetrics.run {
            (widthPixels / density).toInt()
        }
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, bannerWidth)
        // None of these flags is set inside this class, so while isBannerLoaded stays false every
        // created activity destroys and rebuilds the banner.
        if (!isBannerLoaded && isNetworkAvailable() && !isBannerDisabled) {
            bannerAdView?.destroy()
            bannerAdView = AdView(mContext)
                .apply { setAdSize(adSize) }
                .apply { adUnitId = mContext.getString(R.string.banner_home_footer) }
                .apply { adListener = BannerAdListener(this@AdsLoader, null) }
                .apply { loadAd(AdRequest.Builder().build()) }
        }

        // Preload the native ad
        loadNativeAd(this)
    }

    companion object {
        fun loadNativeAd(adsLoader: com.manager.fileexplorer.filemanager.AdsManager.AdsLoader) {
            // nativeAdRequested is set before the load starts, so later calls, such as from the
            // next activity created, do nothing until that flag is cleared again.
            if (!adsLoader.nativeAdRendered && adsLoader.isNetworkAvailable() && !adsLoader.nativeAdRequested) {
                val nativeAdId: String = adsLoader.mContext.getString(R.string.nativeAd)
                adsLoader.nativeAdRequested = true
                val builder = AdLoader.Builder(adsLoader.mContext, nativeAdId)
                builder.forNativeAd(NativeAdLoadedCallback(adsLoader))
                val adLoader: AdLoader = builder.withAdListener(NativeAdListener(adsLoader)).build()

                val request = AdRequest.Builder().build()
                adLoader.loadAd(request)
            }
        }

        fun inflateNativeAd(
            adsLoader: com.manager.fileexplorer.filemanager.AdsManager.AdsLoader,
            nativeAdPlaceholder: FrameLayout,
            layout: Int
        ) {
            // Without a network or a cached ad, the placeholder is hidden so it takes no layout
            // space.
            if (adsLoader.isNetworkAvailable() && adsLoader.nativeAd != null) {
                adsLoader.nativeAdRendered = false
                nativeAdPlaceholder.setVisibility(View.VISIBLE)

                // Inflated without a parent, so the root's XML layout params are not applied; the
                // root must be a NativeAdView or the cast throws.
                val adView = LayoutInflater.from(nativeAdPlaceholder.context)
                    .inflate(layout, null, false) as NativeAdView

                nativeAdPlaceholder.removeAllViews()
                nativeAdPlaceholder.addView(adView)
                val nativeAd: NativeAd = adsLoader.nativeAd!!
                adView.mediaView = adView.findViewById(R.id.ad_media)
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                adView.priceView = adView.findViewById(R.id.ad_price)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)
                adView.storeView = adView.findViewById(R.id.ad_store)
                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
                (adView.headlineView as TextView).text = nativeAd.headline
                // The layout must contain ad_body, since bodyView is dereferenced without a null
                // check; isSelected lets a marquee-configured TextView scroll.
                if ((nativeAd.body == null)) {
                    adView.bodyView!!.setVisibility(View.INVISIBLE)
                } else {
                    adView.bodyView!!.setVisibility(View.VISIBLE)
                    (adView.bodyView as TextView).text = nativeAd.body
                    (adView.bodyView as TextView).isSelected = true
                }
                // For each optional asset, a missing value hides its view (INVISIBLE keeps its
                // space, GONE removes it) and views absent from the layout are skipped.
                if (nativeAd.callToAction == null && adView.callToActionView != null) {
                    adView.callToActionView?.setVisibility(View.INVISIBLE)
                } else if (adView.callToActionView != null) {
                    adView.callToActionView?.setVisibility(View.VISIBLE)
                    (adView.callToActionView as Button).text = nativeAd.callToAction
                }
                if (nativeAd.icon == null && adView.iconView != null) {
                    adView.iconView?.setVisibility(View.GONE)
                } else if (adView.iconView != null) {
                    (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                    adView.iconView?.setVisibility(View.VISIBLE)
                }
                if (nativeAd.price == null && adView.priceView != null) {
                    adView.priceView?.setVisibility(View.GONE)
                } else if (adView.priceView != null) {
                    adView.priceView?.setVisibility(View.VISIBLE)
                    (adView.priceView as TextView).text = nativeAd.price
                }
                if (nativeAd.store == null && adView.storeView != null) {
                    adView.storeView?.setVisibility(View.GONE)
                } else if (adView.storeView != null) {
                    adView.storeView?.setVisibility(View.VISIBLE)
                    (adView.storeView as TextView).text = nativeAd.store
                }
                if (nativeAd.starRating == null && adView.starRatingView != null) {
                    adView.starRatingView?.setVisibility(View.INVISIBLE)
                } else if (adView.starRatingView != null) {
                    (adView.starRatingView as RatingBar).rating =
                        (nativeAd.starRating!!).toFloat()
                    adView.starRatingView?.setVisibility(View.VISIBLE)
                }
                if (nativeAd.advertiser == null && adView.advertiserView != null) {
                    adView.advertiserView?.setVisibility(View.INVISIBLE)
                } else if (adView.advertiserView != null) {
                    (adView.advertiserView as TextView).text = nativeAd.advertiser
                    adView.advertiserView?.setVisibility(View.VISIBLE)
                }
                // The headline was already assigned above; this pass only adds the null handling
                // and visibility.
                if (nativeAd.headline == null && adView.headlineView != null) {
                    adView.headlineView?.setVisibility(View.INVISIBLE)
                } else if (adView.headlineView != null) {
                    (adView.headlineView as TextView).text = nativeAd.headline
                    adView.headlineView?.setVisibility(View.VISIBLE)
                }
                // Must follow the asset assignments, since the SDK registers these views for the
                // ad when it is set.
                adView.setNativeAd(nativeAd)
                // Starts preloading the next native ad; it still only runs if nativeAdRequested
                // has been cleared.
                loadNativeAd(adsLoader)
            } else {
                nativeAdPlaceholder.visibility = View.GONE
            }
        }
    }


    /**
     * Pause and resume follow every activity, not only the one currently showing the banner.
     */
    override fun onActivityPaused(activity: Activity) {
        bannerAdView?.pause()
    }

    override fun onActivityResumed(activity: Activity) {
        bannerAdView?.resume()
    }

    override fun onActivityDestroyed(activity: Activity) {
    }


    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Counts as available only when an active network exists and reports connected; no active
        // network gives false.
        return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
    }


    fun attachBannerAd(adContainer: FrameLayout) {
        val adView = bannerAdView
        if (isNetworkAvailable() && adView != null) {
            adContainer.setVisibility(View.VISIBLE)
            (adView.parent as ViewGroup?)?.removeAllViews()
            adContainer.removeAllViews()
            // The banner fills the container's width, is as tall as its content and is centred.
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            adContainer.addView(adView, layoutParams)
        } else {
            // With no network or no banner built yet, the container is hidden instead of left
            // empty.
            adContainer.visibility = View.GONE
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No implementation is needed for this method
    }
    override fun onActivityStarted(activity: Activity) {}

}
