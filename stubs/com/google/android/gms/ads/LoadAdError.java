// Stand-in for Google Mobile Ads' LoadAdError (the library is not served here), written for this
// project: the app only receives it, so it has no members.
package com.google.android.gms.ads;

/**
 * Load failure stand-in.
 */
public class LoadAdError {
}
