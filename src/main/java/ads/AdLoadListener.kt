package ads

import android.util.Log
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener

class AdLoadListener(val callback: (NativeAd) -> Unit) : NativeAdLoadListener {

    override fun onAdLoaded(nativeAd: NativeAd) {
        callback(nativeAd)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        Log.d("TAGTAG", "native ad: " + error.description)
    }
}
