// Stand-in for the StartApp ad SDK. No ad network is reached, so there is never an ad to show.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    // shows a loaded ad; there is none, so false
    public boolean showAd() {
        return false;
    }
}
