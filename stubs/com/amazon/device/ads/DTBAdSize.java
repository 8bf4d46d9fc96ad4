// Plain stand-in for the Amazon APS SDK (an ad service): the size of a slot.
package com.amazon.device.ads;

public class DTBAdSize {
    final String slotUUID;

    DTBAdSize(String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(slotUUID);
        }
    }
}
