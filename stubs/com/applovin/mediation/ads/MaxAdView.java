// Stand-in for the AppLovin MAX ad SDK: a banner. No ad network is reached; a load succeeds when
// the device reports a connected network and fails when it does not.
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports once per call and adds no view, unlike the SDK's banner, which shows the ad it
     * loaded and refreshes on its own.
     */
    public void loadAd() {
        load(getContext(), adUnitId, listener, null);
    }

    // Reports the load on the main looper: loaded, after running onLoaded, or failed with no network.
    static void load(Context context, String adUnitId, MaxAdListener listener, Runnable onLoaded) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connected) {
                listener.onAdLoadFailed(adUnitId, new MaxError() { });
                return;
            }
            if (onLoaded != null) {
                onLoaded.run();
            }
            listener.onAdLoaded(new MaxAd() { });
        });
    }
}
