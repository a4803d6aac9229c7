/* Stand-in for the Google Mobile Ads service (see README): no network, no real ads. */
package com.google.android.gms.ads;

public class AdError {
}
