// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (not served): the type
// alone, as the exit screen only declares a field of it.
package com.google.android.gms.ads;

/**
 * Empty in this stub, unlike Google Mobile Ads, whose InterstitialAd loads and shows full-screen
 * ads.
 */
public class InterstitialAd {
}
