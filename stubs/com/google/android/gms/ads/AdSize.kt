// Stand-in for Google Mobile Ads, which is not served here: a banner's size in dp.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    /**
     * The library adapts the height to the device; this always gives 50.
     */
    companion object {
        /** A banner as wide as asked and 50 dp high, whatever the orientation. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}
