// Plain stand-in for the AppLovin MAX SDK (an ad service): a served ad, always from AppLovin's own network.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdWaterfallInfo waterfall = new MaxAdWaterfallInfo();

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return 0.002;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }
}
