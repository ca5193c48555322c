// Stand-in for the AppLovin MAX ad SDK: why an ad failed.
package com.applovin.mediation;

/**
 * Declares no methods, unlike the SDK's MaxError with its getCode and getMessage.
 */
public interface MaxError {
}
