// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members this app
// calls; nothing is fetched.
package com.yandex.mobile.ads.common

class AdRequestConfiguration private constructor(val adUnitId: String) {

    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequest private constructor() {

    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestError(val description: String)
