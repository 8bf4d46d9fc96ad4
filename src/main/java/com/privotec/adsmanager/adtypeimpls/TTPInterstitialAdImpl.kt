/*
 * Wraps an AppLovin MAX interstitial behind the TTPInterstitialAd interface and can add an Amazon
 * bid to the first MAX request. loadAd chooses the path. The first load asks the Amazon loader for
 * a bid and passes either its response or its error to loadMaxAd as a local extra; later loads go
 * straight to MAX. One MaxAdListener forwards MAX events to the registered
 * TTPInterstitialAdListener and records the network and waterfall in base-class fields. isLoaded
 * and show act on whatever instance the latest load created.
 */
package com.privotec.adsmanager.adtypeimpls

import android.app.Activity
import android.util.Log

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.privotec.adsmanager.TTPAdmobBaseAd
import com.privotec.adsmanager.adtypeimpls.amazonAds.TTPAmazonFullScreenAdLoader
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAdListener

import org.json.JSONObject

open class TTPInterstitialAdImpl(serviceMap: TTPServiceManager.ServiceMap) :
    TTPAdmobBaseAd(serviceMap),
    TTPInterstitialAd {

    /**
     * Null until the first loadMaxAd runs.
     */
    private var mInterstitialAd: MaxInterstitialAd? = null
    /**
     * Built once in init and attached to every new MaxInterstitialAd, so all instances report
     * through the same listener.
     */
    protected val maxAdListener: MaxAdListener
    private val amazonInterstitialSlotIdKey = "amazonInterstitialSlotId"

    /**
     * Read once at construction; loadAmazonAd looks up the Amazon slot id here.
     */
    private var additionalConfig: JSONObject = (serviceMap
        .getService(TTPConfiguration::class.java) as TTPConfiguration)
        .getConfiguration("additionalConfig")

    private var globalConfig: JSONObject? = (serviceMap
        .getService(TTPConfiguration::class.java) as TTPConfiguration)
        .getConfiguration("global")

    /**
     * Read through safe calls in every callback, so events that arrive while it is null are
     * dropped.
     */
    var mInterstitialAdListener: TTPInterstitialAdListener? = null

    init {
        maxAdListener = object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // Network and waterfall are stored before notifying, so a listener that reads them
                // in onLoaded sees this ad's values.
                mAdNetwork = extractAdNetwork(ad)
                mMaxWaterfall = ad.waterfall
                mInterstitialAdListener?.onLoaded(this@TTPInterstitialAdImpl)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                // ILRD data is delivered before onShown.
                val ilrd = createILRDData(ad)
                mInterstitialAdListener?.onILRDDataReceived(this@TTPInterstitialAdImpl, ilrd)
                mInterstitialAdListener?.onShown(this@TTPInterstitialAdImpl)
            }

            override fun onAdHidden(ad: MaxAd) {
                mInterstitialAdListener?.onClosed(this@TTPInterstitialAdImpl)
            }

            override fun onAdClicked(ad: MaxAd) {
                mInterstitialAdListener?.onClick(this@TTPInterstitialAdImpl)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // No ad was selected, so the network gets a fixed marker while the waterfall still
                // comes from the error.
                mMaxWaterfall = error.waterfall
                mAdNetwork = "max-unknown"
                mInterstitialAdListener?.onFailedToLoad(this@TTPInterstitialAdImpl, error.message)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                mInterstitialAdListener?.onShowFailed(error.message)
            }
        }
    }

    override fun loadAd(key: String) {
        // This method clears isFirstLoad right after starting the Amazon path, so later calls skip
        // it.
        if(isFirstLoad) {
            loadAmazonAd(key)
            isFirstLoad = false
        } else {
            loadMaxAd(key, null)
        }
    }

    private fun loadMaxAd(key: String, extras: Pair<String, Any>?) {
        Log.d(TAG, "loadMaxAd:key=$key")
        // A new MaxInterstitialAd replaces the previous one, which is destroyed, on each load.
        // isLoaded and show only ever see the latest instance.
        mInterstitialAd?.destroy()
        mInterstitialAd = MaxInterstitialAd(key, mAppInfo.getActivity())
        mInterstitialAd?.setListener(maxAdListener)

        if (extras != null)
        {
            //Adding extra contains Amazon Demand info to MAX request
            mInterstitialAd?.setLocalExtraParameter(extras.first, extras.second)
        }
        mInterstitialAd?.loadAd()
    }

    private fun loadAmazonAd(key: String) {
        // Because optString defaults to "", a missing key and an empty value both fall through to
        // a plain MAX load.
        val amazonInterAdUnitId = additionalConfig.optString(amazonInterstitialSlotIdKey,"")
        if(amazonInterAdUnitId.isNotEmpty())
        {
            Log.d(TAG, "loadAmazonAd:loadAmazonAd interAdUnitId = $amazonInterAdUnitId")
            val loader = TTPAmazonFullScreenAdLoader(amazonInterAdUnitId, globalConfig, consentData);
            // Both outcomes go on to MAX under the same extra key. onSuccess passes the bid
            // response and onFailure passes the AdError, so each Amazon attempt ends in one MAX
            // load.
            loader.loadAd(object : DTBAdCallback {
                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    Log.d(TAG, "loadAmazonAd:onSuccess")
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

    override fun setAdListener(listener: TTPInterstitialAdListener?) {
        mInterstitialAdListener = listener
    }

    /**
     * Returns false before any load and while the latest instance is not ready.
     */
    override fun isLoaded(): Boolean {
        return if (mInterstitialAd != null) {
            return mInterstitialAd!!.isReady
        } else false
    }

    override fun show(activity: Activity) {
       // showAd is posted to the UI thread of the activity from mAppInfo. If no load has happened,
       // the posted block does nothing.
       mAppInfo.getActivity().runOnUiThread {
           if (mInterstitialAd != null) {
               mInterstitialAd!!.showAd()
           }
       }
    }

    companion object {
        const val TAG = "TTPInterstitialAdImpl"
    }
}
