/*
 * Shows a PDF in a PDFView with a draggable page handle, surrounded by ads: a banner, an
 * interstitial that retries failed loads with growing delays, and full-screen ads fired by three
 * countdown timers. The timers share counter and write it to one text view on each tick. Back
 * opens an exit dialog instead of closing the screen. The menu opens the store listing, a share
 * sheet or a developer page. onDestroy cancels the timers and any pending retries so that none of
 * them run after the activity ends.
 */
package com.ixnolor.wrestlingTv.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.github.barteksc.pdfviewer.PDFView;
import com.startapp.sdk.adsbase.StartAppAd;

import ishqmohabbatke.lazwal.amliyat.jadu.jinnat.aur.tauhimaat.R;

import java.util.concurrent.TimeUnit;

public class LandingActivity extends AppCompatActivity {
    /**
     * Shared by all three timers: each tick from any timer shows it and then adds one, so the
     * number climbs faster while the timers overlap.
     */
    public int counter;
    private MaxAdView bannerAd;
    private MaxInterstitialAd interstitialAd;
    /**
     * Count of failed interstitial loads; onAdLoadFailed uses it to set the retry delay.
     */
    private int failedLoads = 0;
    /**
     * Created when the field is initialised, with this activity; it is shown when the first and
     * third timers finish.
     */
    private StartAppAd startAppAd = new StartAppAd(LandingActivity.this);
    private CountDownTimer timer, timer1, timer2;
    /**
     * Runs the delayed interstitial retries on the thread that creates the activity; onDestroy
     * clears it.
     */
    private final Handler handler = new Handler();

    /**
     * Creates the interstitial and starts its first load; only the failure callback acts, by
     * scheduling another loadAd.
     */
    private void loadInterstitialAd() {
        interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.interstitial), this);

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                failedLoads++;
                // The delay is 2 to the power of the failure count, with the count capped at 6:
                // the first failure waits 2 s, the third 8 s, and the sixth and later failures 64
                // s each.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failedLoads)));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry reuses the same interstitial object and listener, so another
                        // failure raises the count and lengthens the next wait.
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Exit finishes the activity and then shows the interstitial only if one is already loaded; No
     * has a null listener, so it only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(" Ishq o Muhabbat Ke Lazawal");
        builder.setMessage("Do you want to exit ?");
        builder.setIcon(R.drawable.icon);
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        });
        builder.setNegativeButton("No", null);
        builder.setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The market scheme opens the store app; if no activity handles it, the
                // ActivityNotFoundException path opens the web listing for the same package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only opens the dialog, and the activity closes only through
        // its Exit button.
        showExitDialog();
    }

    @TargetApi(Build.VERSION_CODES.O)
    @SuppressLint({"MissingPermission", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        PDFView pdfView = findViewById(R.id.pdfView);
        // pdfView.B takes the file name and returns the configurator; a new handle from the k
        // package, built with this activity, is passed to i before h() ends the chain.
        PDFView.b configurator = pdfView.B("jadu.pdf");
        configurator.g(true);
        configurator.f(true);
        configurator.i(new com.github.barteksc.pdfviewer.k.a(this));
        configurator.h();

        // Must run before the isReady check below, which would otherwise find interstitialAd null.
        loadInterstitialAd();

        bannerAd = new MaxAdView(getResources().getString(R.string.banner), this);
        bannerAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        // The banner fills the width, takes its height in pixels from the banner_height dimension,
        // has a white background, and is added to adLayout and loaded at once.
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));
        bannerAd.setBackgroundColor(Color.WHITE);
        LinearLayout adLayout = findViewById(R.id.adLayout);
        adLayout.addView(bannerAd);
        bannerAd.loadAd();
        // The interstitial is shown here only if it is ready at this moment; otherwise it waits
        // for the 40 s timer or the exit dialog.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
        TextView counttime = findViewById(R.id.counttime);
        // Each timer runs ten intervals. This one lasts 24 s in steps of 2.4 s, after which
        // onFinish shows a toast and the startAppAd ad.
        timer = new CountDownTimer(24000, 2400) {
            @Override
            public void onTick(long l) {
                counttime.setText(String.valueOf(counter));
                counter++;
            }

            @Override
            public void onFinish() {
                Toast.makeText(LandingActivity.this, "Welcom To App", Toast.LENGTH_SHORT).show();
                startAppAd.showAd();
            }
        };
        timer.start();
        // Ends at 40 s and shows the interstitial only if it has loaded by then.
        timer1 = new CountDownTimer(40000, 4000) {
            @Override
            public void onTick(long l) {
                counttime.setText(String.valueOf(counter));
                counter++;
            }

            @Override
            public void onFinish() {
                Toast.makeText(LandingActivity.this, "Please Wait", Toast.LENGTH_SHORT).show();
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        };
        timer1.start();
        // Ends at 75 s with a toast and a second showing of startAppAd.
        timer2 = new CountDownTimer(75000, 7500) {
            @Override
            public void onTick(long l) {
                counttime.setText(String.valueOf(counter));
                counter++;
            }

            @Override
            public void onFinish() {
                Toast.makeText(LandingActivity.this, "App Read Thanks", Toast.LENGTH_SHORT).show();
                startAppAd.showAd();
            }
        };
        timer2.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path returns true, including ids not listed here, which marks the item as handled.
        switch (item.getItemId()) {
            case R.id.mnu_rate:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.mnu_share:
                // Share sends plain text through a chooser: the title and store link go in the
                // body, and the title also serves as the subject.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareText = " Ishq o Muhabbat Ke Lazawal \n\nhttp://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, " Ishq o Muhabbat Ke Lazawal \n\n");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                break;
            case R.id.mnu_more_apps:
                Uri url = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
                Intent moreApps = new Intent(Intent.ACTION_VIEW, url);
                try {
                    startActivity(moreApps);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer fields are always set in onCreate; cancelling them keeps onFinish from showing
        // toasts or ads after destruction, and clearing the handler drops pending interstitial
        // retries.
        timer.cancel();
        timer1.cancel();
        timer2.cancel();
        handler.removeCallbacksAndMessages(null);
    }
}
