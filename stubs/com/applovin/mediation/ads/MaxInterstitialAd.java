// Stand-in for the AppLovin MAX ad SDK: a full-screen ad. It loads as MaxAdView does; showing it
// draws nothing and reports it displayed and hidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Context context;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAdView.load(context, adUnitId, listener, () -> ready = true);
    }

    // true from a load until the ad is shown
    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (ready) {
            ready = false;
            MaxAd ad = new MaxAd() { };
            // Both callbacks run before showAd returns; with the SDK, onAdHidden waits until the
            // ad is closed.
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        }
    }
}
