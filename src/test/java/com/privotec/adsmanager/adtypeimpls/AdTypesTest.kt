/*
 * JUnit builds a fresh instance for each test, so events, activity and listener start anew each
 * time. The shared listener turns every callback into a string in events, and each test compares
 * the whole list, which checks both which events fire and their order. ShadowLog captures the ad
 * types' log lines by tag, which shows whether a load asked Amazon or went straight to MAX. Only
 * the additionalConfig section differs between setups, and consent stays fixed.
 */
package com.privotec.adsmanager.adtypeimpls

import android.app.Activity

import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAdListener

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Loading and showing the two ad types, joined as the plug-in core joins them, then the branches and
 * failures they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class AdTypesTest {

    private val slotId = "0b6f2b8e-5c1e-4c57-9a43-7d2f1f3c9a10"
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()

    private val listener = object : TTPInterstitialAdListener {
        override fun onLoaded(ad: TTPInterstitialAd) { events += "loaded" }
        override fun onFailedToLoad(ad: TTPInterstitialAd, message: String) { events += "failedToLoad $message" }
        override fun onShown(ad: TTPInterstitialAd) { events += "shown" }
        override fun onShowFailed(message: String) { events += "showFailed $message" }
        override fun onClosed(ad: TTPInterstitialAd) { events += "closed" }
        override fun onClick(ad: TTPInterstitialAd) { events += "click" }
        override fun onILRDDataReceived(ad: TTPInterstitialAd, data: JSONObject) { events += "ilrd $data" }
    }

    /**
     * The given text is spliced in as the additionalConfig section, and the default {} holds no
     * slot id.
     */
    private fun services(additionalConfig: String) = TTPServiceManager.ServiceMap().apply {
        put(TTPAppInfo::class.java, TTPAppInfo(activity))
        put(TTPConfiguration::class.java, TTPConfiguration(JSONObject(
            """{"additionalConfig": $additionalConfig, "consent": {"us_privacy": "1YNN"}}""")))
    }

    private fun interstitial(additionalConfig: String = "{}") =
        TTPInterstitialAdImpl(services(additionalConfig)).apply { setAdListener(listener) }

    private fun rewarded(additionalConfig: String = "{}") =
        TTPRewardedAdImpl(services(additionalConfig)).apply { setAdListener(listener) }

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    private fun ilrd(adUnitId: String) = "ilrd {\"adUnitId\":\"$adUnitId\",\"network\":\"max-applovin\",\"revenue\":0.002}"

    @Test
    fun interstitialFirstLoadAsksAmazonThenMaxAndLaterLoadsGoStraightToMax() {
        val ad = interstitial("""{"amazonInterstitialSlotId": "$slotId"}""")
        ad.loadAd("inter")
        assertTrue(ad.isLoaded())
        // The second load logs only the MAX step, so Amazon is asked on the first load alone.
        ad.loadAd("inter")

        assertEquals(listOf("loaded", "loaded"), events)
        assertEquals(listOf("loadAmazonAd:loadAmazonAd interAdUnitId = $slotId", "loadAmazonAd:onSuccess",
            "loadMaxAd:key=inter", "loadMaxAd:key=inter"), logs(TTPInterstitialAdImpl.TAG))
    }

    @Test
    fun interstitialShowReportsRevenueShownAndClosed() {
        val ad = interstitial()
        ad.loadAd("inter")
        ad.show(activity)

        assertEquals(listOf("loaded", ilrd("inter"), "shown", "closed"), events)
        assertFalse(ad.isLoaded())
    }

    @Test
    fun rewardedLoadWithoutSlotIdGoesStraightToMax() {
        val ad = rewarded()
        ad.loadAd("rewarded")

        assertTrue(ad.isLoaded())
        assertEquals(listOf("loaded"), events)
        // Without a slot id, the MAX load is logged before the Amazon step's empty-slot message.
        assertEquals(listOf("loadMaxAd:key=rewarded", "loadAmazonAd:: amazonSlotId is empty"),
            logs(TTPRewardedAdImpl.TAG))
    }

    @Test
    fun rewardedShowGrantsTheRewardOnlyWithARewardListener() {
        val ad = rewarded()
        ad.loadAd("rewarded")
        ad.show(activity)
        // The one-argument show on a rewarded ad fires no event and leaves the ad loaded, and only
        // the show with a reward listener plays it.
        assertTrue(ad.isLoaded())

        ad.show(activity) { amount, name, network -> events += "reward $amount $name $network" }
        assertEquals(listOf("loaded", ilrd("rewarded"), "shown", "reward 1 coins max-applovin", "closed"), events)
    }

    @Test
    fun amazonFailureStillLoadsMax() {
        val ad = rewarded("""{"amazonRewardedVideoSlotId": "not-a-uuid"}""")
        ad.loadAd("rewarded")

        assertEquals(listOf("loaded"), events)
        assertEquals(listOf("loadAmazonAd:loadAmazonAd:onFailure error = AdError: Invalid slot UUID not-a-uuid",
            "loadMaxAd:key=rewarded"), logs(TTPRewardedAdImpl.TAG))
    }

    @Test
    fun showBeforeLoadDoesNothingAndBlankAdUnitFailsToLoadAndToShow() {
        val inter = interstitial()
        val rewarded = rewarded()
        inter.show(activity)
        rewarded.show(activity) { _, _, _ -> events += "reward" }
        // Before any load, show reaches no callback at all, not even showFailed.
        assertEquals(emptyList<String>(), events)

        inter.loadAd("")
        inter.show(activity)
        rewarded.loadAd("")
        rewarded.show(activity) { _, _, _ -> events += "reward" }
        assertEquals(listOf("failedToLoad No ad unit id", "showFailed Ad is not ready",
            "failedToLoad No ad unit id", "showFailed Ad is not ready"), events)
    }
}
