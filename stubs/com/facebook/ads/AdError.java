// Stand-in for Facebook Audience Network's com.facebook.ads.AdError (not served). The stand-in ads
// never fail, so no AdError is ever made; the type lets the listeners compile.
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        // Always empty.
        return "";
    }
}
