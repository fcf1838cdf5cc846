package callbacks

import com.yandex.mobile.ads.nativeads.NativeAd
import com.zalrevio.hadis.MainActivity

class CallbackHelper(val id: Int, val activity: MainActivity) : (NativeAd) -> Unit {

    override fun invoke(nativeAd: NativeAd) {
        activity.nativeAd = nativeAd
    }
}
