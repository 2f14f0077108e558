package com.melsavex.photolab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.melsavex.photolab.Ui.App_FirstActivity;

/**
 * Launcher screen: prepares the interstitial ad that the exit screen shows, then opens the home.
 */
public class SplashActivity extends AppCompatActivity {

    public static InterstitialAd facebookAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        facebookAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        facebookAd.loadAd();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, App_FirstActivity.class));
                finish();
            }
        }, 1500);
    }
}
