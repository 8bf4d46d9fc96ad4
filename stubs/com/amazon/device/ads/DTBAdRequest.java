// Plain stand-in for the Amazon APS SDK (an ad service): a bid request, answered at once.
// A slot id that is a UUID gets a bid; any other fails.
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DTBAdRequest {
    private final Map<String, String> customTargets = new HashMap<>();
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void putCustomTarget(String key, String value) {
        customTargets.put(key, value);
    }

    public void loadAd(DTBAdCallback callback) {
        for (DTBAdSize size : sizes) {
            try {
                UUID.fromString(size.slotUUID);
            } catch (IllegalArgumentException e) {
                callback.onFailure(new AdError("Invalid slot UUID " + size.slotUUID));
                return;
            }
        }
        callback.onSuccess(new DTBAdResponse());
    }
}
