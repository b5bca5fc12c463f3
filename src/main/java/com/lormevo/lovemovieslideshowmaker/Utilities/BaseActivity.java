/*
 * Gives subclasses two helpers: a runtime-permission request that may first explain itself in a
 * dialog, and an interstitial ad that is loaded by setInterstitialAd and later shown by
 * showInterstitial. The ad field is the only shared state, so showInterstitial does nothing until
 * setInterstitialAd has run and the ad has finished loading.
 */
package com.lormevo.lovemovieslideshowmaker.Utilities;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shared by the screens: asks for a runtime permission and holds the interstitial ad.
 */
public class BaseActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;

    /**
     * Shows the rationale first when Android says it should be shown; the request follows its OK.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // When Android reports that no rationale is needed, the system request goes out directly;
        // choosing Cancel in the dialog sends no request at all.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    public void setInterstitialAd() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInterstitial() {
        // The null check covers callers that never ran setInterstitialAd, and isLoaded skips
        // showing while the ad is still loading or failed to load.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
