// Small working replacement for the plug-in core's rewarded ad interface.
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.app.Activity;

public interface TTPRewardedAd extends TTPInterstitialAd {
    void show(Activity activity, TTPRewardedAdsListener listener);
}
