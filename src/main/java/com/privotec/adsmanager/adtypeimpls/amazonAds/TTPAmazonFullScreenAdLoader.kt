package com.privotec.adsmanager.adtypeimpls.amazonAds

import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize

import org.json.JSONObject

/**
 * Asks Amazon APS for one interstitial-size bid on a slot, with the consent entries as custom
 * targets.
 */
class TTPAmazonFullScreenAdLoader(
    private val slotId: String,
    globalConfig: JSONObject?,
    private val consentData: JSONObject
) {

    fun loadAd(callback: DTBAdCallback) {
        val request = DTBAdRequest()
        request.setSizes(DTBAdSize.DTBInterstitialAdSize(slotId))
        for (key in consentData.keys()) {
            request.putCustomTarget(key, consentData.getString(key))
        }
        request.loadAd(callback)
    }
}
