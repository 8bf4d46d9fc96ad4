// Plain stand-in for the AppLovin MAX SDK (an ad service): the load and show of a full-screen ad,
// synchronous. A non-blank ad unit id loads; a shown ad is used up.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Load and show finish synchronously here, unlike the asynchronous MAX SDK, and a show fires
 * displayed, a fixed reward of 1 coins to rewarded listeners, then hidden.
 */
public abstract class MaxFullscreenAd {
    private final MaxAd ad;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        ad = new MaxAd(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        ready = !ad.getAdUnitId().isBlank();
        if (ready) {
            listener.onAdLoaded(ad);
        } else {
            listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError("No ad unit id"));
        }
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError("Ad is not ready"));
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        if (listener instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward(1, "coins"));
        }
        listener.onAdHidden(ad);
    }
}
