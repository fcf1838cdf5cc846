// Stand-in for the Yandex Mobile Ads SDK's native ads: the loader answers on the main thread with
// an ad that carries no content, and binding it binds nothing.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequestError

class NativeAdException(message: String) : Exception(message)

class NativeAd {

    fun bindNativeAd(binder: NativeAdViewBinder) {}
}

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class NativeAdRequestConfiguration private constructor(val adUnitId: String) {

    class Builder(private val adUnitId: String) {
        fun build() = NativeAdRequestConfiguration(adUnitId)
    }
}

class NativeAdLoader(context: Context) {

    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoaded(NativeAd()) }
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class NativeAdViewBinder private constructor(val nativeAdView: NativeAdView) {

    class Builder(private val nativeAdView: NativeAdView) {
        fun setAgeView(view: View?) = this
        fun setBodyView(view: View?) = this
        fun setCallToActionView(view: View?) = this
        fun setDomainView(view: View?) = this
        fun setFaviconView(view: View?) = this
        fun setFeedbackView(view: View?) = this
        fun setIconView(view: View?) = this
        fun setMediaView(view: View?) = this
        fun setPriceView(view: View?) = this
        fun setRatingView(view: View?) = this
        fun setReviewCountView(view: View?) = this
        fun setSponsoredView(view: View?) = this
        fun setTitleView(view: View?) = this
        fun setWarningView(view: View?) = this
        fun build() = NativeAdViewBinder(nativeAdView)
    }
}
