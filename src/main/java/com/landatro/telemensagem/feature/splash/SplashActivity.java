/*
 * Shows a splash screen while an interstitial ad loads, then opens the category screen when the ad
 * closes, fails to load, or a 10-second timeout fires. The navigated flag and the shared handler
 * make navigation happen at most once.
 */
package com.landatro.telemensagem.feature.splash;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.landatro.telemensagem.R;
import com.landatro.telemensagem.feature.category.ui.CategoryActivity;
import com.landatro.telemensagem.feature.shared.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Once true, a loaded ad is not shown and goToCategory does nothing.
     */
    private boolean navigated = false;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.banner_ad_intersticial_id));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Cancels the timeout so it does not leave the screen while the ad is showing;
                // navigation then waits for onAdClosed.
                handler.removeCallbacksAndMessages(null);
                if (!navigated) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                goToCategory();
            }

            @Override
            public void onAdClosed() {
                goToCategory();
            }
        });

        // Move on to the categories if the ad has not loaded within 10 seconds
        handler.postDelayed(() -> goToCategory(), 10000);
    }

    @Override
    protected void onDestroy() {
        // Set before clearing callbacks so a late ad callback cannot start a screen from a
        // destroyed activity.
        navigated = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToCategory() {
        handler.removeCallbacksAndMessages(null);
        if (!navigated) {
            startActivity(CategoryActivity.createIntent(this));
            finish();
        }
        // Makes repeated calls from the timeout and ad callbacks no-ops.
        navigated = true;
    }
}
