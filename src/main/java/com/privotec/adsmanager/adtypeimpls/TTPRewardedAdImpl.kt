/*
 * Wraps an AppLovin MAX rewarded ad behind TTPRewardedAd, using the same first-load Amazon bid
 * flow as the interstitial. One MaxRewardedAdListener, built in init, forwards load, display,
 * click, close and failure events to the TTPInterstitialAdListener set through setAdListener.
 * Reward events go to the TTPRewardedAdsListener stored by show(activity, listener). Loading and
 * showing are separate steps: isLoaded reports readiness of the instance from the latest load.
 */
package com.privotec.adsmanager.adtypeimpls

import android.app.Activity
import android.util.Log

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.privotec.adsmanager.TTPAdmobBaseAd
import com.privotec.adsmanager.adtypeimpls.amazonAds.TTPAmazonFullScreenAdLoader
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAdListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener

import org.json.JSONObject

class TTPRewardedAdImpl(serviceMap: TTPServiceManager.ServiceMap) :
    TTPAdmobBaseAd(serviceMap),
    TTPRewardedAd {

    private var mRewardedAd: MaxRewardedAd? = null
    /**
     * Attached to the instance again on every loadMaxAd.
     */
    private var mMaxRewardedAdListener: MaxRewardedAdListener

    private val amazonRewardedVideoSlotIdKey = "amazonRewardedVideoSlotId"

    private var additionalConfig: JSONObject = (serviceMap
        .getService(TTPConfiguration::class.java) as TTPConfiguration)
        .getConfiguration("additionalConfig")

    private var globalConfig: JSONObject? = (serviceMap
        .getService(TTPConfiguration::class.java) as TTPConfiguration)
        .getConfiguration("global")

    /**
     * Receives lifecycle events; set through setAdListener.
     */
    var mInterstitialAdListener: TTPInterstitialAdListener? = null
    /**
     * Set by show(activity, listener) and kept until the next such call.
     */
    var mRewardedAdListener: TTPRewardedAdsListener? = null


    init {
        mMaxRewardedAdListener = object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                mAdNetwork = extractAdNetwork(ad)
                // Stored before notifying, so onUserRewarded later forwards the network of the ad
                // that was loaded.
                mMaxWaterfall = ad.waterfall
                mInterstitialAdListener?.onLoaded(this@TTPRewardedAdImpl)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                val ilrd = createILRDData(ad)
                mInterstitialAdListener?.onILRDDataReceived(this@TTPRewardedAdImpl, ilrd)
                mInterstitialAdListener?.onShown(this@TTPRewardedAdImpl)
            }

            override fun onAdHidden(ad: MaxAd) {
                mInterstitialAdListener?.onClosed(this@TTPRewardedAdImpl)
            }

            override fun onAdClicked(ad: MaxAd) {
                mInterstitialAdListener?.onClick(this@TTPRewardedAdImpl)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                mMaxWaterfall = error.waterfall
                mAdNetwork = "max-unknown"
                mInterstitialAdListener?.onFailedToLoad(this@TTPRewardedAdImpl, error.message)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                mInterstitialAdListener?.onShowFailed(error.message)
            }

            // Both deprecated video callbacks are ignored; rewards are reported only through
            // onUserRewarded.
            @Deprecated("Deprecated in Max SDK")
            override fun onRewardedVideoStarted(ad: MaxAd) {
                //nothing
            }

            @Deprecated("Deprecated in Max SDK")
            override fun onRewardedVideoCompleted(ad: MaxAd) {
                //nothing
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                val amount = reward.amount
                val name = reward.label

                // For example, a reward with amount 10 and label "coins" reaches the listener as
                // (10, "coins", mAdNetwork).
                mRewardedAdListener?.onUserEarnedReward(amount, name, mAdNetwork)
            }
        }
    }

    override fun loadAd(key: String) {
        // Only the first call tries Amazon; the flag is cleared afterwards, so later calls load
        // from MAX alone.
        if(isFirstLoad) {
            loadAmazonAd(key)
            isFirstLoad = false
        } else {
            loadMaxAd(key, null)
        }
    }

    private fun loadMaxAd(key: String, extras: Pair<String, Any>?) {
        Log.d(TAG, "loadMaxAd:key=$key")
        // getInstance returns the MAX SDK's shared rewarded instance for this ad unit. Repeated
        // loads with one key reuse it, and nothing is destroyed here, unlike the interstitial
        // path.
        mRewardedAd = MaxRewardedAd.getInstance(key, mAppInfo.getActivity());
        mRewardedAd?.setListener(mMaxRewardedAdListener)

        if (extras != null)
        {
            mRewardedAd?.setLocalExtraParameter(extras.first, extras.second)
        }
        mRewardedAd?.loadAd()
    }

    private fun loadAmazonAd(key: String) {
        val amazonRvAdUnitId = additionalConfig.optString(amazonRewardedVideoSlotIdKey,"")

        // A missing or empty slot id skips Amazon and loads from MAX with no extra.
        if(amazonRvAdUnitId.isNotEmpty())
        {
            Log.d(TTPInterstitialAdImpl.TAG, "loadAmazonAd RvAdUnitId = $amazonRvAdUnitId")
            val loader = TTPAmazonFullScreenAdLoader(amazonRvAdUnitId, globalConfig, consentData);
            // Either outcome triggers one MAX load. The extra holds the bid response on success or
            // the AdError on failure.
            loader.loadAd(object : DTBAdCallback {
                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    Log.d(TAG, "loadAmazonAd:loadAmazonAd:onSuccess")
                    loadMaxAd(key, "amazon_ad_response" to dtbAdResponse)
                }

                override fun onFailure(adError: AdError) {
                    Log.d(TAG, "loadAmazonAd:loadAmazonAd:onFailure error = $adError")
                    loadMaxAd(key, "amazon_ad_response" to adError)
                }
            })
        }
        else
        {
            loadMaxAd(key, null)
            Log.d(TAG, "loadAmazonAd:: amazonSlotId is empty")
        }
    }

    override fun isLoaded(): Boolean {
        // Returns false before any load and while the instance is not ready.
        return if (mRewardedAd != null) {
            return mRewardedAd!!.isReady
        } else false
    }

    override fun show(activity: Activity, listener: TTPRewardedAdsListener) {
        // The listener is stored before showAd, so the later onUserRewarded reaches it. The
        // listener is replaced even when no instance exists and nothing is shown.
        mRewardedAdListener = listener
        if (mRewardedAd != null) {
            mRewardedAd!!.showAd()
        }    }

    /**
     * This overload displays nothing; show(activity, listener) is the one that shows the ad and
     * routes rewards.
     */
    override fun show(activity: Activity?) {
        //nothing
    }

    override fun setAdListener(listener: TTPInterstitialAdListener?) {
        mInterstitialAdListener = listener
    }

    companion object {
        const val TAG = "TTPRewardedAdImpl"
    }
}
