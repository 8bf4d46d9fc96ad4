// Plain stand-in for the AppLovin MAX SDK (an ad service): the waterfall of a load, with nothing in it.
package com.applovin.mediation;

public class MaxAdWaterfallInfo {
}
