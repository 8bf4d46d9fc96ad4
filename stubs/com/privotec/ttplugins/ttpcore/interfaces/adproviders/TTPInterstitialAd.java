// Small working replacement for the plug-in core's interstitial ad interface.
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.app.Activity;

public interface TTPInterstitialAd {
    void loadAd(String key);
    void setAdListener(TTPInterstitialAdListener listener);

    boolean isLoaded();
    void show(Activity activity);
}
