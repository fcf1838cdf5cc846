package ui

import android.util.Log
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.zalrevio.hadis.MainActivity

class InterstitialListener(val activity: MainActivity) : InterstitialAdLoadListener {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        MainActivity.interstitialAd = interstitialAd
        // Shown once per process, so a recreated activity does not show it again.
        if (!MainActivity.interstitialShown) {
            MainActivity.interstitialShown = true
            interstitialAd.show(activity)
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        Log.d("TAGTAG", "interstitial: " + error.description)
    }
}
