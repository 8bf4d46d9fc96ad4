package com.privotec.adsmanager

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdWaterfallInfo
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration

import org.json.JSONObject

/**
 * Base of the MAX ad types: the app's info and consent from the service map, and what the latest
 * load reported.
 */
abstract class TTPAdmobBaseAd(serviceMap: TTPServiceManager.ServiceMap) {

    protected val mAppInfo: TTPAppInfo = serviceMap.getService(TTPAppInfo::class.java) as TTPAppInfo

    protected val consentData: JSONObject = (serviceMap
        .getService(TTPConfiguration::class.java) as TTPConfiguration)
        .getConfiguration("consent")

    protected var mAdNetwork: String? = null
    protected var mMaxWaterfall: MaxAdWaterfallInfo? = null
    protected var isFirstLoad = true

    protected fun extractAdNetwork(ad: MaxAd): String {
        return "max-" + ad.networkName.lowercase()
    }

    /** The impression's revenue data. */
    protected fun createILRDData(ad: MaxAd): JSONObject {
        return JSONObject()
            .put("adUnitId", ad.adUnitId)
            .put("network", extractAdNetwork(ad))
            .put("revenue", ad.revenue)
    }
}
