// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (not served): the ad types' common type.
package com.facebook.ads;

/**
 * No methods, unlike the library's Ad.
 */
public interface Ad {
}
