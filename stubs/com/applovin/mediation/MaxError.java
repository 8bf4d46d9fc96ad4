// Plain stand-in for the AppLovin MAX SDK (an ad service): a failed load or show.
package com.applovin.mediation;

public class MaxError {
    private final String message;
    private final MaxAdWaterfallInfo waterfall = new MaxAdWaterfallInfo();

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }
}
