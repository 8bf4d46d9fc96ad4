// Plain stand-in for the Amazon APS SDK (an ad service): a bid.
package com.amazon.device.ads;

public class DTBAdResponse {
}
