package com.privotec.adsmanager

import android.app.Activity

import com.privotec.adsmanager.adtypeimpls.TTPInterstitialAdImpl
import com.privotec.adsmanager.adtypeimpls.TTPRewardedAdImpl
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAdListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener

import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The host's part: builds the services, creates both ad types, then loads and shows each,
 * printing every event.
 */
@RunWith(RobolectricTestRunner::class)
class AdsExample {

    private val config = """{"additionalConfig": {
        "amazonInterstitialSlotId": "0b6f2b8e-5c1e-4c57-9a43-7d2f1f3c9a10",
        "amazonRewardedVideoSlotId": "5d3c8a71-2e4b-4f0a-8c6d-1b9e7a2f4c38"},
        "global": {}, "consent": {"us_privacy": "1YNN"}}"""

    /**
     * One listener per ad type, labelled by name, which also serves the rewarded ad because the
     * listener type is shared by both.
     */
    private fun printer(name: String) = object : TTPInterstitialAdListener {
        override fun onLoaded(ad: TTPInterstitialAd) = println("$name: loaded")
        override fun onFailedToLoad(ad: TTPInterstitialAd, message: String) = println("$name: failed to load: $message")
        override fun onShown(ad: TTPInterstitialAd) = println("$name: shown")
        override fun onShowFailed(message: String) = println("$name: show failed: $message")
        override fun onClosed(ad: TTPInterstitialAd) = println("$name: closed")
        override fun onClick(ad: TTPInterstitialAd) = println("$name: clicked")
        override fun onILRDDataReceived(ad: TTPInterstitialAd, data: JSONObject) = println("$name: revenue data $data")
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val services = TTPServiceManager.ServiceMap()
        services.put(TTPAppInfo::class.java, TTPAppInfo(activity))
        services.put(TTPConfiguration::class.java, TTPConfiguration(JSONObject(config)))

        val interstitial = TTPInterstitialAdImpl(services)
        interstitial.setAdListener(printer("interstitial"))
        interstitial.loadAd("example-interstitial-unit")
        // This is already true here, because the load finishes inside loadAd.
        println("interstitial: isLoaded=${interstitial.isLoaded()}")
        interstitial.show(activity)

        val rewarded = TTPRewardedAdImpl(services)
        rewarded.setAdListener(printer("rewarded"))
        rewarded.loadAd("example-rewarded-unit")
        println("rewarded: isLoaded=${rewarded.isLoaded()}")
        rewarded.show(activity, TTPRewardedAdsListener { amount, name, network ->
            println("rewarded: earned $amount $name from $network")
        })
    }
}
