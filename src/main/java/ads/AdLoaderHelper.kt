package ads

import android.app.Activity
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

object AdLoaderHelper {

    fun loadBanner(activity: Activity, adUnitId: String, container: ViewGroup) {
        val bannerAdView = BannerAdView(activity)
        bannerAdView.setAdUnitId(adUnitId)
        bannerAdView.setAdSize(BannerAdSize.stickySize(activity, 320))
        container.addView(bannerAdView)
        bannerAdView.loadAd(AdRequest.Builder().build())
    }
}
