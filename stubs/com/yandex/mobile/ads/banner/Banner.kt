// Stand-in for the Yandex Mobile Ads SDK's banner: a plain empty view that loads nothing.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.view.View
import com.yandex.mobile.ads.common.AdRequest

class BannerAdSize private constructor(val width: Int) {

    companion object {
        fun stickySize(context: Context, width: Int) = BannerAdSize(width)
    }
}

class BannerAdView(context: Context) : View(context) {

    fun setAdUnitId(adUnitId: String) {}

    fun setAdSize(adSize: BannerAdSize) {}

    fun loadAd(adRequest: AdRequest) {}
}
