// Stand-in for Google Mobile Ads' AdSize (the library is not served here), written for this
// project: only the size this app names.
package com.google.android.gms.ads;

/**
 * Banner size stand-in.
 */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
