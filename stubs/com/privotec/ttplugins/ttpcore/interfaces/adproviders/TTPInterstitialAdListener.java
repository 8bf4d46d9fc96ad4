// Small working replacement for the plug-in core's listener of ad events.
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONObject;

public interface TTPInterstitialAdListener {
    void onLoaded(TTPInterstitialAd ad);
    void onFailedToLoad(TTPInterstitialAd ad, String message);
    void onShown(TTPInterstitialAd ad);
    void onShowFailed(String message);
    void onClosed(TTPInterstitialAd ad);
    void onClick(TTPInterstitialAd ad);
    void onILRDDataReceived(TTPInterstitialAd ad, JSONObject data);
}
