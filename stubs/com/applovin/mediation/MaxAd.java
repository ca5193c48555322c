// Stand-in for the AppLovin MAX ad SDK: an ad.
package com.applovin.mediation;

/**
 * Declares no methods, unlike the SDK's MaxAd, which reports its ad unit and network.
 */
public interface MaxAd {
}
