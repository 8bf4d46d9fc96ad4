// Small working replacement for the plug-in core's listener of rewards.
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

public interface TTPRewardedAdsListener {
    void onUserEarnedReward(int amount, String name, String network);
}
